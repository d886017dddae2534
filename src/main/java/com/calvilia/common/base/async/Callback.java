package com.calvilia.common.base.async;

/**
 * Callback interface for different async calls.
 *
 * @param <T> the type of the result.
 */
public interface Callback<T> {
    /**
     * Receives the value of a completed call; onError receives failures instead.
     */
    void onResult(T result);

    void onError(Exception e);
}
