package com.alex.onekey.user.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alex.onekey.user.R;
import com.alex.onekey.user.UserPages;
import com.minolor.onekey.babybase.bmob.BabyUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BabyInfoActivityTest {

    private UserPages pages;

    @Before
    public void setUp() {
        pages = new UserPages();
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserPages.idle();
    }

    private static String text(BabyInfoActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static long day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    @Test
    public void babyInfoIsSavedToTheUserRow() {
        BabyUser user = UserPages.signIn("13812345678");
        ActivityController<BabyInfoActivity> info = pages.open("User_Start_BabyInfo_Page");
        BabyInfoActivity page = info.get();

        page.findViewById(R.id.baby_girl_iv).performClick();
        ((EditText) page.findViewById(R.id.baby_nickname)).setText("小米");
        page.findViewById(R.id.ll_birthday).performClick();
        pickDate(2030, Calendar.OCTOBER, 8);
        assertEquals("2030-10-08", text(page, R.id.tv_birthday));
        assertEquals("2030-01-01", text(page, R.id.tv_last_jinqi));
        page.findViewById(R.id.baby_commit).performClick();
        UserPages.idle();

        assertTrue(page.isFinishing());
        List<BabyUser> rows = new java.util.ArrayList<>();
        BmobQuery<BabyUser> query = new BmobQuery<>();
        query.addWhereEqualTo("objectId", user.getObjectId());
        query.findObjects(new FindListener<BabyUser>() {
            @Override
            public void done(List<BabyUser> list, BmobException e) {
                rows.addAll(list);
            }
        });
        UserPages.idle();
        BabyUser saved = rows.get(0);
        assertEquals(2, saved.getSex());
        assertEquals("小米", saved.getUserName());
        assertEquals(String.valueOf(day(2030, Calendar.OCTOBER, 8)), saved.getBabyBirthDay());
        assertEquals(String.valueOf(day(2030, Calendar.JANUARY, 1)), saved.getLastMensesDate());
        assertEquals("28", saved.getMensesDays());
        info.pause().stop().destroy();
        assertTrue(pages.results.get(0).isSuccess());
    }

    @Test
    public void dueDateIsReckonedFromTheLastPeriodAndTheCycle() {
        UserPages.signIn("13812345678");
        ActivityController<BabyInfoActivity> info = pages.open("User_Start_BabyInfo_Page");
        BabyInfoActivity page = info.get();

        page.findViewById(R.id.tv_change_mode).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_jingqi).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_birthday).getVisibility());
        assertEquals("我已知道预产期", text(page, R.id.tv_change_mode));

        page.findViewById(R.id.rl_jingqi).performClick();
        pickDate(2030, Calendar.JANUARY, 1);
        assertEquals("2030-10-08", text(page, R.id.tv_birthday));

        // a 30-day cycle keeps the due date and moves the last period two days earlier
        page.findViewById(R.id.rl_user_interval).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = findPicker(dialog.getWindow().getDecorView());
        picker.setValue(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserPages.idle();
        assertEquals("30 天", text(page, R.id.tv_user_interval));
        assertEquals("2030-10-08", text(page, R.id.tv_birthday));
        assertEquals("2029-12-30", text(page, R.id.tv_last_jinqi));

        // the nickname is asked for first
        ((EditText) page.findViewById(R.id.baby_nickname)).setText("");
        page.findViewById(R.id.baby_commit).performClick();
        assertEquals("亲，昵称不能为空哟~", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.not_setting_yet).performClick();
        info.pause().stop().destroy();
        assertEquals("cancel", pages.results.get(0).getErrorMessage());
    }

    private static NumberPicker findPicker(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NumberPicker found = findPicker(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bindShowsTheMaskedNumberAndAnswersTheCaller() {
        UserPages.signIn("13812345678");
        ActivityController<BindActivity> bind = pages.open("User_Start_Bind_Page");
        TextView number = bind.get().findViewById(R.id.bind_phone_number);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("138****5678", number.getText().toString());
        bind.get().findViewById(R.id.iv_back).performClick();
        assertTrue(bind.get().isFinishing());
        bind.pause().stop().destroy();
        assertEquals("cancel", pages.results.get(0).getErrorMessage());
    }
}
