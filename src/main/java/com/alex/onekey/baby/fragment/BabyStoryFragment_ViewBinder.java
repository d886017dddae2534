/*
 * Butter Knife calls this to bind BabyStoryFragment's views: it creates a
 * BabyStoryFragment_ViewBinding and returns it as the Unbinder.
 */
package com.alex.onekey.baby.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BabyStoryFragment_ViewBinder implements ViewBinder<BabyStoryFragment> {
  @Override
  public Unbinder bind(Finder finder, BabyStoryFragment target, Object source) {
    return new BabyStoryFragment_ViewBinding<>(target, finder, source);
  }
}
