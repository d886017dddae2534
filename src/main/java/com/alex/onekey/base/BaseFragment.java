/*
 * Adds a presenter to SimpleFragment's setup: initInject() fills mPresenter, and the fragment is
 * attached as its view before SimpleFragment binds the views and calls initEventAndData(). The
 * presenter is detached in onDestroyView(), so it follows the fragment's view rather than the
 * fragment.
 */
package com.alex.onekey.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

import com.alex.onekey.app.App;
import com.alex.onekey.di.component.DaggerFragmentComponent;
import com.alex.onekey.di.component.FragmentComponent;
import com.alex.onekey.util.SnackbarUtil;

/**
 * Fragment with a presenter: injects it and attaches this view before initEventAndData(), and
 * detaches it when the view goes.
 */
public abstract class BaseFragment<T extends BasePresenter> extends SimpleFragment implements BaseView {

    @Inject
    protected T mPresenter;

    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(App.getAppComponent())
                .build();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both steps run before the super call because that call runs initEventAndData(), which
        // may already use the presenter; initInject() must have set mPresenter by then.
        initInject();
        mPresenter.attachView(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showErrorMsg(String msg) {
        SnackbarUtil.show(mView, msg);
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
