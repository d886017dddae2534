package com.lzy.okgo.callback;

import android.os.Handler;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo's callback (com.lzy.okgo.callback.Callback). convertResponse runs on the
 * network thread and posts its progress through the main-thread handler it is given.
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    /**
     * Unlike OkGo's, this also takes the main handler.
     */
    T convertResponse(okhttp3.Response response, Handler main) throws Throwable;

    void downloadProgress(Progress progress);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
