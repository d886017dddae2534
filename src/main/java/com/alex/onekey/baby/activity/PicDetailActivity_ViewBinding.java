/*
 * Looks up the picture-detail screen's image view and toolbar and stores them on a
 * PicDetailActivity; unbind() clears both fields and forgets the target, and a second call throws.
 */
package com.alex.onekey.baby.activity;

import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alex.onekey.R;

public class PicDetailActivity_ViewBinding<T extends PicDetailActivity> implements Unbinder {
  protected T target;

  public PicDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout lacks the id or the view found is not an ImageView.
    target.ivGirlDetail = finder.findRequiredViewAsType(source, R.id.iv_girl_detail, "field 'ivGirlDetail'", ImageView.class);
    target.toolBar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGirlDetail = null;
    target.toolBar = null;

    this.target = null;
  }
}
