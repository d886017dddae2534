package com.calvilia.common.base.utils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * The entry point Glide's annotation processor generates for XGlideModule (glideName
 * "GlideUtils"): the same calls as Glide's, with(...) giving GlideRequests.
 */
public final class GlideUtils {
    /**
     * Holds static entry points only and is never instantiated.
     */
    private GlideUtils() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds because GeneratedRequestManagerFactory makes every RequestManager a
        // GlideRequests.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
