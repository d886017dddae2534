package com.calvilia.common.base.base.mvp;

import java.util.List;

/**
 * The result of one load; onFinish is for an empty page.
 */
public interface MvpCallBack<T> {
    void onSuccess(List<T> data);

    void onFailure(String error);

    /**
     * An empty page: nothing (more) to load.
     */
    void onFinish();
}
