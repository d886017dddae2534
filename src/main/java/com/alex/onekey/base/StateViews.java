package com.alex.onekey.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alex.onekey.R;

/**
 * The view_main of a page with a loading and an error view added beside it; exactly one of the
 * three shows at a time. Used by RootActivity and RootFragment.
 */
class StateViews {
    private final View viewMain;
    private final View viewLoading;
    private final View viewError;

    StateViews(View viewMain) {
        this.viewMain = viewMain;
        // view_main must have a ViewGroup parent.
        ViewGroup parent = (ViewGroup) viewMain.getParent();
        LayoutInflater inflater = LayoutInflater.from(viewMain.getContext());
        // The parent is passed so that the layout params fit it, and attachToRoot is false because
        // addView follows.
        viewLoading = inflater.inflate(R.layout.view_progress, parent, false);
        viewError = inflater.inflate(R.layout.view_error, parent, false);
        // Both views are added after view_main, so in a FrameLayout they draw on top of it.
        parent.addView(viewLoading);
        parent.addView(viewError);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
    }

    private void show(View view) {
        // Exactly one of the three views is visible. The others are GONE and take no space.
        viewMain.setVisibility(view == viewMain ? View.VISIBLE : View.GONE);
        viewLoading.setVisibility(view == viewLoading ? View.VISIBLE : View.GONE);
        viewError.setVisibility(view == viewError ? View.VISIBLE : View.GONE);
    }

    void showMain() {
        show(viewMain);
    }

    void showLoading() {
        show(viewLoading);
    }

    void showError() {
        show(viewError);
    }
}
