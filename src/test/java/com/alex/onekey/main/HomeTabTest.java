package com.alex.onekey.main;

import static com.alex.onekey.main.MainRows.app;
import static com.alex.onekey.main.MainRows.idle;
import static com.alex.onekey.main.MainRows.login;
import static com.alex.onekey.main.MainRows.record;
import static com.alex.onekey.main.MainRows.row;
import static com.alex.onekey.main.MainRows.save;
import static com.alex.onekey.main.MainRows.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alex.onekey.main.category.CategoryDetailActivity;
import com.alex.onekey.main.dialog.DialogService;
import com.alex.onekey.main.random.ActivitiesDialog;
import com.alex.onekey.main.random.GlobalUtils;
import com.alex.onekey.main.random.RandomDialog;
import com.alex.onekey.main.random.RandomTicketDialog;
import com.alex.onekey.main.web.WebViewActivity;
import com.minolor.onekey.babybase.bmob.BabyBanner;
import com.minolor.onekey.babybase.bmob.BabyConfig;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.bmob.TBInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private BestStory first;

    @Before
    public void rows() {
        first = row(BestStory.class, "{\"id\":\"1\",\"title\":\"小熊过河\",\"desc\":\"勇敢\",\"content\":\"从前\",\"read\":\"120\"}");
        save(first, row(BestStory.class, "{\"id\":\"2\",\"title\":\"小兔乖乖\",\"content\":\"很久\"}"),
                // week 99 is never this week, so these fill the covers as other weeks' stories
                row(BabyStory.class, "{\"id\":7,\"title\":\"摇篮曲\",\"desc\":\"安睡\",\"week\":\"99\",\"hasAudio\":true}"),
                row(BabyStory.class, "{\"id\":8,\"title\":\"没有声音\",\"week\":\"99\",\"hasAudio\":false}"));
        GlobalUtils.getInstance().setStoryTotalCount(2);
    }

    private static <T extends View> T view(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void newStoriesAndCoversComeFromTheRowsAndOpenTheirPages() {
        List<String> user = record("UserComponent");
        List<String> story = record("StoryComponent");
        MainActivity activity = startMain();

        assertEquals("摇篮曲", ((TextView) view(activity, R.id.home_recommend_1_title)).getText().toString());
        assertEquals("安睡", ((TextView) view(activity, R.id.home_recommend_1_subtitle)).getText().toString());
        ListView list = view(activity, R.id.home_new_story);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list, 0, 0);
        assertEquals("User_Start_Login_Page", user.get(0));
        login();
        list.performItemClick(list, 0, 0);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("key_story_type", -1));
        assertEquals(first.getObjectId(), ((BestStory) detail.getSerializableExtra("key_story_bean")).getObjectId());

        view(activity, R.id.home_new_story_more).performClick();
        assertEquals("Story_Start_Best_Story_Page", story.get(0));
    }

    private static void clickBanner(MainActivity activity) {
        ViewGroup pager = (ViewGroup) ((ViewGroup) view(activity, R.id.home_banner)).getChildAt(0);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    private static BabyBanner banner(String json) {
        BabyBanner banner = row(BabyBanner.class, json);
        save(banner);
        return banner;
    }

    @Test
    public void bannersOpenWhatTheirTypeNames() {
        List<String> user = record("UserComponent");
        BabyBanner web = banner("{\"bannerType\":1,\"open\":true,\"title\":\"活动\",\"routeParams\":\"https://page.example/a\"}");
        MainActivity activity = startMain();
        assertEquals(View.VISIBLE, view(activity, R.id.home_banner).getVisibility());
        clickBanner(activity);
        assertEquals("User_Start_Login_Page", user.get(0));
        login();
        clickBanner(activity);
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://page.example/a", page.getStringExtra("content"));
        assertEquals("活动", page.getStringExtra("title"));

        web.delete(null);
        banner("{\"bannerType\":3,\"open\":true,\"routeParams\":\"2\"}");
        MainActivity tabs = startMain();
        clickBanner(tabs);
        assertTrue(tabs.getSupportFragmentManager().getFragments().get(2).isVisible());
    }

    @Test
    public void customerServiceDialogListsQqAndWechat() {
        MainActivity activity = startMain();
        view(activity, R.id.home_search_iv).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogService);
        RecyclerView list = dialog.findViewById(R.id.service_list);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.service_layout).performClick();
        assertEquals("com.tencent.mm", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.service_layout).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void configuredDialogsShowRandomStoryCouponsAndActivity() {
        save(row(TBInfo.class, "{\"title\":\"满30减5\",\"desc\":\"母婴用品\",\"cutMsg\":\"￥AbCd￥\"}"));
        BabyConfig config = row(BabyConfig.class, "{}");
        config.setDialog("{\"dialogs\":[{\"isShow\":true,\"type\":\"story\"},{\"isShow\":true,\"type\":\"tickets\"},"
                + "{\"isShow\":true,\"type\":\"activity\",\"buttonText\":\"去看看\",\"content\":\"https://act.example/\",\"description\":\"活动详情\"},"
                + "{\"isShow\":false,\"type\":\"gongzhonghao\"}]}");
        save(config);
        startMain();
        List<Dialog> shown = ShadowDialog.getShownDialogs();

        ActivitiesDialog activities = (ActivitiesDialog) shown.get(shown.size() - 1);
        assertEquals("去看看", ((TextView) activities.findViewById(R.id.dialog_btn_tv)).getText().toString());
        activities.findViewById(R.id.dialog_btn_tv).performClick();
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动详情", page.getStringExtra("title"));

        RandomTicketDialog tickets = (RandomTicketDialog) shown.get(shown.size() - 2);
        RecyclerView coupons = tickets.findViewById(R.id.random_ticket_rcv);
        assertEquals(1, coupons.getAdapter().getItemCount());
        coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_get_money).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("￥AbCd￥", clipboard.getText().toString());
        assertEquals("请先安装淘宝客户端", ShadowToast.getTextOfLatestToast());

        RandomDialog random = (RandomDialog) shown.get(shown.size() - 3);
        String title = ((TextView) random.findViewById(R.id.random_title)).getText().toString();
        assertTrue(title, title.equals("小熊过河") || title.equals("小兔乖乖"));
        random.findViewById(R.id.random_look_it).performClick();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(title, ((BestStory) detail.getSerializableExtra("key_story_bean")).getTitle());
    }
}
