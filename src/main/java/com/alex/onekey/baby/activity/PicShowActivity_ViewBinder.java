/*
 * Creates the view binding object for a PicShowActivity and returns it as the Unbinder that later
 * releases its views.
 */
package com.alex.onekey.baby.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PicShowActivity_ViewBinder implements ViewBinder<PicShowActivity> {
  @Override public Unbinder bind(Finder finder, PicShowActivity target, Object source) {
    return new PicShowActivity_ViewBinding<>(target, finder, source);
  }
}
