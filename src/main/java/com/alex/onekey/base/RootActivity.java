package com.alex.onekey.base;

import com.alex.onekey.R;

/**
 * Activity whose layout has a view_main: a loading and an error view are added beside it, and
 * exactly one of the three shows at a time.
 */
public abstract class RootActivity<T extends BasePresenter> extends BaseActivity<T> {

    protected final String TAG = getClass().getSimpleName();

    private StateViews mStates;

    @Override
    protected void initEventAndData() {
        // The layout needs a view_main whose parent is a ViewGroup, because the state views are
        // added to that parent.
        mStates = new StateViews(findViewById(R.id.view_main));
    }

    @Override
    public void stateError() {
        mStates.showError();
    }

    @Override
    public void stateEmpty() {
        // There is no separate empty view, so empty shows view_main.
        mStates.showMain();
    }

    @Override
    public void stateLoading() {
        mStates.showLoading();
    }

    @Override
    public void stateMain() {
        mStates.showMain();
    }
}
