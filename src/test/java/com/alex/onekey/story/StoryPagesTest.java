/*
 * Robolectric tests that open the story component's three list pages through the same CC call the
 * home tab makes, each page reading rows that the test has written as JSON files under the app's
 * files directory in a "bmob" folder. A test writes its tables first. open() then calls the
 * component, checks which activity it asked the host to start, and builds that activity from the
 * captured intent, so the page gets the real extras. row() lays a list out so a view holder exists
 * for a position, and drag() replays a touch gesture into a view's touch listener to trigger a
 * refresh or a load-more. Test ads and the saved user are process-wide, so tearDown clears both
 * after every test.
 */
package com.alex.onekey.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.Bmob;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;

import com.alex.onekey.story.beststory.BestStoryActivity;
import com.alex.onekey.story.beststory.adapter.BestStoryAdapter;
import com.alex.onekey.story.beststory.adapter.ExpressADDelegateAdapter;
import com.alex.onekey.story.beststory.adapter.SelfDrawADDelegateAdapter;
import com.alex.onekey.story.beststory.adapter.SelfDrawMediaADDelegateAdapter;
import com.alex.onekey.story.beststory.adapter.StoryDelegateAdapter;
import com.alex.onekey.story.category.CategoryActivity;
import com.alex.onekey.story.category.adapter.StoryClassAdapter;
import com.alex.onekey.story.topbeststory.TopBestStoryActivity;
import com.billy.cc.core.component.CC;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.bmob.BmobConst;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * StoryComponent's pages, opened as the home tab opens them, over rows in the Bmob replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryPagesTest {

    private Application app;
    /**
     * Bare host activity passed to the component as its context; the intents it is asked to start
     * are where open() finds the page.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Bmob has to be initialised before any page runs a query against the tables.
        Bmob.initialize(app, BmobConst.BMOB_ID);
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the ads a test installed, so a later test starts with none, and drops any user a
        // test saved.
        ADSuyiNativeAd.setTestAds(null);
        BabySpUtils.getInstance(app).deleteUserInfo();
    }

    private void idle() {
        // Advances the main looper by 200 ms of virtual time, running posted work and any delayed
        // task due in that window; anything scheduled later stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Rows of a table, in the replacement's JSON layout. */
    private void table(String name, String rows) throws Exception {
        // Each call rewrites the whole "<name>.json" table, so writing a table again replaces its
        // earlier rows; mkdirs just returns false once the folder exists.
        File dir = new File(app.getFilesDir(), "bmob");
        dir.mkdirs();
        Files.write(new File(dir, name + ".json").toPath(), rows.getBytes(StandardCharsets.UTF_8));
    }

    private static String rows(String... objects) {
        // Joins the row objects into one JSON array; with no arguments it yields an empty array.
        return "[" + String.join(",", objects) + "]";
    }

    /**
     * Builds one TopBabyStory row with a numeric id, for example top(3, "x", "") gives objectId
     * "t3" and id 3 with an empty category; title and category are pasted in as is, so they must
     * hold no quotes.
     */
    private static String top(int id, String title, String category) {
        return "{\"objectId\":\"t" + id + "\",\"id\":" + id + ",\"title\":\"" + title
                + "\",\"desc\":\"d\",\"content\":\"c\",\"category\":\"" + category + "\"}";
    }

    /** Asks StoryComponent for a page as the home tab does, and starts the page it opened. */
    private <T extends Activity> T open(String action, Class<T> page) {
        // The component is expected to start the page from home, and the next started intent is
        // then read back from home's shadow.
        CC.obtainBuilder("StoryComponent").setContext(home).setActionName(action).build().call();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Checks routing before building anything, so a wrong target fails here and not as a
        // missing view later.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands its extras (row, type) to the page exactly as
        // the component set them.
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        // Lets the page's asynchronous load deliver its rows before the caller inspects the list.
        idle();
        return activity;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling alone binds nothing; the fixed 480x800 measure and layout pass that follows
        // makes the list create and bind holders, without which findViewHolderForAdapterPosition
        // returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * A pull on the list, handed to its touch listener (the SmartSwipe stand-in's): the rows are
     * clickable and would take the touch down before the list sees it.
     */
    private static void drag(View view, float fromY, float toY) {
        // The gesture goes straight to the listener set on the view, bypassing the clickable rows
        // that would otherwise consume it.
        View.OnTouchListener pull = shadowOf(view).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        // Down, two moves and up, 10 ms apart; with fromY above toY the finger travels up (a
        // load-more pull), otherwise down (a refresh). drag(list, 600, 100) moves through 600, 350
        // and 100.
        pull.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        pull.onTouch(view, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        pull.onTouch(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        pull.onTouch(view, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    /**
     * Depth-first walk that collects every RecyclerView under the view; it does not look inside a
     * RecyclerView's own rows.
     */
    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void bestStoryPageShowsStoriesWithAdRowsAndOpensTheDetailPage() throws Exception {
        // Ten BestStory rows whose id is written as a string, objectIds "b0" to "b9".
        String[] stories = new String[10];
        for (int i = 0; i < stories.length; i++) {
            stories[i] = "{\"objectId\":\"b" + i + "\",\"id\":\"" + i + "\",\"title\":\"故事" + i + "\",\"desc\":\"简介\"}";
        }
        table("BestStory", rows(stories));
        // With ads enabled and the user's own ad setting off, the page mixes ads into its list.
        BabySpUtils.getInstance(app).setAdAct(true);
        LoginUtils.setIsUserSelfAD(false);
        // A feed ad whose last flag is true (the media kind) and an express ad, handed out in that
        // order.
        ADSuyiNativeAd.setTestAds(Arrays.asList(
                new ADSuyiNativeFeedAdInfo("视频广告", "d", null, null, "看看", true),
                new ADSuyiNativeExpressAdInfo<View>("模板广告")));
        // A logged-in user is saved for the page to find; tearDown removes it.
        BabyUser user = new BabyUser();
        user.setObjectId("u1");
        BabySpUtils.getInstance(app).saveUserInfo(user);

        BestStoryActivity page = open("Story_Start_Best_Story_Page", BestStoryActivity.class);
        // The page raises a dialog while loading (the call would fail if none had shown), and it
        // has to be closed once rows arrive.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = page.findViewById(R.id.story_recycler);
        // A page of 10 stories; the first ad goes in 1 place before the end (then moved on by the
        // second), the second 6 places before the end.
        assertEquals(12, list.getAdapter().getItemCount());

        // Position 0 is still the first story; ads are placed further down.
        RecyclerView.ViewHolder story = row(list, 0);
        assertEquals("故事0", ((TextView) story.itemView.findViewById(R.id.item_title)).getText().toString());
        // In the 12-row list the express ad sits at position 5 and the media ad at 10, each bound
        // to its own layout.
        FrameLayout express = row(list, 5).itemView.findViewById(R.id.ad_container);
        assertEquals(View.VISIBLE, express.getVisibility());
        assertEquals("模板广告", ((TextView) express.getChildAt(0)).getText().toString());
        FrameLayout media = row(list, 10).itemView.findViewById(R.id.flMediaContainer);
        // The media container holds exactly one child, the view the ad supplied.
        assertEquals(1, media.getChildCount());

        // Closing the media ad takes its row out.
        row(list, 10).itemView.findViewById(R.id.ivClose).performClick();
        // Removal is posted, so the looper must run before the count changes.
        idle();
        // Twelve rows less the closed media ad leaves 11.
        assertEquals(11, list.getAdapter().getItemCount());

        // A story row opens the detail page that lives in another module, hence the class name
        // given as a string; this page sends the row itself and type 0.
        row(list, 0).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("com.alex.onekey.main.category.CategoryDetailActivity", detail.getComponent().getClassName());
        assertEquals("b0", ((BestStory) detail.getSerializableExtra("key_story_bean")).getObjectId());
        assertEquals(0, detail.getIntExtra("key_story_type", -1));
    }

    @Test
    public void topBestStoryPageLoadsMoreUntilTheEndAndRefreshesFromTheStart() throws Exception {
        // Eleven rows with a page size of ten: one full page, then a page of one.
        String[] stories = new String[11];
        for (int i = 0; i < stories.length; i++) {
            stories[i] = top(i, "新故事" + i, "");
        }
        table("TopBabyStory", rows(stories));

        TopBestStoryActivity page = open("Story_Start_Top_Best_Story_Page", TopBestStoryActivity.class);
        RecyclerView list = page.findViewById(R.id.story_recycler);
        assertEquals(10, list.getAdapter().getItemCount());

        // Pulled up at the end: the next page, then an empty one marks the end.
        row(list, 9);
        drag(list, 600, 100);
        idle();
        // Ten plus the one remaining row.
        assertEquals(11, list.getAdapter().getItemCount());
        row(list, 10);
        drag(list, 600, 100);
        idle();
        // The third page is empty, so the count stays at 11 and the list is marked as ended.
        assertEquals(11, list.getAdapter().getItemCount());

        // Pulled down at the top: the list starts again from the first page.
        row(list, 0);
        drag(list, 100, 600);
        idle();
        // Refresh reloads only the first page, dropping the 11th row.
        assertEquals(10, list.getAdapter().getItemCount());
        // The refresh has cleared the end: pulled up again, the next page comes.
        row(list, 9);
        drag(list, 600, 100);
        idle();
        assertEquals(11, list.getAdapter().getItemCount());

        row(list, 3).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("com.alex.onekey.main.category.CategoryDetailActivity", detail.getComponent().getClassName());
        // This page sends type 1, where the best-story page sends 0.
        assertEquals(1, detail.getIntExtra("key_story_type", -1));
    }

    @Test
    public void topBestStoryPageToastsWhenTheRowsCannotBeRead() throws Exception {
        // The id must be numeric for a TopBabyStory row, so this row cannot be read and the query
        // fails.
        table("TopBabyStory", rows("{\"objectId\":\"x\",\"id\":\"not a number\"}"));

        TopBestStoryActivity page = open("Story_Start_Top_Best_Story_Page", TopBestStoryActivity.class);
        // Nothing is shown, a load-failed toast appears, and the loading dialog is still closed
        // afterwards.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.story_recycler)).getAdapter().getItemCount());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void categoryChipsSelectOneAndFilterTheList() throws Exception {
        // Three rows; the second row's category joins a category and an age with a comma.
        table("TopBabyStory", rows(top(1, "经典一", "经典故事"), top(2, "经典小", "经典故事,0~1岁"),
                top(3, "童话", "童话故事")));

        CategoryActivity page = open("Story_Start_Category_Story_Page", CategoryActivity.class);
        // The story list is the one whose adapter is not StoryClassAdapter; of the two chip lists
        // the one with three chips is taken as categories, the other as ages, which relies on the
        // age chips not numbering three.
        RecyclerView categories = null, ages = null, stories = null;
        for (RecyclerView list : lists(page.findViewById(R.id.nested_scroll_layout), new ArrayList<>())) {
            if (!(list.getAdapter() instanceof StoryClassAdapter)) {
                stories = list;
            } else if (list.getAdapter().getItemCount() == 3) {
                categories = list;
            } else {
                ages = list;
            }
        }
        // With no chip chosen all three rows show.
        assertEquals(3, stories.getAdapter().getItemCount());

        // Picking the second category chip narrows the list to one row.
        row(categories, 1).itemView.performClick();
        idle();
        assertEquals(1, stories.getAdapter().getItemCount());
        // Only the chosen chip is activated and drawn black; every other chip is deactivated and
        // drawn grey #666970.
        TextView all = row(categories, 0).itemView.findViewById(R.id.tv_textview);
        TextView classic = row(categories, 1).itemView.findViewById(R.id.tv_textview);
        assertFalse(all.isActivated());
        assertEquals(Color.parseColor("#666970"), all.getCurrentTextColor());
        assertTrue(classic.isActivated());
        assertEquals(Color.BLACK, classic.getCurrentTextColor());

        // Both filters together: category and age joined.
        row(ages, 1).itemView.performClick();
        idle();
        assertEquals(1, stories.getAdapter().getItemCount());
        assertEquals("经典小", ((TextView) row(stories, 0).itemView.findViewById(R.id.item_title)).getText().toString());

        // A filter that no row has leaves the list empty.
        row(ages, 2).itemView.performClick();
        idle();
        assertEquals(0, stories.getAdapter().getItemCount());
    }

    @Test
    public void listsLetGoOfTheirRowsAsSoonAsAPullOrAChipEmptiesThem() throws Exception {
        // Twelve rows in both tables, so each page has a full first page of ten plus more.
        String[] stories = new String[12];
        for (int i = 0; i < stories.length; i++) {
            stories[i] = top(i, "故事" + i, "经典故事");
        }
        table("TopBabyStory", rows(stories));
        table("BestStory", rows(stories));

        // Scrolled while the pull's new page is on its way: the list has no rows to show.
        TopBestStoryActivity topPage = open("Story_Start_Top_Best_Story_Page", TopBestStoryActivity.class);
        BestStoryActivity bestPage = open("Story_Start_Best_Story_Page", BestStoryActivity.class);
        for (Activity page : Arrays.asList(topPage, bestPage)) {
            RecyclerView list = page.findViewById(R.id.story_recycler);
            // A first layout gives the list bound rows for the scroll below to move.
            row(list, 0);
            // A refresh is started and the list is scrolled before the looper runs, so layout
            // happens while the new page is still pending; it passes only if the adapter reported
            // its cleared rows at once rather than leaving stale holders behind.
            drag(list, 100, 600);
            list.scrollBy(0, 400);
            idle();
            // Once the refreshed page lands there are ten rows again.
            assertEquals(10, list.getAdapter().getItemCount());
        }

        RecyclerView[] category = categoryLists(open("Story_Start_Category_Story_Page", CategoryActivity.class));
        RecyclerView list = category[1];
        row(list, 0);
        // Choosing a chip restarts the story list, and the scroll again comes before the looper
        // delivers the new rows.
        row(category[0], 1).itemView.performClick();
        list.scrollBy(0, 400);
        idle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** The category page's row of category chips and its story list. */
    private static RecyclerView[] categoryLists(CategoryActivity page) {
        // Slot 0 receives the three-chip category list and slot 1 the story list; the age list is
        // skipped.
        RecyclerView[] found = new RecyclerView[2];
        for (RecyclerView list : lists(page.findViewById(R.id.nested_scroll_layout), new ArrayList<>())) {
            if (!(list.getAdapter() instanceof StoryClassAdapter)) {
                found[1] = list;
            } else if (list.getAdapter().getItemCount() == 3) {
                found[0] = list;
            }
        }
        return found;
    }

    @Test
    public void categoryLoadsMoreAgainOnceAChipStartsANewList() throws Exception {
        // Eleven rows all in the same category, so "all" and that category page the same way.
        String[] stories = new String[11];
        for (int i = 0; i < stories.length; i++) {
            stories[i] = top(i, "故事" + i, "经典故事");
        }
        table("TopBabyStory", rows(stories));
        CategoryActivity page = open("Story_Start_Category_Story_Page", CategoryActivity.class);
        // On this page the pull is caught by the nested scroll layout, not by the list itself.
        View pulled = page.findViewById(R.id.nested_scroll_layout);
        RecyclerView[] category = categoryLists(page);
        RecyclerView list = category[1];
        // Pulled up to the end of "all": the next page, then an empty one.
        drag(pulled, 600, 100);
        idle();
        drag(pulled, 600, 100);
        idle();
        assertEquals(11, list.getAdapter().getItemCount());

        // A chip starts a new list of the first ten matching rows, which must clear the end mark.
        row(category[0], 1).itemView.performClick();
        idle();
        assertEquals(10, list.getAdapter().getItemCount());
        drag(pulled, 600, 100);
        idle();
        // Load-more works again after the chip, bringing back the 11th row.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void eachRowGoesToTheDelegateMadeForIt() {
        // A plain story, not flagged as an ad.
        BestStory story = new BestStory();
        // An express ad, a feed ad without media and a feed ad with media, one for each ad
        // delegate.
        BestStory express = ad(new ADSuyiNativeExpressAdInfo<View>("t"));
        BestStory feed = ad(new ADSuyiNativeFeedAdInfo("t", "d", null, null, "c", false));
        BestStory media = ad(new ADSuyiNativeFeedAdInfo("t", "d", null, null, "c", true));
        // Registered as BestStoryActivity registers them.
        BestStoryAdapter adapter = new BestStoryAdapter(home, Arrays.asList(story, express, feed, media));
        // Registration order gives the view types: the story delegate 0, express 1, self-drawn 2,
        // self-drawn media 3.
        adapter.addItemViewDelegate(new StoryDelegateAdapter(home));
        adapter.addItemViewDelegate(new ExpressADDelegateAdapter(home));
        adapter.addItemViewDelegate(new SelfDrawADDelegateAdapter(home));
        adapter.addItemViewDelegate(new SelfDrawMediaADDelegateAdapter(home));

        // Each row maps to the type of the delegate made for it.
        assertEquals(Arrays.asList(0, 1, 2, 3), Arrays.asList(adapter.getItemViewType(0),
                adapter.getItemViewType(1), adapter.getItemViewType(2), adapter.getItemViewType(3)));
        // A media ad is also a feed ad: the self-drawn delegate would take it, the later one wins.
        assertTrue(new SelfDrawADDelegateAdapter(home).isForViewType(media, 3));
        // The story delegate turns down ad rows.
        assertFalse(new StoryDelegateAdapter(home).isForViewType(feed, 2));
    }

    /**
     * Wraps an ad info in a BestStory flagged as an ad, which is how the delegates tell ad rows
     * apart.
     */
    private static BestStory ad(cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo info) {
        BestStory bean = new BestStory();
        bean.setAd(true);
        bean.setAdInfo(info);
        return bean;
    }
}
