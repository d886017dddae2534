/*
 * Tests the collection page against stored BabyCollection rows. setUp signs in two users, the
 * second last so it is the current one. The first user gets one row, and the second gets three: a
 * best story of type 0, an audio story of type -1 and a row of type 1 with no story. The tests tap
 * rows and check what reaches recording components for other modules. They also remove rows and
 * refresh by pulling the list, and detach a presenter in mid-load.
 */
package com.alex.onekey.user.collection;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alex.onekey.user.R;
import com.alex.onekey.user.RecordingComponent;
import com.alex.onekey.user.UserPages;
import com.google.gson.Gson;
import com.minolor.onekey.babybase.bmob.BabyCollection;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.bmob.BestStory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    /**
     * JUnit makes one instance per test, so each test opens its page from its own host and result
     * list.
     */
    private final UserPages pages = new UserPages();
    /**
     * The current user's type-0 row, which the refresh test deletes.
     */
    private BabyCollection best;

    @Before
    public void setUp() {
        BabyUser other = UserPages.signIn("13900000000");
        BabyUser user = UserPages.signIn("13812345678");
        Gson gson = new Gson();
        BabyStory audio = UserPages.save(gson.fromJson("{\"title\":\"摇篮曲\"}", BabyStory.class));
        BestStory story = UserPages.save(gson.fromJson("{\"title\":\"三只小猪\"}", BestStory.class));
        // The other user's row must not reach the page: the list shows three rows, not four.
        collect(other, story, 0);
        best = collect(user, story, 0);
        collect(user, audio, -1);
        collect(user, null, 1);
    }

    /**
     * Builds and saves a collection of the given type for the user; the story goes in the field
     * matching its class, and null sets neither.
     */
    private static BabyCollection collect(BabyUser user, Object story, int type) {
        BabyCollection c = new BabyCollection();
        c.setBabyUser(user);
        c.setStoryType(type);
        if (story instanceof BabyStory) c.setBabyStory((BabyStory) story);
        if (story instanceof BestStory) c.setBestStory((BestStory) story);
        return UserPages.save(c);
    }

    @Test
    public void theUsersCollectionsOpenTheirStories() {
        // Each component registers itself with CC under the name the page calls and keeps every
        // call it receives.
        RecordingComponent main = new RecordingComponent("MainComponent");
        RecordingComponent audio = new RecordingComponent("AudioComponent");
        ActivityController<CollectionActivity> page = pages.open("User_Start_Collection_Page");
        RecyclerView list = page.get().findViewById(R.id.recycler);
        assertEquals(3, list.getAdapter().getItemCount());

        // Rows follow setUp's order here: best story, audio story, then the type-1 row.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Main_Start_Story_Detail_Page", main.calls.get(0).getActionName());
        assertEquals("三只小猪", main.calls.get(0).<BestStory>getParamItem("data").getTitle());
        assertEquals(0, (int) main.calls.get(0).<Integer>getParamItem("type"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Rec_Audio_Start_main_page", audio.calls.get(0).getActionName());
        assertEquals("摇篮曲", audio.calls.get(0).<BabyStory>getParamItem("data").getTitle());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The type-1 row is answered with a toast.
        assertEquals("暂时不支持该类型故事", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRemovedCollectionLeavesTheListOnRefresh() {
        ActivityController<CollectionActivity> page = pages.open("User_Start_Collection_Page");
        RecyclerView list = page.get().findViewById(R.id.recycler);
        // as the story pages remove a collection
        best.delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        // Idles so the delete finishes before the refresh reads the table.
        UserPages.idle();

        pull(list);

        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out gives the refreshed rows view holders, so position 0 can be
        // read.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        // With the best story gone, the audio story moves up to position 0.
        assertEquals("摇篮曲", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void aRefreshThatFindsNothingLeavesNoRowToTap() {
        ActivityController<CollectionActivity> page = pages.open("User_Start_Collection_Page");
        RecyclerView list = page.get().findViewById(R.id.recycler);
        // Deletes every collection row, the other user's too, so the refresh finds none.
        new BmobQuery<BabyCollection>().findObjects(new FindListener<BabyCollection>() {
            @Override
            public void done(List<BabyCollection> rows, BmobException e) {
                for (BabyCollection c : rows) c.delete(null);
            }
        });
        UserPages.idle();

        pull(list);

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aPresenterDetachedWhileLoadingLoadsAgainOnceAttached() {
        ActivityController<CollectionActivity> page = pages.open("User_Start_Collection_Page");
        // A second presenter on the same page; its first load is started and the presenter
        // detached before the looper is idled, so the answer arrives while detached.
        CollectionPresenter presenter = new CollectionPresenter();
        presenter.attach(page.get());
        presenter.loadData();
        presenter.detach();
        UserPages.idle();

        presenter.attach(page.get());
        presenter.loadData();
        // Had the detached load also added its rows, the count would be 3 + 3 + 3 = 9; 6 shows
        // only the attached load appended.
        UserPages.idle();
        // the page's own three rows and the three this load appended
        assertEquals(6, ((RecyclerView) page.get().findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /** A finger pulling the list down past its top edge, from below the rows. */
    private static void pull(RecyclerView list) {
        // All four events share down time t and are spaced 10 ms apart, as one gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 350, 0));
        // The first move of 20 pixels starts the drag; this one carries it to 650, 300 pixels
        // below the touch-down.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 370, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 650, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 650, 0));
        // Idles so the refresh's answer reaches the list before the caller's checks.
        UserPages.idle();
    }
}
