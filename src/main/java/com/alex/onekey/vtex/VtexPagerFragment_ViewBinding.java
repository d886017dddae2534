/*
 * ButterKnife view binding for VtexPagerFragment: the constructor sets tvText from R.id.tv_text
 * and unbind clears it. findRequiredViewAsType throws if that view is missing or of another type,
 * and a second unbind throws IllegalStateException.
 */
package com.alex.onekey.vtex;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alex.onekey.R;

public class VtexPagerFragment_ViewBinding<T extends VtexPagerFragment> implements Unbinder {
  protected T target;

  public VtexPagerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvText = null;

    this.target = null;
  }
}
