package com.calvilia.common.base.base.mvp;

import android.os.Bundle;

import com.calvilia.common.base.base.BaseFragment;

/**
 * A fragment with a presenter, created and attached in onCreate, before its view is built.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;

    protected abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so mPresenter exists in onCreateView but is still null in onAttach.
        mPresenter = initPresenter();
        // This cast fails at run time unless the subclass implements BaseView.
        mPresenter.attach((BaseView) this);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}
