package com.calvilia.common.base.utils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions subclass Glide's annotation processor generates beside GlideRequests, with
 * the members GlideRequests uses. Behaviour is RequestOptions'; the cast holds because the
 * superclass returns this object.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Returns GlideOptions rather than RequestOptions, so callers can keep the result as
     * GlideOptions without a cast of their own.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }
}
