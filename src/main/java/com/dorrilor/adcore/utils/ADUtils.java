/*
 * Helpers for display metrics and for running code on the main thread.
 */
package com.dorrilor.adcore.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ADUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Divides by density: 300 px at density 2.0 gives 150 dp.
     */
    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs before this returns; from any other thread it is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
