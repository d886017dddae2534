/*
 * Posts work to the main thread through one Handler bound to the main Looper, created when the
 * class loads, or runs it on a new thread.
 */
package com.calvilia.common.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程与子线程切换封装
 */

public class IOUtils {

    private static Handler mHandler;

    static {
        mHandler = new Handler(Looper.getMainLooper());
    }

    //切换到主线程中
    public static void runOnUiThread(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    //执行在子线程中
    public static void runOnIOThread(Runnable runnable) {
        // Each call starts its own unpooled thread.
        new Thread(runnable).start();
    }
}
