/*
 * Shows short or long toasts through the application context, so the toast does not hold on to the
 * calling Activity.
 */
package com.calvilia.common.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void toast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
