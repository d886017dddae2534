/*
 * Logs everything under the one "ADCore" tag; String.valueOf turns a null message into "null".
 */
package com.dorrilor.adcore.utils;

import android.util.Log;

public class ADLog {
    private static final String TAG = "ADCore";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
