/*
 * Fills StoryActivity's view fields from the layout by resource id and wires the like button's
 * click to likeArticle. unbind reverses all of it.
 */
package com.alex.onekey.baby.activity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alex.onekey.R;

public class StoryActivity_ViewBinding<T extends StoryActivity> implements Unbinder {
  protected T target;

  private View view2131689603;

  public StoryActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view throws, and the quoted text names the field in the
    // error message.
    target.mWebview = finder.findRequiredViewAsType(source, R.id.view_main, "field 'mWebview'", WebView.class);
    target.newsDetailPhotoIv = finder.findRequiredViewAsType(source, R.id.news_detail_photo_iv, "field 'newsDetailPhotoIv'", ImageView.class);
    target.maskView = finder.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = finder.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = finder.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // The like button is found untyped first because the same view is kept for attaching and later
    // removing the click listener.
    view = finder.findRequiredView(source, R.id.fab_like, "field 'fabLike' and method 'likeArticle'");
    target.fabLike = finder.castView(view, R.id.fab_like, "field 'fabLike'", FloatingActionButton.class);
    view2131689603 = view;
    // The debouncing listener drops rapid repeat clicks before they reach likeArticle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeArticle();
      }
    });
    target.container = finder.findRequiredViewAsType(source, R.id.ll_banner, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebview = null;
    target.newsDetailPhotoIv = null;
    target.maskView = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.fabLike = null;
    target.container = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbinding.
    view2131689603.setOnClickListener(null);
    view2131689603 = null;

    this.target = null;
  }
}
