/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout in the source view and assigns them to
 * its package-visible fields when constructed. unbind sets them back to null.
 */
package com.alex.onekey.baby.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alex.onekey.R;

public class BabyknowledgeFragment_ViewBinding<T extends BabyknowledgeFragment> implements Unbinder {
  protected T target;

  public BabyknowledgeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This fails if the id is missing or has another type. The quoted field name goes into that
    // error.
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mRefresh = null;

    this.target = null;
  }
}
