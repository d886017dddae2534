/*
 * Looks up the picture-list screen's recycler view, blur image view and toolbar and stores them on
 * a PicShowActivity. unbind() nulls the three fields and the target so the views are no longer
 * held, and a second call throws IllegalStateException.
 */
package com.alex.onekey.baby.activity;

import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alex.onekey.R;

public class PicShowActivity_ViewBinding<T extends PicShowActivity> implements Unbinder {
  protected T target;

  public PicShowActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or the view has another type.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBlurView = finder.findRequiredViewAsType(source, R.id.blurView, "field 'mBlurView'", ImageView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mBlurView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
