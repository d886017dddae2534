package com.alex.onekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alex.onekey.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older settings screen, bound through its ButterKnife glue: the theme picker saves the chosen
 * swatch and reloads the screen; choosing the current one changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void themePickerSavesChoiceAndReloads() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", activity.mToolbar.getTitle().toString());

        activity.tvTheme.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = findGrid(dialog.getWindow().getDecorView());
        assertEquals(8, grid.getAdapter().getCount());

        // the current swatch (the first): nothing saved, no reload
        grid.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.tvTheme.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid = findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        grid.performItemClick(null, 2, 2);

        assertEquals(2, new PreferenceUtils(activity).getIntParam(activity.getString(R.string.change_theme_key), 0));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
