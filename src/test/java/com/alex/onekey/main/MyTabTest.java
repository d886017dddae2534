/*
 * Tests for the My tab, the third built-in bottom tab, reached through startOnMyTab. The first
 * test fills the local history table through XSql with two BestStory entries and checks list
 * order, the login gate on entries, and the intents from sharing and rating. The second test signs
 * a user in and posts a BabyUser on EventBus to reach BabyInfoActivity. It sets a due date there
 * and checks that the My tab's name, greeting and pregnancy texts change.
 */
package com.alex.onekey.main;

import static com.alex.onekey.main.MainRows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alex.onekey.main.category.CategoryDetailActivity;
import com.alex.onekey.user.user.BabyInfoActivity;
import com.calvilia.common.widget.bottombar.BottomBar;
import com.calvilia.xsql.XSql;
import com.calvilia.xsql.dao.IBaseDao;
import com.google.gson.Gson;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.cache.HistoryBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * Stores the story serialized with Gson together with its class name, so the tab can rebuild a
     * BestStory from the entry. In the test, the entry with an audioUrl shows the play icon.
     */
    private static HistoryBean history(BestStory story, String scanTime, String audioUrl) {
        HistoryBean bean = new HistoryBean();
        bean.setObjectId(story.getObjectId());
        bean.setDataClass(BestStory.class.getName());
        bean.setData(new Gson().toJson(story));
        bean.setTitle(story.getTitle());
        bean.setScanTime(scanTime);
        bean.setAudioUrl(audioUrl);
        return bean;
    }

    /**
     * Child 2 of the bottom bar is the My tab when no tab config is saved.
     */
    private static MainActivity startOnMyTab() {
        MainActivity main = startMain();
        ((BottomBar) main.findViewById(R.id.baby_bottombar)).getChildAt(2).performClick();
        idle();
        return main;
    }

    /**
     * Reads from the decor view so that ids inside the visible fragment are found.
     */
    private static String text(MainActivity main, int id) {
        return MainRows.text(main.getWindow().getDecorView(), id);
    }

    @Test
    public void historyAndEntriesGoToTheirPages() {
        BestStory older = row(BestStory.class, "{\"title\":\"小熊过河\",\"content\":\"x\"}");
        BestStory newer = row(BestStory.class, "{\"title\":\"摇篮曲\",\"content\":\"y\"}");
        save(older, newer);
        IBaseDao<HistoryBean> dao = XSql.getDBManager(app()).getBaseDao(HistoryBean.class);
        // The entry with scanTime "200" is expected first in the list and the one with "100"
        // second.
        dao.insert(history(older, "100", null));
        dao.insert(history(newer, "200", "https://audio.example/1.mp3"));
        List<String> user = record("UserComponent");
        MainActivity main = startOnMyTab();

        // With no user signed in, only the greeting's default suffix is checked.
        assertTrue(text(main, R.id.tv_say_hello).endsWith("好，宝宝"));
        RecyclerView list = main.findViewById(R.id.rcv_history);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = item(list, 0);
        assertEquals("摇篮曲", MainRows.text(first, R.id.item_my_history_tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_my_history_play).getVisibility());

        // Five clicks while signed out: the history item and my_collection both send the login
        // action, and the other three send their own page actions, in this order.
        first.performClick();
        main.findViewById(R.id.my_collection).performClick();
        main.findViewById(R.id.feedback).performClick();
        main.findViewById(R.id.layout_more).performClick();
        main.findViewById(R.id.iv_settings).performClick();
        assertEquals(Arrays.asList("User_Start_Login_Page", "User_Start_Login_Page", "User_Start_FeedBack_Page",
                "User_Start_History_Page", "User_Start_Settings_Page"), user);

        login();
        // Position 1 is the older entry; after login it opens the detail page with that story.
        item(list, 1).performClick();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(older.getObjectId(), ((BestStory) detail.getSerializableExtra("key_story_bean")).getObjectId());

        // Sharing goes through a chooser whose wrapped intent is ACTION_SEND; rating opens the
        // market details page for this package.
        main.findViewById(R.id.invite_friends).performClick();
        Intent share = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        main.findViewById(R.id.give_star).performClick();
        assertEquals("market://details?id=com.alex.onekey", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void greetingAndDueDateFollowTheSignedInUser() {
        MainActivity main = startOnMyTab();
        // Before login, the age field shows only its hint.
        assertEquals("亲！登录后可设置预产期哦~", ((TextView) main.findViewById(R.id.tv_baby_age)).getHint().toString());

        // A new user without a due date is sent to the baby info page; its save updates this tab.
        login();
        // Cleared just before the post so that startNext below takes the page this event started,
        // not MainActivity.
        shadowOf(app()).clearNextStartedActivities();
        EventBus.getDefault().post(new BabyUser());
        idle();
        BabyInfoActivity info = startNext(BabyInfoActivity.class);
        info.findViewById(R.id.ll_birthday).performClick();
        // The due date is 100 days ahead. It is set in the date picker that the birthday row opens
        // and confirmed with the positive button.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_YEAR, 100);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(due.get(Calendar.YEAR),
                due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the commit nothing further is started, and the already open My tab shows the new
        // name, greeting and pregnancy texts.
        info.findViewById(R.id.baby_commit).performClick();
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("妈妈", text(main, R.id.baby_info_name));
        assertTrue(text(main, R.id.tv_say_hello).endsWith("好，妈妈"));
        assertTrue(text(main, R.id.tv_baby_age), text(main, R.id.tv_baby_age).startsWith("已怀孕"));
        assertTrue(text(main, R.id.tv_far_from_birthday).startsWith("预产期剩余天数"));
    }
}
