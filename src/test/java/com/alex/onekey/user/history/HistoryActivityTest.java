/*
 * Tests the history page over HistoryBean rows written straight into the local XSql table. setUp
 * adds two best-story rows with scan times 1 and 2, and tests add more as needed. The tests check
 * newest-first order and clearing through the confirm dialog. They check paging of 15 rows with
 * load more and refresh driven by drags, and the play icon of an audio row across two openings.
 * They also check that opening an entry needs a signed-in user, and the result the caller gets
 * when the page ends.
 */
package com.alex.onekey.user.history;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alex.onekey.user.R;
import com.alex.onekey.user.RecordingComponent;
import com.alex.onekey.user.UserPages;
import com.alex.onekey.user.login.LoginActivity;
import com.calvilia.xsql.XSql;
import com.calvilia.xsql.dao.IBaseDao;
import com.calvilia.xsql.where.WhereBuilder;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.cache.HistoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private final UserPages pages = new UserPages();
    /**
     * The table the page reads, so rows inserted here show up when the page opens, and the clear
     * can be checked against it.
     */
    private final IBaseDao<HistoryBean> dao = XSql.getDBManager(RuntimeEnvironment.getApplication()).getBaseDao(HistoryBean.class);

    @Before
    public void setUp() {
        add("s1", "小兔子乖乖", "1");
        add("s2", "三只小猪", "2");
    }

    /**
     * The data JSON carries objectId and title and dataClass names BestStory; the click test reads
     * both back from the BestStory passed on.
     */
    private void add(String objectId, String title, String scanTime) {
        HistoryBean bean = new HistoryBean();
        bean.setObjectId(objectId);
        bean.setTitle(title);
        bean.setDesc("desc " + title);
        // The scan time orders the list: with 1 and 2, the row of time 2 comes first.
        bean.setScanTime(scanTime);
        bean.setDataClass(BestStory.class.getName());
        bean.setData("{\"objectId\":\"" + objectId + "\",\"title\":\"" + title + "\"}");
        dao.insert(bean);
    }

    /**
     * Looks up a row's view holder on the page's list; a position with no bound view gives null.
     */
    private static RecyclerView.ViewHolder row(ActivityController<HistoryActivity> history, int position) {
        RecyclerView recycler = history.get().findViewById(R.id.recycler);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void historyListsTheRowsNewestFirstAndClearsThemAll() {
        ActivityController<HistoryActivity> history = pages.open("User_Start_History_Page");
        RecyclerView recycler = history.get().findViewById(R.id.recycler);
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("三只小猪", ((TextView) row(history, 0).itemView.findViewById(R.id.item_title)).getText().toString());

        history.get().findViewById(R.id.tv_func).performClick();
        // The positive button of the confirm dialog does the clear; idling lets it finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_positive).performClick();
        UserPages.idle();

        assertEquals(0, recycler.getAdapter().getItemCount());
        // The clear empties the table as well as the list: a query with an empty WhereBuilder
        // returns no rows.
        assertTrue(dao.query(new WhereBuilder()).isEmpty());
        // Backing out and destroying the page sends the caller its result, which is success after
        // a clear.
        history.get().findViewById(R.id.iv_back).performClick();
        history.pause().stop().destroy();
        assertTrue(pages.results.get(0).isSuccess());
    }

    @Test
    public void loadMoreAndRefreshKeepTheListInStep() {
        // Adds s3 to s17, 15 more rows and 17 in all; the first page shows 15.
        for (int i = 3; i <= 17; i++) add("s" + i, "故事" + i, String.valueOf(i));
        ActivityController<HistoryActivity> history = pages.open("User_Start_History_Page");
        RecyclerView recycler = history.get().findViewById(R.id.recycler);
        assertEquals(15, recycler.getAdapter().getItemCount());

        // Dragging up from 650 to 350 loads the two remaining rows: 15 + 2 = 17.
        pull(recycler, 650, 350);
        assertEquals(17, recycler.getAdapter().getItemCount());
        // The 10000-pixel layout holds every row, so the child count matches the adapter.
        assertEquals(17, recycler.getChildCount());
        // a refresh after a load more reloads the first page only
        pull(recycler, 350, 650);
        assertEquals(15, recycler.getAdapter().getItemCount());
        assertEquals(15, recycler.getChildCount());
    }

    @Test
    public void anAudioStoryShowsItsPlayIconEachTime() {
        HistoryBean bean = new HistoryBean();
        bean.setObjectId("a1");
        bean.setTitle("摇篮曲");
        bean.setScanTime("9");
        bean.setDataClass(BabyStory.class.getName());
        // Only the JSON data holds the description and an audio URL; the bean's own desc is never
        // set.
        bean.setData("{\"objectId\":\"a1\",\"desc\":\"睡吧\",\"audioUrl\":\"http://127.0.0.1/a.mp3\"}");
        dao.insert(bean);
        // Opens the page twice, so both the first load and a later one must show the play icon.
        for (int i = 0; i < 2; i++) {
            // the second time the description comes from the database
            ActivityController<HistoryActivity> history = pages.open("User_Start_History_Page");
            // Scan time 9 beats 1 and 2, so the audio row is at position 0.
            assertEquals(View.VISIBLE, row(history, 0).itemView.findViewById(R.id.item_play).getVisibility());
        }
        // The description from the data has been written into the stored row.
        assertEquals("睡吧", dao.query(new WhereBuilder().eq("objectId", "a1")).get(0).getDesc());
    }

    /** A finger dragging the list from one height to another, then a layout of it. */
    private static void pull(RecyclerView list, int from, int to) {
        list.measure(0, 0);
        // A tall layout so every row is laid out and within reach of the drag.
        list.layout(0, 0, 320, 10000);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // The first move goes a tenth of the way: from 650 to 350 it lands at 620, and from 350 to
        // 650 at 380.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) / 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
        UserPages.idle();
        // Lays the list out again so rows changed by the gesture get view holders and child views.
        list.measure(0, 0);
        list.layout(0, 0, 320, 10000);
    }

    @Test
    public void anEntryOpensItsStoryOnlyForASignedInUser() {
        RecordingComponent main = new RecordingComponent("MainComponent");
        ActivityController<HistoryActivity> history = pages.open("User_Start_History_Page");

        // Position 1 is s1, the older row; no user is signed in yet.
        row(history, 1).itemView.performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.calls.isEmpty());

        // Signing in while the page stays open is enough; the next click on the row goes through.
        UserPages.signIn("13812345678");
        row(history, 1).itemView.performClick();
        assertEquals("Main_Start_Story_Detail_Page", main.calls.get(0).getActionName());
        // The data JSON comes back as a BestStory with s1's id and title.
        BestStory story = main.calls.get(0).getParamItem("data");
        assertEquals("s1", story.getObjectId());
        assertEquals("小兔子乖乖", story.getTitle());

        // leaving without clearing tells the caller nothing changed
        history.pause().stop().destroy();
        assertEquals("CCResult{error=nothing to do}", pages.results.get(0).toString());
    }
}
