/*
 * Drives the settings page, opened through UserPages with a signed-in user. It fills the cache
 * directory, reads the shown size and clears it. It then signs out through the confirm dialog and
 * checks where the account row and the login button lead before and after. setUp signs in before
 * each test, so the page starts in its signed-in state.
 */
package com.alex.onekey.user.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alex.onekey.user.R;
import com.alex.onekey.user.UserPages;
import com.alex.onekey.user.login.LoginActivity;
import com.alex.onekey.user.user.BindActivity;
import com.minolor.onekey.babybase.utils.BabySpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final UserPages pages = new UserPages();

    @Before
    public void setUp() {
        UserPages.signIn("13812345678");
    }

    /**
     * Reads the current text of the TextView with this id from the live activity, so it sees
     * changes made by earlier clicks.
     */
    private static String text(ActivityController<SettingsActivity> s, int id) {
        return ((TextView) s.get().findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next started intent off the application's queue, so a test needs one
     * call per click that opens a page, in click order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cacheIsMeasuredAndClearedAndTheUserLogsOut() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.cache");
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            // 2048 bytes in the cache directory show as 2048 / 1024 = 2.00 KB.
            f.setLength(2048);
        }
        ActivityController<SettingsActivity> settings = pages.open("User_Start_Settings_Page");
        assertEquals("2.00KB", text(settings, R.id.cache_size));
        settings.get().findViewById(R.id.clear_cache).performClick();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", text(settings, R.id.cache_size));
        settings.get().findViewById(R.id.bind_count).performClick();
        assertEquals(BindActivity.class.getName(), nextStarted().getComponent().getClassName());

        assertEquals("退出登录", text(settings, R.id.login_button));
        settings.get().findViewById(R.id.login_button).performClick();
        // The positive button of the latest dialog confirms sign-out. The stored user info must
        // then be null and the button must show the other label.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_positive).performClick();
        assertNull(BabySpUtils.getInstance(settings.get()).getUserInfo());
        assertEquals("登录", text(settings, R.id.login_button));

        // signed out, the button and the account row open the login page
        settings.get().findViewById(R.id.login_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        settings.get().findViewById(R.id.bind_count).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        settings.get().findViewById(R.id.iv_back).performClick();
        settings.pause().stop().destroy();
        // Backing out and destroying the page leaves this error result as the first result
        // recorded for the caller.
        assertEquals("CCResult{error=nothing to do}", pages.results.get(0).toString());
    }
}
