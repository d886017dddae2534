package com.alex.onekey.base;

/**
 * What every screen of the older skeleton can be told by its presenter.
 */
public interface BaseView {

    void showErrorMsg(String msg);

    void stateError();

    /**
     * RootActivity and RootFragment show view_main for empty as well.
     */
    void stateEmpty();

    void stateLoading();

    void stateMain();
}
