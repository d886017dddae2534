package com.calvilia.common.base.async;

/**
 * Functional interface (functor) that accepts a single input argument and returns a result.
 *
 * @param <T> the type of input to the function.
 * @param <R> the type of the result of the function.
 */
public interface Func<T, R> {
    /**
     * Maps one input of type T to a result of type R.
     */
    R call(T t);
}
