/*
 * Int settings kept in the private onekey_setting file; it is opened through the application
 * context, so holding an instance does not keep an activity alive.
 */
package com.alex.onekey.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older screens' settings, in one SharedPreferences file.
 */
public class PreferenceUtils {

    private final SharedPreferences mPreferences;

    public PreferenceUtils(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("onekey_setting", Context.MODE_PRIVATE);
    }

    public void saveParam(String key, int value) {
        // apply writes to disk in the background; getIntParam sees the new value at once.
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getIntParam(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }
}
