/*
 * Wraps activity launching so callers may pass any Context, and reads string values from the app's
 * manifest meta-data with a fallback.
 */
package com.calvilia.common.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Starting pages and reading the manifest's meta-data.
 */
public class AppUtils {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, new Intent(context, cls));
    }

    public static void startActivity(Context context, Bundle extras, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Null extras are allowed and are simply skipped.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(context, intent);
    }

    /**
     * From a context that is not an Activity the page opens in a new task.
     */
    public static void startActivity(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // on Android, so the flag is added for application or service contexts.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getMetaDataString(Context context, String key) {
        return getMetaDataString(context, key, null);
    }

    public static String getMetaDataString(Context context, String key, String defValue) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Non-string values such as integers or booleans are converted with String.valueOf, so
            // a meta-data value of 42 returns "42". An absent key, or no meta-data at all, falls
            // through to defValue.
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
