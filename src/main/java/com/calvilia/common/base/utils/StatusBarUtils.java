/*
 * Adjusts the current window's status bar and measures its height from the platform dimension
 * resource.
 */
package com.calvilia.common.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour, light mode (dark icons) and height.
 */
public class StatusBarUtils {

    /**
     * @param colorRes a colour resource id, not a colour value
     */
    public static void changeStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // setStatusBarColor needs API 21.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setStatusLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag into the existing visibility bits so other system UI flags stay set; the
        // light flag needs API 23.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform resource is not found, that is, when getIdentifier gave 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
