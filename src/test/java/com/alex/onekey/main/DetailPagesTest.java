/*
 * Opens the story detail pages the way other modules do, through CC calls to MainComponent's
 * actions with the story as "data" and a "type" number, and checks the text shown, the read count
 * and collections stored, and the history rows written. Helpers such as row, save, login, record,
 * startNext, text, idle and app come from the static MainRows import. Each query helper idles the
 * main looper before reading what its listener collected. History rows are written off the main
 * thread, so history polls for them.
 */
package com.alex.onekey.main;

import static com.alex.onekey.main.MainRows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alex.onekey.main.category.CategoryDetailActivity;
import com.alex.onekey.main.category.RecStoryDetailActivity;
import com.alex.onekey.main.detail.StoryDetailActivity;
import com.billy.cc.core.component.CC;
import com.calvilia.xsql.XSql;
import com.calvilia.xsql.dao.IBaseDao;
import com.calvilia.xsql.where.WhereBuilder;
import com.minolor.onekey.babybase.bmob.BabyCollection;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.minolor.onekey.babybase.cache.HistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    /** A detail page as another module opens it: MainComponent's action with the story and type. */
    private static View open(String action, BmobObject story, Integer type, Class<? extends Activity> page) {
        // type may be null, as the recommended page is opened without one.
        CC.obtainBuilder("MainComponent").setContext(app()).setActionName(action)
                .addParam("data", story).addParam("type", type).build().call();
        return startNext(page).getWindow().getDecorView();
    }

    /** The history rows, once the page's IO thread has written them. */
    private static List<HistoryBean> history(int expected) throws InterruptedException {
        IBaseDao<HistoryBean> dao = XSql.getDBManager(app()).getBaseDao(HistoryBean.class);
        List<HistoryBean> rows = dao.query(new WhereBuilder());
        // Polls up to 50 times, 50 ms apart (about 2.5 s), until at least expected rows exist.
        // Whatever is there then is returned, so a missing row fails the caller's assert and extra
        // rows come back at once.
        for (int i = 0; i < 50 && rows.size() < expected; i++) {
            Thread.sleep(50);
            rows = dao.query(new WhereBuilder());
        }
        // Idling after the wait delivers any main-thread work the page posted after writing.
        idle();
        return rows;
    }

    private static List<BabyCollection> collections() {
        List<BabyCollection> rows = new ArrayList<>();
        new BmobQuery<BabyCollection>().findObjects(new FindListener<BabyCollection>() {
            @Override
            public void done(List<BabyCollection> list, BmobException e) {
                rows.addAll(list);
            }
        });
        idle();
        return rows;
    }

    private static int storedRead(BestStory story) {
        List<BestStory> rows = new ArrayList<>();
        new BmobQuery<BestStory>().addWhereEqualTo("objectId", story.getObjectId()).findObjects(new FindListener<BestStory>() {
            @Override
            public void done(List<BestStory> list, BmobException e) {
                rows.addAll(list);
            }
        });
        idle();
        // The read count is stored as a string; this expects exactly the one row matching the
        // objectId.
        return Integer.parseInt(rows.get(0).getRead());
    }

    @Test
    public void bestStoryPageShowsTheStoryCountsTheReadAndRecordsHistoryOnce() throws Exception {
        // The first story has an id and a read count of 250; fresh has no id and a low count, for
        // the third visit.
        BestStory story = row(BestStory.class, "{\"id\":\"5\",\"title\":\"小熊过河\",\"content\":\"<p>从前</p>\",\"read\":\"250\"}");
        BestStory fresh = row(BestStory.class, "{\"title\":\"新故事\",\"content\":\"x\",\"read\":\"3\"}");
        save(story, fresh);
        View page = open("Main_Start_Story_Detail_Page", story, 0, CategoryDetailActivity.class);
        assertEquals("小熊过河", text(page, R.id.reader_title));
        // The page shows the loaded 250 while the stored row becomes 251, so one visit adds one
        // read.
        assertEquals("250人阅读", text(page, R.id.story_reader));
        assertEquals(251, storedRead(story));
        List<HistoryBean> rows = history(1);
        assertEquals(1, rows.size());
        assertEquals(BestStory.class.getName(), rows.get(0).getDataClass());

        // The looper idle and the timestamp come before the reopen, so only a row written by this
        // visit can have scanTime at or after reopened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long reopened = System.currentTimeMillis();
        open("Main_Start_Story_Detail_Page", story, 0, CategoryDetailActivity.class);
        Thread.sleep(300);
        rows = history(1);
        // Still one row, but with a new scanTime, so reopening the same story updates its history
        // row instead of adding another.
        assertEquals(1, rows.size());
        assertEquals(1, XSql.getDBManager(app()).getBaseDao(HistoryBean.class)
                .query(new WhereBuilder().ge("scanTime", reopened)).size());

        open("Main_Start_Story_Detail_Page", fresh, 0, CategoryDetailActivity.class);
        int read = storedRead(fresh);
        // Stored with 3 reads, fresh ends between 100 and 499 after one visit rather than at 4.
        assertTrue(String.valueOf(read), read >= 100 && read < 500);
        // A different story does add a second history row.
        assertEquals(2, history(2).size());
    }

    @Test
    public void collectNeedsLoginThenTogglesABabyCollection() {
        // Collects the action names sent to UserComponent, so the login request can be checked.
        List<String> user = record("UserComponent");
        BestStory story = row(BestStory.class, "{\"title\":\"小熊过河\",\"content\":\"x\"}");
        save(story);
        View collect = open("Main_Start_Story_Detail_Page", story, 0, CategoryDetailActivity.class).findViewById(R.id.iv_collect);
        collect.performClick();
        // With no user logged in, collecting sends the user to the login page instead of saving.
        assertEquals("User_Start_Login_Page", user.get(0));

        login();
        collect.performClick();
        idle();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        List<BabyCollection> saved = collections();
        assertEquals(story.getObjectId(), saved.get(0).getStoryObjectId());
        // The stored story type is 0, the type the page was opened with.
        assertEquals(0, saved.get(0).getStoryType());
        collect.performClick();
        idle();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(collections().isEmpty());

        // Collects again, so the page opened next finds an existing collection.
        collect.performClick();
        idle();
        // a later visit finds the collection and takes it back
        open("Main_Start_Story_Detail_Page", story, 0, CategoryDetailActivity.class).findViewById(R.id.iv_collect).performClick();
        idle();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(collections().isEmpty());
    }

    @Test
    public void topBabyStoryShowsItsCategoriesDescriptionAndComment() {
        TopBabyStory story = row(TopBabyStory.class, "{\"id\":3,\"title\":\"分享\",\"describe\":\"亲子时光\","
                + "\"comment\":\"温暖\",\"category\":\"童话,动物\",\"content\":\"内容\"}");
        save(story);
        View page = open("Main_Start_Story_Detail_Page", story, 1, CategoryDetailActivity.class);
        // The category string "童话,动物" is split on the comma, so the float layout gets two
        // children.
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.float_layout)).getChildCount());
        assertEquals("亲子时光", text(page, R.id.sub_title));
        assertEquals("温暖", text(page, R.id.tell_you_content));
    }

    @Test
    public void recommendedStoryPageCollectsTheBabyStory() throws Exception {
        BabyStory story = row(BabyStory.class, "{\"id\":9,\"title\":\"摇篮曲\",\"content\":\"睡吧\",\"comment\":\"安静\"}");
        save(story);
        login();
        View page = open("Main_RecommendStory_Detail_Page", story, null, RecStoryDetailActivity.class);
        assertEquals("摇篮曲", text(page, R.id.reader_title));
        assertEquals("安静", text(page, R.id.tell_you_content));
        // Pages opened through the recommended action record history with type 2 and the BabyStory
        // class name.
        assertEquals(2, history(1).get(0).getType());
        assertEquals(BabyStory.class.getName(), history(1).get(0).getDataClass());

        page.findViewById(R.id.iv_collect).performClick();
        idle();
        BabyCollection saved = collections().get(0);
        // A recommended story is collected with storyType -1 and a link to its BabyStory instead.
        assertEquals(-1, saved.getStoryType());
        assertEquals(story.getObjectId(), saved.getBabyStory().getObjectId());

        // Reopened, the page finds its collection and updates its one history row.
        View again = open("Main_RecommendStory_Detail_Page", story, null, RecStoryDetailActivity.class);
        idle();
        // The reopened page shows the checked icon, so it found the collection saved above.
        assertEquals(R.drawable.ic_collection_checked,
                shadowOf(((android.widget.ImageView) again.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
        // Asking for two rows makes history wait its whole polling time, and only one row still
        // exists.
        assertEquals(1, history(2).size());
    }

    @Test
    public void otherStoryTypesOpenTheGeneralDetailPage() {
        BestStory story = row(BestStory.class, "{\"title\":\"别的\",\"content\":\"x\"}");
        save(story);
        // Type 2 is neither 0 nor 1, so the call opens the general StoryDetailActivity, which
        // shows the toast checked below.
        open("Main_Start_Story_Detail_Page", story, 2, StoryDetailActivity.class);
        assertEquals("其他故事，没东西", ShadowToast.getTextOfLatestToast());
    }
}
