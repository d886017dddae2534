package com.alex.onekey.base;

/**
 * Sets the injected presenter of a BaseActivity; lives in its package to reach the protected field.
 */
public final class BaseActivity_MembersInjector {
  public static <T extends BasePresenter> void injectMPresenter(BaseActivity<T> instance, T mPresenter) {
    // Replaces any presenter already set. DaggerActivityComponent calls this.
    instance.mPresenter = mPresenter;
  }
}
