/*
 * Holds no HTTP code or headers, unlike OkGo's Response.
 */
package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's result (com.lzy.okgo.model.Response): the converted body, or the failure.
 */
public class Response<T> {

    private T body;
    private Throwable exception;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> response = new Response<>();
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
