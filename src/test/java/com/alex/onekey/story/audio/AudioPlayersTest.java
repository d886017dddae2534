/*
 * Robolectric tests for the audio component's two player pages, opened through the CC call with a
 * Bmob row passed as the "data" parameter. Rows are written as JSON tables and read back with
 * BmobQuery, so each page receives the same object type a query would give it. Before a page
 * opens, ShadowMediaPlayer is told the duration and any scheduled error for that story's audio
 * URL, so advancing the main looper drives playback, progress and completion. The tests read
 * titles, times and icons (matched by drawable resource id), the ad container, the history row in
 * the XSql database and the collection rows.
 */
package com.alex.onekey.story.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;

import com.alex.onekey.story.audio.detail.AudioStoryDetailActivity;
import com.alex.onekey.story.audio.detail.BabyStoryDetailActivity;
import com.billy.cc.core.component.CC;
import com.calvilia.xsql.XSql;
import com.calvilia.xsql.where.WhereBuilder;
import com.minolor.onekey.babybase.bmob.BabyCollection;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.bmob.BmobConst;
import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.minolor.onekey.babybase.cache.HistoryBean;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.BabyStoryUtils;
import com.minolor.onekey.babybase.utils.LoginUtils;
import com.minolor.onekey.babybase.widget.ReaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * AudioComponent's two players, opened as the home and my tabs open them, over rows in the Bmob
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayersTest {

    private Application app;
    /**
     * Bare host activity used as the component's context; open() reads the player intent it was
     * asked to start.
     */
    private Activity home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Bmob.initialize(app, BmobConst.BMOB_ID);
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the test ads and the saved user so neither carries into the next test.
        ADSuyiNativeAd.setTestAds(null);
        BabySpUtils.getInstance(app).deleteUserInfo();
    }

    private void idle(long ms) {
        // Advances the main looper by the given virtual time; idle(0) runs only the work that is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Replaces the whole "<name>.json" table under the files directory's "bmob" folder.
     */
    private void table(String name, String rows) throws Exception {
        File dir = new File(app.getFilesDir(), "bmob");
        dir.mkdirs();
        Files.write(new File(dir, name + ".json").toPath(), rows.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A one-row TopBabyStory table with a fixed title; top(7, ...) gives objectId "t7" and id 7,
     * with content and comment pasted in unescaped.
     */
    private static String top(int id, String content, String comment) {
        return "[{\"objectId\":\"t" + id + "\",\"id\":" + id + ",\"title\":\"小熊\",\"desc\":\"d\",\"content\":\""
                + content + "\",\"comment\":\"" + comment + "\"}]";
    }

    /**
     * Shared buffer for query results: find() clears it and the listener fills it, so callers read
     * it straight after find() returns.
     */
    private final List<Object> found = new ArrayList<>();

    private void find(BmobQuery<?> query, FindListener listener) {
        found.clear();
        // Results arrive through the main looper, so the idle that follows is what runs the
        // listener before the caller reads the results.
        query.findObjects(listener);
        idle(0);
    }

    private TopBabyStory topStory() {
        find(new BmobQuery<TopBabyStory>(), new FindListener<TopBabyStory>() {
            @Override
            public void done(List<TopBabyStory> list, BmobException e) {
                found.addAll(list);
            }
        });
        // Takes the first row and fails if the table was empty.
        return (TopBabyStory) found.get(0);
    }

    /** Asks AudioComponent for a player with the row, and starts the page it opened. */
    private <T extends Activity> T open(String action, BmobObject data, Class<T> page) {
        // The row goes in under "data", the key the component reads it from.
        CC.obtainBuilder("AudioComponent").setContext(home).setActionName(action)
                .setParams(Collections.singletonMap("data", data)).build().call();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        // Ten milliseconds let the player prepare and start before the test looks at the page.
        idle(10);
        return activity;
    }

    private static int icon(Activity page, int id) {
        // Resolves the resource id the image's drawable was built from, so icons compare against
        // R.drawable ids.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void audio(int id, ShadowMediaPlayer.MediaInfo info) {
        // Registers media info for the URL BabyStoryUtils builds from the id; the page must set
        // that same URL for the info to apply.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BabyStoryUtils.getAudioUrl(id)), info);
    }

    @Test
    public void audioPageReadsPlaysSeeksRecordsHistoryAndShowsTheAd() throws Exception {
        // The content is HTML paragraphs; the reader view has to show the text with the tags
        // removed.
        table("TopBabyStory", top(7, "<p>从前</p><p>有只小熊</p>", "好故事"));
        // 125000 ms is 125 s, that is 2 min 5 s, shown below as "02:05".
        audio(7, new ShadowMediaPlayer.MediaInfo(125000, 0));
        // Ads on and the user's own ad setting off, with one feed ad that has no media.
        BabySpUtils.getInstance(app).setAdAct(true);
        LoginUtils.setIsUserSelfAD(false);
        ADSuyiNativeAd.setTestAds(Collections.singletonList(
                new ADSuyiNativeFeedAdInfo("广告标题", "d", null, null, "看看", false)));

        AudioStoryDetailActivity page = open("Audio_Start_main_page", topStory(), AudioStoryDetailActivity.class);
        assertEquals("小熊", text(page, R.id.tv_audio_title));
        String read = ((ReaderView) page.findViewById(R.id.reader_view)).getText();
        assertTrue(read, read.contains("有只小熊") && !read.contains("<"));
        assertEquals("故事点评", text(page, R.id.tell_you_tip));
        assertEquals("好故事", text(page, R.id.tell_you_content));
        // The day field shows today's day of the month in two digits.
        assertEquals(new SimpleDateFormat("dd").format(new Date()), text(page, R.id.day));

        // Prepared and playing: the total time and the pause button.
        assertEquals("02:05", text(page, R.id.music_all));
        assertEquals(R.drawable.icon_pause, icon(page, R.id.iv_audio_play));
        // Clicking while playing pauses and swaps the icon to the start image.
        page.findViewById(R.id.iv_audio_play).performClick();
        assertEquals(R.drawable.icon_start, icon(page, R.id.iv_audio_play));

        // A drag of the bar seeks there and plays on.
        SeekBar bar = page.findViewById(R.id.music_seek_bar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Start tracking, move to 60000 ms, stop tracking: the page seeks to 60 s, shown as
        // "01:00".
        drag.onStartTrackingTouch(bar);
        bar.setProgress(60000);
        drag.onStopTrackingTouch(bar);
        assertEquals("01:00", text(page, R.id.music_now));
        // Playback resumes after the seek, so the icon is back to pause.
        idle(10);
        assertEquals(R.drawable.icon_pause, icon(page, R.id.iv_audio_play));

        FrameLayout ad = page.findViewById(R.id.ad_container);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("广告标题", ((TextView) ad.findViewById(R.id.tvTitle)).getText().toString());
        // Closing the ad hides the whole container.
        ad.findViewById(R.id.ivClose).performClick();
        assertEquals(View.GONE, ad.getVisibility());

        // The history row is written off the main thread.
        List<HistoryBean> history = new ArrayList<>();
        // The write happens on a background thread, so the table is polled every 20 ms until the
        // row shows up.
        for (long end = SystemClock.uptimeMillis() + 5000; history.isEmpty() && SystemClock.uptimeMillis() < end; ) {
            history = XSql.getDBManager(app).getBaseDao(HistoryBean.class).query(new WhereBuilder().eq("objectId", "t7"));
            Thread.sleep(20);
        }
        assertEquals("小熊", history.get(0).getTitle());
        // The history row records which row class it came from as well as its title.
        assertEquals(TopBabyStory.class.getName(), history.get(0).getDataClass());

        page.findViewById(R.id.iv_back).performClick();
        // The back icon finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void playerShowsTheEndAndAnErrorAsStopped() throws Exception {
        // An empty comment hides the review tip.
        table("TopBabyStory", top(8, "从前", ""));
        audio(8, new ShadowMediaPlayer.MediaInfo(3000, 0));
        AudioStoryDetailActivity page = open("Audio_Start_main_page", topStory(), AudioStoryDetailActivity.class);
        assertEquals(View.GONE, page.findViewById(R.id.tell_you_tip).getVisibility());
        assertEquals(R.drawable.icon_pause, icon(page, R.id.iv_audio_play));

        // After 1.1 s of playback the current time reads one second.
        idle(1100);
        assertEquals("00:01", text(page, R.id.music_now));
        // By 3.6 s the 3 s track has ended: the bar sits at the full 3000 and the icon is back to
        // start.
        idle(2500);
        assertEquals("00:03", text(page, R.id.music_now));
        assertEquals(3000, ((SeekBar) page.findViewById(R.id.music_seek_bar)).getProgress());
        assertEquals(R.drawable.icon_start, icon(page, R.id.iv_audio_play));
        page.finish();

        // The table is rewritten with row 9 only, so topStory() now returns that row.
        table("TopBabyStory", top(9, "从前", ""));
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // The player raises an error 1 s into a 60 s track.
        failing.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        audio(9, failing);
        page = open("Audio_Start_main_page", topStory(), AudioStoryDetailActivity.class);
        assertEquals(R.drawable.icon_pause, icon(page, R.id.iv_audio_play));
        // 1.5 s passes the error, and the page shows the player as stopped.
        idle(1500);
        assertEquals(R.drawable.icon_start, icon(page, R.id.iv_audio_play));
        // The failed player is gone: play does nothing until a new source.
        page.findViewById(R.id.iv_audio_play).performClick();
        idle(10);
        assertEquals(R.drawable.icon_start, icon(page, R.id.iv_audio_play));
    }

    @Test
    public void recommendedStoryPageCollectsAndUncollects() throws Exception {
        table("BabyUser", "[{\"objectId\":\"u1\",\"userName\":\"妈妈\"}]");
        // An empty audioUrl, so the page has nothing to play.
        table("BabyStory", "[{\"objectId\":\"s1\",\"id\":3,\"title\":\"晚安\",\"content\":\"晚安故事\",\"audioUrl\":\"\"}]");
        // The saved user u1 is the one the collection is recorded for.
        BabyUser user = new BabyUser();
        user.setObjectId("u1");
        BabySpUtils.getInstance(app).saveUserInfo(user);
        // Reads the BabyStory row back through a query so the page is given a queried object.
        find(new BmobQuery<BabyStory>(), new FindListener<BabyStory>() {
            @Override
            public void done(List<BabyStory> list, BmobException e) {
                found.addAll(list);
            }
        });
        BabyStory story = (BabyStory) found.get(0);

        BabyStoryDetailActivity page = open("Rec_Audio_Start_main_page", story, BabyStoryDetailActivity.class);
        assertEquals("晚安", text(page, R.id.tv_audio_title));
        // No audio: a page to read only.
        assertEquals(View.GONE, page.findViewById(R.id.iv_audio_play).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.music_seek_bar).getVisibility());

        // Collecting shows a toast, turns the icon to checked and writes one BabyCollection row
        // that points at story s1.
        page.findViewById(R.id.iv_collect).performClick();
        idle(10);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_collection_checked, icon(page, R.id.iv_collect));
        List<BabyCollection> saved = collections();
        assertEquals(1, saved.size());
        assertEquals("s1", saved.get(0).getStoryObjectId());
        page.finish();

        // Opened again, the page finds the collection and uncollects it.
        page = open("Rec_Audio_Start_main_page", story, BabyStoryDetailActivity.class);
        assertEquals(R.drawable.ic_collection_checked, icon(page, R.id.iv_collect));
        // Uncollecting shows a toast, resets the icon and deletes the row.
        page.findViewById(R.id.iv_collect).performClick();
        idle(10);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_collection_normal, icon(page, R.id.iv_collect));
        assertEquals(0, collections().size());
    }

    @Test
    public void playersOpenedWithoutAStoryCloseByTheBackIcon() {
        // Both actions are called with no data parameter at all.
        for (String action : new String[]{"Audio_Start_main_page", "Rec_Audio_Start_main_page"}) {
            CC.obtainBuilder("AudioComponent").setContext(home).setActionName(action).build().call();
            Intent intent = shadowOf(home).getNextStartedActivity();
            // "Rec" actions open the recommended-story player, the others the audio-story player.
            Class<? extends Activity> player = action.startsWith("Rec") ? BabyStoryDetailActivity.class : AudioStoryDetailActivity.class;
            ActivityController<? extends Activity> page = Robolectric.buildActivity(player, intent).setup();
            page.get().findViewById(R.id.iv_back).performClick();
            assertTrue(page.get().isFinishing());
            // Drives the page through pause, stop and destroy so its teardown also runs when no
            // story was loaded.
            page.pause().stop().destroy();
        }
    }

    private List<BabyCollection> collections() {
        // A local list is filled instead of the shared buffer; find() idles the looper, so it is
        // complete when returned.
        List<BabyCollection> list = new ArrayList<>();
        find(new BmobQuery<BabyCollection>(), new FindListener<BabyCollection>() {
            @Override
            public void done(List<BabyCollection> rows, BmobException e) {
                list.addAll(rows);
            }
        });
        return list;
    }
}
