/*
 * Shows a message in a Snackbar attached to the given view, with either long or short duration and
 * no action button.
 */
package com.alex.onekey.util;

import com.google.android.material.snackbar.Snackbar;
import android.view.View;

public class SnackbarUtil {
    public static void show(View view,String msg){
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }
    public static void showShort(View view,String msg){
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
