/*
 * View contract: lets a presenter show and hide a loading state.
 */
package com.calvilia.common.base.base.mvp;

public interface BaseView {
    void showLoading();

    void hideLoading();
}
