/*
 * Adds a presenter to SimpleActivity's setup. Once the layout is bound, the subclass's
 * initInject() fills mPresenter and this activity becomes its view, before initEventAndData()
 * runs. onDestroy() detaches it before the rest of the teardown.
 */
package com.alex.onekey.base;

import javax.inject.Inject;

import com.alex.onekey.app.App;
import com.alex.onekey.di.component.ActivityComponent;
import com.alex.onekey.di.component.DaggerActivityComponent;
import com.alex.onekey.util.SnackbarUtil;

/**
 * Activity with a presenter: injects it, attaches this view before initEventAndData() and
 * detaches it when the screen goes.
 */
public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {

    @Inject
    protected T mPresenter;

    /**
     * Each call builds a new component on top of the shared app component.
     */
    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(App.getAppComponent())
                .build();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onViewCreated() {
        super.onViewCreated();
        // initInject() must set mPresenter, usually through getActivityComponent(); if it doesn't,
        // no presenter is attached.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showErrorMsg(String msg) {
        // Shows the message on the first child of the content frame, the root of the layout set by
        // setContentView.
        SnackbarUtil.show(((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0), msg);
    }

    @Override
    public void stateError() {
    }

    @Override
    public void stateEmpty() {
    }

    @Override
    public void stateLoading() {
    }

    @Override
    public void stateMain() {
    }

    protected abstract void initInject();
}
