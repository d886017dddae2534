/*
 * Butter Knife calls this to bind BabyknowledgeFragment's views: it creates a
 * BabyknowledgeFragment_ViewBinding and returns it as the Unbinder for later release.
 */
package com.alex.onekey.baby.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BabyknowledgeFragment_ViewBinder implements ViewBinder<BabyknowledgeFragment> {
  @Override
  public Unbinder bind(Finder finder, BabyknowledgeFragment target, Object source) {
    return new BabyknowledgeFragment_ViewBinding<>(target, finder, source);
  }
}
