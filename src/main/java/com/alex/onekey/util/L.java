package com.alex.onekey.util;

import android.util.Log;

/**
 * Short log calls under one tag.
 */
public class L {

    /**
     * Every message shares this tag, so one logcat filter shows them all.
     */
    private static final String TAG = "onekey";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
