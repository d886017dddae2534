package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo's GET request (com.lzy.okgo.request.GetRequest).
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        // Adds no OkGo headers or parameters.
        return new okhttp3.Request.Builder().url(url).get().build();
    }
}
