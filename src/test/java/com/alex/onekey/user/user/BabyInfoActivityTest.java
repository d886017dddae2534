/*
 * Exercises the baby info page and the bind page, both opened through UserPages. With a signed-in
 * user, the sex, nickname and date go into the stored user row on submit; without a user, submit
 * only shows a toast. A second mode takes the last period and the cycle length and derives the due
 * date from them. pickDate drives the latest dialog, so it must come right after the click that
 * opens a date dialog.
 */
package com.alex.onekey.user.user;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alex.onekey.user.R;
import com.alex.onekey.user.UserPages;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BabyInfoActivityTest {

    private final UserPages pages = new UserPages();

    /**
     * The month is zero-based as in DatePickerDialog.updateDate, so Calendar.OCTOBER gives the
     * shown date 2030-10-08.
     */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the positive click, so the page fields are updated before
        // the next assertion.
        UserPages.idle();
    }

    private static String text(BabyInfoActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void babyInfoIsSavedToTheUserRow() {
        UserPages.signIn("13812345678");
        ActivityController<BabyInfoActivity> info = pages.open("User_Start_BabyInfo_Page");
        BabyInfoActivity page = info.get();

        // Picking the girl icon is checked below as sex 2 on the saved row.
        page.findViewById(R.id.baby_girl_iv).performClick();
        ((EditText) page.findViewById(R.id.baby_nickname)).setText("小米");
        page.findViewById(R.id.ll_birthday).performClick();
        pickDate(2030, Calendar.OCTOBER, 8);
        page.findViewById(R.id.baby_commit).performClick();
        UserPages.idle();

        assertTrue(page.isFinishing());
        BabyUser saved = UserPages.users().get(0);
        assertEquals(2, saved.getSex());
        assertEquals("小米", saved.getUserName());
        assertEquals("2030-10-08", UserUtils.formatTime(saved.getBabyBirthDay()));
        // A due date of 2030-10-08 at the default 28-day cycle gives a last period 280 days
        // earlier, 2030-01-01, and the cycle is saved as the text 28.
        assertEquals("2030-01-01", UserUtils.formatTime(saved.getLastMensesDate()));
        assertEquals("28", saved.getMensesDays());
        info.pause().stop().destroy();
        assertTrue(pages.results.get(0).isSuccess());
    }

    @Test
    public void withNoUserStoredSubmitAsksForALogin() {
        // There is no signIn call here, so the page runs with no stored user.
        ActivityController<BabyInfoActivity> info = pages.open("User_Start_BabyInfo_Page");
        BabyInfoActivity page = info.get();
        ((EditText) page.findViewById(R.id.baby_nickname)).setText("小米");
        page.findViewById(R.id.ll_birthday).performClick();
        pickDate(2030, Calendar.OCTOBER, 8);
        page.findViewById(R.id.baby_commit).performClick();
        UserPages.idle();

        assertEquals("亲，请先登录~", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void dueDateIsReckonedFromTheLastPeriodAndTheCycle() {
        UserPages.signIn("13812345678");
        ActivityController<BabyInfoActivity> info = pages.open("User_Start_BabyInfo_Page");
        BabyInfoActivity page = info.get();

        // Switching mode shows the last-period row and hides the birthday row, and the link text
        // changes to offer the other mode.
        page.findViewById(R.id.tv_change_mode).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_jingqi).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_birthday).getVisibility());
        assertEquals("我已知道预产期", text(page, R.id.tv_change_mode));

        page.findViewById(R.id.rl_jingqi).performClick();
        pickDate(2030, Calendar.JANUARY, 1);
        // At a 28-day cycle the due date falls 280 days after the last period: 2030-01-01 is day 1
        // of the year and 2030-10-08 is day 281.
        assertEquals("2030-10-08", text(page, R.id.tv_birthday));

        // a 30-day cycle keeps the due date and moves the last period two days earlier
        page.findViewById(R.id.rl_user_interval).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The cycle dialog holds its NumberPicker as the first child of the custom view area.
        NumberPicker picker = (NumberPicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        picker.setValue(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserPages.idle();
        assertEquals("30 天", text(page, R.id.tv_user_interval));
        assertEquals("2030-10-08", text(page, R.id.tv_birthday));
        // With a 30-day cycle the gap grows to 282 days, so keeping the due date puts the last
        // period at 2029-12-30.
        assertEquals("2029-12-30", text(page, R.id.tv_last_jinqi));

        // the nickname is asked for first
        ((EditText) page.findViewById(R.id.baby_nickname)).setText("");
        page.findViewById(R.id.baby_commit).performClick();
        assertEquals("亲，昵称不能为空哟~", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // Leaving through not_setting_yet ends the page with a cancel result for the caller.
        page.findViewById(R.id.not_setting_yet).performClick();
        info.pause().stop().destroy();
        assertEquals("CCResult{error=cancel}", pages.results.get(0).toString());
    }

    @Test
    public void bindShowsTheMaskedNumberAndAnswersTheCaller() {
        UserPages.signIn("13812345678");
        ActivityController<BindActivity> bind = pages.open("User_Start_Bind_Page");
        TextView number = bind.get().findViewById(R.id.bind_phone_number);
        assertEquals(View.VISIBLE, number.getVisibility());
        // The signed-in number keeps its first three digits, 138, and its last four, 5678, and
        // masks the middle four.
        assertEquals("138****5678", number.getText().toString());
        bind.get().findViewById(R.id.iv_back).performClick();
        assertTrue(bind.get().isFinishing());
        bind.pause().stop().destroy();
        assertEquals("CCResult{error=cancel}", pages.results.get(0).toString());
    }
}
