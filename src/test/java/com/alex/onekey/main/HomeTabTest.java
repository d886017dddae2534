/*
 * Robolectric tests for the home tab of MainActivity. Each test seeds rows through MainRows.save
 * and starts the main page the way the app's component call does. It then clicks views and checks
 * the activities started, the recorded component actions, the shown dialogs or fragment
 * visibility. The @Before method saves two BestStory rows and two BabyStory rows and sets the
 * global story total to 2, so lists and dialogs have known content. Where a click needs a
 * signed-in user, the test clicks once while signed out and expects only a login action, then
 * repeats the click after login() and expects the real page.
 */
package com.alex.onekey.main;

import static com.alex.onekey.main.MainRows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alex.onekey.main.category.CategoryDetailActivity;
import com.alex.onekey.main.dialog.DialogService;
import com.alex.onekey.main.random.ActivitiesDialog;
import com.alex.onekey.main.random.GlobalUtils;
import com.alex.onekey.main.random.RandomDialog;
import com.alex.onekey.main.story.StoryFragment;
import com.alex.onekey.main.web.WebViewActivity;
import com.minolor.onekey.babybase.bmob.BabyBanner;
import com.minolor.onekey.babybase.bmob.BabyConfig;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.bmob.TBInfo;
import com.minolor.onekey.babybase.utils.BabySpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Kept so the story carried by the detail intent can be compared with the first saved row by
     * object id.
     */
    private BestStory first;

    /**
     * Runs before every test, so each one starts with these four rows stored; save idles the main
     * looper once after queuing all of them.
     */
    @Before
    public void rows() {
        first = row(BestStory.class, "{\"id\":\"1\",\"title\":\"小熊过河\",\"desc\":\"勇敢\",\"content\":\"从前\"}");
        save(first, row(BestStory.class, "{\"id\":\"2\",\"title\":\"小兔乖乖\",\"content\":\"很久\"}"),
                // week 99 is never this week, so these fill the covers as other weeks' stories
                row(BabyStory.class, "{\"id\":7,\"title\":\"摇篮曲\",\"desc\":\"安睡\",\"week\":\"99\",\"hasAudio\":true}"),
                row(BabyStory.class, "{\"id\":8,\"title\":\"没有声音\",\"week\":\"99\",\"hasAudio\":false}"));
        // Set to 2 to match the two BestStory rows above; the random-dialog test accepts either of
        // their titles.
        GlobalUtils.getInstance().setStoryTotalCount(2);
    }

    @Test
    public void newStoriesAndCoversComeFromTheRowsAndOpenTheirPages() {
        // Registered before startMain, so every action sent to these component names during the
        // test lands in these lists in call order.
        List<String> user = record("UserComponent");
        List<String> story = record("StoryComponent");
        View home = startMain().getWindow().getDecorView();
        // Only the first cover slot's title is checked, and it comes from the week-99 BabyStory
        // rows.
        assertEquals("摇篮曲", text(home, R.id.home_recommend_1_title));
        ListView list = home.findViewById(R.id.home_new_story);
        // One list item per saved BestStory row.
        assertEquals(2, list.getAdapter().getCount());

        // No user is saved yet, so the only expected effect of this click is a login action sent
        // to UserComponent.
        list.performItemClick(list, 0, 0);
        assertEquals("User_Start_Login_Page", user.get(0));
        // After login() stores a user, the same click opens the detail page instead.
        login();
        list.performItemClick(list, 0, 0);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The -1 default makes a missing story type fail the check instead of passing silently.
        assertEquals(0, detail.getIntExtra("key_story_type", -1));
        assertEquals(first.getObjectId(), ((BestStory) detail.getSerializableExtra("key_story_bean")).getObjectId());

        // The "more" button routes to StoryComponent rather than starting an activity, so the
        // recorded action name is the only evidence of it.
        home.findViewById(R.id.home_new_story_more).performClick();
        assertEquals("Story_Start_Best_Story_Page", story.get(0));
    }

    /**
     * Reaches the banner's first item by walking the view tree: the banner's first child is a
     * pager whose first child is a RecyclerView, and position 0 of that is clicked. The casts are
     * tied to this hierarchy, so they fail if the banner widget nests its views differently. The
     * idle lets posted click work run before the caller checks results.
     */
    private static void clickBanner(MainActivity activity) {
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.home_banner)).getChildAt(0);
        item((RecyclerView) pager.getChildAt(0), 0).performClick();
        idle();
    }

    @Test
    public void bannersOpenWhatTheirTypeNames() {
        List<String> user = record("UserComponent");
        // A type-1 banner with a URL in routeParams is expected to open a web page titled with the
        // banner's title.
        BabyBanner web = row(BabyBanner.class, "{\"bannerType\":1,\"open\":true,\"title\":\"活动\",\"routeParams\":\"https://page.example/a\"}");
        save(web);
        MainActivity activity = startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_banner).getVisibility());
        clickBanner(activity);
        assertEquals("User_Start_Login_Page", user.get(0));
        login();
        clickBanner(activity);
        // startNext builds the WebViewActivity from the intent the click fired, so the title and
        // the loaded URL both come from that intent.
        WebViewActivity page = startNext(WebViewActivity.class);
        assertEquals("活动", text(page.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("https://page.example/a", shadowOf((WebView) page.findViewById(R.id.xWebView)).getLastLoadedUrl());

        // Deleting the web banner leaves only the type-3 row, whose routeParams value "2" is
        // expected to select the tab at index 2 in a fresh MainActivity.
        web.delete(null);
        save(row(BabyBanner.class, "{\"bannerType\":3,\"open\":true,\"routeParams\":\"2\"}"));
        MainActivity tabs = startMain();
        clickBanner(tabs);
        // Index 2 is the third built-in tab; its fragment being visible shows that the banner
        // switched tabs.
        assertTrue(tabs.getSupportFragmentManager().getFragments().get(2).isVisible());
    }

    @Test
    public void customerServiceDialogListsQqAndWechat() {
        // Clicking home_search_iv is what shows the DialogService here.
        startMain().findViewById(R.id.home_search_iv).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogService);
        RecyclerView list = dialog.findViewById(R.id.service_list);
        // Two entries; the one at position 1 starts an activity in package com.tencent.mm.
        assertEquals(2, list.getAdapter().getItemCount());
        item(list, 1).findViewById(R.id.service_layout).performClick();
        assertEquals("com.tencent.mm", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void configuredDialogsShowRandomStoryCouponsAndActivity() {
        // The config row matches this app's package and channel; its dialog JSON turns on the
        // story, tickets and activity dialogs and turns one other type off.
        BabyConfig config = row(BabyConfig.class, "{\"packageName\":\"com.alex.onekey\",\"channel\":\"onekey_huawei\"}");
        config.setDialog("{\"dialogs\":[{\"isShow\":true,\"type\":\"story\"},{\"isShow\":true,\"type\":\"tickets\"},"
                + "{\"isShow\":true,\"type\":\"activity\",\"buttonText\":\"去看看\",\"content\":\"https://act.example/\",\"description\":\"活动详情\"},"
                + "{\"isShow\":false,\"type\":\"gongzhonghao\"}]}");
        save(config, row(TBInfo.class, "{\"title\":\"满30减5\",\"desc\":\"母婴用品\",\"cutMsg\":\"￥AbCd￥\"}"));
        startMain();
        List<Dialog> shown = ShadowDialog.getShownDialogs();

        // Dialogs are read from the end of the shown list: the activity dialog is last, the
        // coupons are before it and the random story is before that. This depends on exactly that
        // order and on no other dialog showing afterwards.
        ActivitiesDialog activities = (ActivitiesDialog) shown.get(shown.size() - 1);
        activities.findViewById(R.id.dialog_btn_tv).performClick();
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动详情", page.getStringExtra("title"));

        RecyclerView coupons = shown.get(shown.size() - 2).findViewById(R.id.random_ticket_rcv);
        assertEquals(1, coupons.getAdapter().getItemCount());
        // The click copies the coupon's cutMsg to the clipboard. The test installs no other app,
        // and the toast it checks is the missing-client message.
        item(coupons, 0).findViewById(R.id.tv_get_money).performClick();
        assertEquals("￥AbCd￥", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("请先安装淘宝客户端", ShadowToast.getTextOfLatestToast());

        RandomDialog random = (RandomDialog) shown.get(shown.size() - 3);
        String title = text(random.getWindow().getDecorView(), R.id.random_title);
        // Either BestStory may be picked, so both titles are accepted and the actual title is
        // reported if the check fails.
        assertTrue(title, title.equals("小熊过河") || title.equals("小兔乖乖"));
        random.findViewById(R.id.random_look_it).performClick();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(title, ((BestStory) detail.getSerializableExtra("key_story_bean")).getTitle());
    }

    @Test
    public void storyTabReckonsTheWeekFromTodayAndLeavesTheBusWhenDestroyed() {
        MainActivity main = startMain();
        // With no tab config saved, fragment index 0 is the StoryFragment.
        StoryFragment story = (StoryFragment) main.getSupportFragmentManager().getFragments().get(0);
        BabyUser user = login();
        // born 73 days ago: ten weeks and three days
        user.setBabyBirthDay(String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(73)));
        // The week is read right after the user is saved to BabySpUtils. Any age from 70 to 76
        // days gives 10 whole weeks, so 73 leaves room for clock drift during the test.
        BabySpUtils.getInstance(app()).saveUserInfo(user);
        assertEquals("10", story.getWeek());

        // commitNow removes the fragment synchronously, so its teardown has run before the
        // EventBus registration is checked.
        main.getSupportFragmentManager().beginTransaction().remove(story).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(story));
    }
}
