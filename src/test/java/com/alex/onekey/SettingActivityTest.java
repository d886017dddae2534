/*
 * Runs the settings screen through a whole theme round in Robolectric: open the picker, choose the
 * swatch already checked, reopen it, choose another, then build a new activity from the restart
 * intent. The test keeps no reference to the dialog or its grid, so each round fetches the newest
 * dialog from ShadowDialog and walks its decor view to find the GridView.
 */
package com.alex.onekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
 * swatch and reloads the screen in its colour; choosing the current one changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void themePickerSavesChoiceAndReloadsInItsColour() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", activity.mToolbar.getTitle().toString());
        assertEquals(0xFF4CAF50, toolbarColour(activity));

        activity.tvTheme.performClick();
        // Idling the main looper runs whatever the click posted, so the dialog exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = findGrid(dialog.getWindow().getDecorView());
        // Eight swatches give positions 0 to 7; the test relies on 7 being the starting green and
        // 2 being blue.
        assertEquals(8, grid.getAdapter().getCount());
        // before any choice the checked swatch is the green the screen shows (the last)
        assertEquals(View.VISIBLE,
                grid.getAdapter().getView(7, null, grid).findViewById(R.id.iv_check).getVisibility());

        // the current swatch: nothing saved, no reload
        grid.performItemClick(null, 7, 7);
        // Choosing the current swatch still closes the dialog, and the null next intent shows no
        // restart was sent.
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.tvTheme.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid = findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 2 differs from the current 7, so this click takes the save-and-restart path.
        grid.performItemClick(null, 2, 2);

        // The key comes from the same string resource the screen uses, and a missing save would
        // read back as the default 0 rather than 2.
        assertEquals(2, new PreferenceUtils(activity).getIntParam(activity.getString(R.string.change_theme_key), 0));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // the reloaded screen is blue, the swatch picked
        SettingActivity reloaded = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertEquals(0xFF2196F3, toolbarColour(reloaded));
    }

    /**
     * This only works while the toolbar background is a ColorDrawable; any other drawable throws
     * on the cast.
     */
    private static int toolbarColour(SettingActivity activity) {
        return ((ColorDrawable) activity.mToolbar.getBackground()).getColor();
    }

    /**
     * Depth-first search that returns the first GridView in the tree, or null if there is none;
     * the callers would then throw on the null.
     */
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
