package com.alex.onekey.base;

/**
 * A presenter bound to one view while the screen lives.
 */
public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    /**
     * After this call the presenter must not use the view.
     */
    void detachView();
}
