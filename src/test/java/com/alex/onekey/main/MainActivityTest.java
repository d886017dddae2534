/*
 * Robolectric tests for MainActivity's bottom tabs, its startup permission and update check, and
 * the exit feedback dialog. config builds a BabyConfig row for this package and channel whose
 * bottomTabs JSON is made from tab strings, and tests save it before startMain so the activity
 * sees it while building tabs. pages and page read the fragment manager's list, whose order the
 * tests match against the tab order. The exit tests open the dialog with back, fill it with
 * feedback and read stored rows back with feedbacks.
 */
package com.alex.onekey.main;

import static com.alex.onekey.main.MainRows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alex.onekey.main.audio.fragment.AudioFragment;
import com.alex.onekey.main.babyname.BabyNameFragment;
import com.alex.onekey.main.babyname.CommonWebFragment;
import com.alex.onekey.main.my.MyFragment;
import com.alex.onekey.main.story.StoryFragment;
import com.calvilia.common.widget.UpdateDialog;
import com.calvilia.common.widget.bottombar.BottomBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.minolor.onekey.babybase.bmob.BabyConfig;
import com.minolor.onekey.babybase.bmob.BabyFeedback;
import com.minolor.onekey.babybase.event.BottomTabEvent;
import com.minolor.onekey.babybase.utils.BabySpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A null argument leaves bottomTabs null, which suits tests that need only other config
     * fields. Otherwise the tab strings are joined inside the bottomTabs array.
     */
    static BabyConfig config(String tabs) {
        BabyConfig config = row(BabyConfig.class, "{\"packageName\":\"com.alex.onekey\",\"channel\":\"onekey_huawei\"}");
        config.setBottomTabs(tabs == null ? null : "{\"bottomTabs\":[" + tabs + "]}");
        return config;
    }

    /**
     * tags doubles as the title and as the host of the url, so a web tab's url can be predicted
     * from its tags, as the shop check below does. show and position are written unquoted as a
     * JSON boolean and number.
     */
    static String tab(String tags, String type, boolean show, int position) {
        return "{\"tags\":\"" + tags + "\",\"title\":\"" + tags + "\",\"type\":\"" + type
                + "\",\"url\":\"https://" + tags + ".example/\",\"show\":" + show + ",\"position\":" + position + "}";
    }

    /**
     * Fragment classes in fragment manager order, which the tests compare with the expected tab
     * order.
     */
    private static List<Class<?>> pages(MainActivity activity) {
        List<Class<?>> classes = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            classes.add(f.getClass());
        }
        return classes;
    }

    private static Fragment page(MainActivity activity, int i) {
        return activity.getSupportFragmentManager().getFragments().get(i);
    }

    @Test
    public void builtInTabsSwitchPagesAndStatusBarColour() {
        MainActivity activity = startMain();
        BottomBar bar = activity.findViewById(R.id.baby_bottombar);
        assertEquals(3, bar.getChildCount());
        // With no config row saved, the three built-in tabs are used.
        assertEquals(Arrays.asList(StoryFragment.class, AudioFragment.class, MyFragment.class), pages(activity));

        // Selecting a tab shows its fragment, hides the others and changes the status bar colour:
        // the My tab gives the yellow header colour and the audio tab gives white.
        bar.getChildAt(2).performClick();
        idle();
        assertTrue(page(activity, 2).isVisible());
        assertFalse(page(activity, 0).isVisible());
        assertEquals(ContextCompat.getColor(activity, R.color.my_header_yellow_bg), activity.getWindow().getStatusBarColor());
        bar.getChildAt(1).performClick();
        assertEquals(ContextCompat.getColor(activity, R.color.colorWhite), activity.getWindow().getStatusBarColor());

        // A BottomTabEvent on the default EventBus switches tabs like a click. Index 3 is past the
        // last of three tabs, and the page already showing (0) stays visible.
        EventBus.getDefault().post(new BottomTabEvent(0));
        idle();
        assertTrue(page(activity, 0).isVisible());
        assertFalse(page(activity, 1).isVisible());
        EventBus.getDefault().post(new BottomTabEvent(3));
        idle();
        assertTrue(page(activity, 0).isVisible());
    }

    @Test
    public void remoteTabsAreSortedByPositionWithoutHiddenOnes() {
        // The positions are 3, 1, 2, 0 and 4, and the audio tab is hidden. The visible tabs sorted
        // are home(1), shop(2), me(3) and name(4), giving four fragments. The hidden tab's
        // position 0 does not claim the first slot, and the web-type shop tab becomes a
        // CommonWebFragment.
        save(config(tab("me", "native", true, 3) + "," + tab("home", "native", true, 1) + "," + tab("shop", "web", true, 2)
                + "," + tab("audio", "native", false, 0) + "," + tab("name", "native", true, 4)));
        MainActivity activity = startMain();
        assertEquals(Arrays.asList(StoryFragment.class, CommonWebFragment.class, MyFragment.class, BabyNameFragment.class),
                pages(activity));
        assertEquals(4, ((BottomBar) activity.findViewById(R.id.baby_bottombar)).getChildCount());
        // A web tab's fragment receives its url under the "url" argument.
        assertEquals("https://shop.example/", page(activity, 1).getArguments().getString("url"));
    }

    @Test
    public void everyTabHiddenGivesTheBuiltInSet() {
        // When no tab is shown, the built-in set is used instead of an empty bar.
        save(config(tab("home", "native", false, 0) + "," + tab("me", "native", false, 1)));
        assertEquals(Arrays.asList(StoryFragment.class, AudioFragment.class, MyFragment.class), pages(startMain()));
    }

    @Test
    public void grantedPermissionLeadsToTheUpdateCheckAndAdParamsAreRefreshed() {
        // The ad params are saved only in the config row here; BabySpUtils is expected to receive
        // them later.
        String ads = "{\"data\":{\"adshow\":\"false\"}}";
        BabyConfig config = config(null);
        // Version 9.0.0 together with updateToMarket is expected to bring up the UpdateDialog once
        // the permission result arrives.
        config.setVersion("9.0.0");
        config.setUpdateToMarket(true);
        config.setAdparams(ads);
        save(config);
        MainActivity activity = startMain();

        // Grants exactly the permissions the activity asked for, both in the shadow app and in the
        // result array, then delivers the result directly to the activity.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(1730, asked, granted);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        // The ad params are still null after the 100 ms idles so far and are set only after
        // another two seconds, so they are stored by delayed work rather than during start.
        assertNull(BabySpUtils.getInstance(app()).getAdParams());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ads, BabySpUtils.getInstance(app()).getAdParams());
    }

    /**
     * Presses back once and returns the latest dialog, which on a first press is the exit dialog.
     */
    private static Dialog back(MainActivity activity) {
        activity.onBackPressed();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fills in the text and the rating before confirming; the idle lets any save callback run
     * before the caller checks.
     */
    private static void feedback(Dialog dialog, String text, float stars) {
        ((EditText) dialog.findViewById(R.id.exit_edit)).setText(text);
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(stars);
        dialog.findViewById(R.id.exit_confirm).performClick();
        idle();
    }

    /**
     * Queries every BabyFeedback row. rows is filled in the listener, so it is complete only after
     * idle returns, and a null list from the listener would throw in addAll.
     */
    private static List<BabyFeedback> feedbacks() {
        List<BabyFeedback> rows = new ArrayList<>();
        new BmobQuery<BabyFeedback>().findObjects(new FindListener<BabyFeedback>() {
            @Override
            public void done(List<BabyFeedback> list, BmobException e) {
                rows.addAll(list);
            }
        });
        idle();
        return rows;
    }

    @Test
    public void exitFeedbackNeedsTextAndStarsThenSavesAndRatesHighOnTheMarket() {
        MainActivity activity = startMain();
        // Cleared so the next started activity read later is the one the exit flow starts, not
        // MainActivity's own start.
        shadowOf(app()).clearNextStartedActivities();
        Dialog dialog = back(activity);
        // Empty text with five stars is rejected with the text prompt; text with zero stars is
        // rejected with the rating prompt. In both cases the dialog stays up and nothing is saved.
        feedback(dialog, "", 5f);
        assertEquals("亲~ 请输入您的宝贵建议!", ShadowToast.getTextOfLatestToast());
        feedback(dialog, "故事很好听", 0f);
        assertEquals("请滑动星星评分~", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(feedbacks().isEmpty());

        // Text with 4.5 stars is saved with its content and star. It then opens the market details
        // page for this package in the market package of the config's channel, and finishes the
        // activity.
        feedback(dialog, "故事很好听", 4.5f);
        // Fields are read from Gson's JSON tree of the row; star is compared as a string, so 4.5f
        // has to serialize as 4.5.
        JsonObject saved = new Gson().toJsonTree(feedbacks().get(0)).getAsJsonObject();
        assertEquals("故事很好听", saved.get("content").getAsString());
        assertEquals("4.5", saved.get("star").getAsString());
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals("market://details?id=com.alex.onekey", market.getDataString());
        assertEquals("com.huawei.appmarket", market.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitRulesLowStarsRefuseAndNeverTips() {
        MainActivity low = startMain();
        shadowOf(app()).clearNextStartedActivities();
        // Three stars still saves a row and finishes the activity, but opens no market page.
        feedback(back(low), "一般", 3f);
        assertTrue(low.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(1, feedbacks().size());

        MainActivity refused = startMain();
        // Refusing finishes the activity without any feedback.
        back(refused).findViewById(R.id.exit_refuse).performClick();
        assertTrue(refused.isFinishing());

        MainActivity never = startMain();
        Dialog tips = back(never);
        // "Never tips" closes the dialog without finishing; the next back press then finishes
        // directly with no dialog.
        tips.findViewById(R.id.tv_never_tips).performClick();
        assertFalse(tips.isShowing());
        assertFalse(never.isFinishing());
        never.onBackPressed();
        assertTrue(never.isFinishing());
    }
}
