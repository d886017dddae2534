/*
 * Looks up the tab layout and view pager in the given source and stores them in the fragment's
 * fields. unbind clears those fields and the target so the views can be released.
 */
package com.alex.onekey.vtex;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alex.onekey.R;

public class VtexMainFragment_ViewBinding<T extends VtexMainFragment> implements Unbinder {
  protected T target;

  public VtexMainFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tl_main_vtex, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
