/*
 * Binds views into a VtexMainFragment by creating its view binding object, which is also returned
 * to the caller as the Unbinder.
 */
package com.alex.onekey.vtex;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VtexMainFragment_ViewBinder implements ViewBinder<VtexMainFragment> {
  @Override
  public Unbinder bind(final Finder finder, final VtexMainFragment target, Object source) {
    return new VtexMainFragment_ViewBinding<>(target, finder, source);
  }
}
