package com.calvilia.common.log;

import android.util.Log;

/**
 * Static logger with one tag for the whole app.
 */
public class XLog {
    private static final String TAG = "XLog";

    public static void d(String msg) {
        // A null message is logged as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
