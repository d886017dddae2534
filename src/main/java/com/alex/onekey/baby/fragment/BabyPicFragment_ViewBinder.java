/*
 * Butter Knife calls this to bind BabyPicFragment's views: it creates a
 * BabyPicFragment_ViewBinding and returns it as the Unbinder.
 */
package com.alex.onekey.baby.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BabyPicFragment_ViewBinder implements ViewBinder<BabyPicFragment> {
  @Override
  public Unbinder bind(Finder finder, BabyPicFragment target, Object source) {
    return new BabyPicFragment_ViewBinding<>(target, finder, source);
  }
}
