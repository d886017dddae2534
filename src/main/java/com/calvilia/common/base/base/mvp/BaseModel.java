/*
 * Model contract: delivers its data through a callback and can be interrupted.
 */
package com.calvilia.common.base.base.mvp;

public interface BaseModel<T> {
    void getModel(MvpCallBack<T> callBack);

    void onInterrupt();
}
