package com.calvilia.common.base.base.mvp;

import com.calvilia.common.base.base.BaseActivity;

/**
 * A page with a presenter, created and attached before the subclass's onCreate() goes on.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    protected abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate() {
        // A subclass that overrides onCreate() must call super.onCreate(), or no presenter is
        // made.
        mPresenter = initPresenter();
        // This cast fails at run time unless the subclass implements BaseView.
        mPresenter.attach((BaseView) this);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}
