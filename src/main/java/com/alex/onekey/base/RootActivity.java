package com.alex.onekey.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alex.onekey.R;

/**
 * Activity whose layout has a view_main: a loading and an error view are added beside it, and
 * exactly one of the three shows at a time.
 */
public abstract class RootActivity<T extends BasePresenter> extends BaseActivity<T> {

    protected final String TAG = getClass().getSimpleName();

    private View viewMain;
    private View viewLoading;
    private View viewError;

    @Override
    protected void initEventAndData() {
        viewMain = findViewById(R.id.view_main);
        ViewGroup parent = (ViewGroup) viewMain.getParent();
        viewLoading = LayoutInflater.from(this).inflate(R.layout.view_progress, parent, false);
        viewError = LayoutInflater.from(this).inflate(R.layout.view_error, parent, false);
        parent.addView(viewLoading);
        parent.addView(viewError);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
    }

    private void show(View view) {
        viewMain.setVisibility(view == viewMain ? View.VISIBLE : View.GONE);
        viewLoading.setVisibility(view == viewLoading ? View.VISIBLE : View.GONE);
        viewError.setVisibility(view == viewError ? View.VISIBLE : View.GONE);
    }

    @Override
    public void stateError() {
        show(viewError);
    }

    @Override
    public void stateEmpty() {
        show(viewMain);
    }

    @Override
    public void stateLoading() {
        show(viewLoading);
    }

    @Override
    public void stateMain() {
        show(viewMain);
    }
}
