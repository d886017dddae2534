/*
 * Creates the view binding object for a StoryActivity and returns it as the Unbinder that later
 * releases its views.
 */
package com.alex.onekey.baby.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoryActivity_ViewBinder implements ViewBinder<StoryActivity> {
  @Override public Unbinder bind(Finder finder, StoryActivity target, Object source) {
    return new StoryActivity_ViewBinding<>(target, finder, source);
  }
}
