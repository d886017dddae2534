/*
 * Presenter contract: bound to a view on attach, released on detach.
 */
package com.calvilia.common.base.base.mvp;

public interface BasePresenter<V extends BaseView> {
    void attach(V view);

    void detach();
}
