package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo, not served): a GET whose body is saved to
 * a file, done by OkHttp 3 with OkGo's callbacks delivered on the main thread.
 */
public class OkGo {

    private static OkHttpClient sClient;

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
