package com.alex.onekey.base;

/**
 * Sets the injected presenter of a BaseFragment; lives in its package to reach the protected field.
 */
public final class BaseFragment_MembersInjector {
  public static <T extends BasePresenter> void injectMPresenter(BaseFragment<T> instance, T mPresenter) {
    // Replaces any presenter already set. DaggerFragmentComponent calls this.
    instance.mPresenter = mPresenter;
  }
}
