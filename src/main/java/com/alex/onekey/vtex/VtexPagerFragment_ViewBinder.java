/*
 * Binds views into a VtexPagerFragment by building a VtexPagerFragment_ViewBinding, which is
 * returned as the Unbinder for that fragment.
 */
package com.alex.onekey.vtex;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VtexPagerFragment_ViewBinder implements ViewBinder<VtexPagerFragment> {
  @Override
  public Unbinder bind(final Finder finder, final VtexPagerFragment target, Object source) {
    return new VtexPagerFragment_ViewBinding<>(target, finder, source);
  }
}
