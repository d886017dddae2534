/*
 * Binds the settings screen's four text rows and its toolbar onto a SettingActivity, and sends
 * every row's click to the one onViewClicked method. The constructor finds each view through the
 * Finder in the given source and stores it in the target's field. It also keeps the clickable
 * views here so unbind() can take their listeners off later. unbind() clears the fields and
 * listeners and then forgets the target.
 */
package com.alex.onekey;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept apart from the target's fields so their listeners can still be
   * removed in unbind() after those fields are nulled.
   */
  private View viewTvTheme;

  private View viewTvLike;

  private View viewTvPay;

  private View viewTvFeedback;

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string only names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.tv_theme, "field 'tvTheme' and method 'onViewClicked'");
    target.tvTheme = finder.castView(view, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    viewTvTheme = view;
    // All four rows share onViewClicked, so the target must tell them apart by the clicked view;
    // the debouncing listener drops a repeated click that comes right after the last one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
    target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    viewTvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClicked'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    viewTvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag, so unbind() works once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTheme = null;
    target.tvLike = null;
    target.tvPay = null;
    target.tvFeedback = null;
    target.mToolbar = null;

    // Taking the listeners off stops the views from still reaching the target after unbinding.
    viewTvTheme.setOnClickListener(null);
    viewTvTheme = null;
    viewTvLike.setOnClickListener(null);
    viewTvLike = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;

    this.target = null;
  }
}
