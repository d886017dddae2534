/*
 * Looks up the story list's swipe-refresh layout and recycler view and stores them on a
 * BabyStoryFragment; unbind() clears both fields and the target, and throws if called twice.
 */
package com.alex.onekey.baby.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alex.onekey.R;

public class BabyStoryFragment_ViewBinding<T extends BabyStoryFragment> implements Unbinder {
  protected T target;

  public BabyStoryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    // Throws if no view has the view_main id or that view is not a RecyclerView.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
