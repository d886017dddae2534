/*
 * Drives MediaPlayerUtils through MpListUtils over Robolectric's shadow MediaPlayer, checking the
 * callback order for prepare, start, pause, stop, seek and error recovery. setUp registers the URL
 * as known media so that preparing needs no network, and asynchronous steps only advance when idle
 * drains the main looper. One Listener serves as every callback and appends a short tagged string
 * to events. The tests compare those strings as a whole list or look for single entries. tearDown
 * stops all players through the shared list so no playback carries into the next test.
 */
package com.minolor.onekey.babybase.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerUtilsTest {

    /**
     * Only has to match the data source registered in setUp; nothing is actually fetched from it.
     */
    private static final String URL = "http://127.0.0.1:8081/audio/1.mp3";

    private final List<String> events = new ArrayList<>();
    /**
     * The MediaPlayer last passed to onBufferStart, used to tell whether a new player was built
     * after an error.
     */
    private MediaPlayer lastPlayer;
    private MpListUtils list;
    private MediaPlayerUtils player;

    @Before
    public void setUp() {
        // MediaInfo(90000, 0) gives a 90000 ms duration and no preparation delay, so preparing
        // completes on the first looper drain.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(90000, 0));
        list = MpListUtils.getInstance();
        // A player of its own per test: the shared one outlives the test's Robolectric environment.
        player = new MediaPlayerUtils();
        // As the audio screens do: one object as every listener.
        Listener listener = new Listener();
        player.setPlayerProgressListener(listener);
        player.setBufferingListener(listener);
        player.setCompletionListener(listener);
        player.setErrorListener(listener);
        player.setPlayerStateListener(listener);
    }

    @After
    public void tearDown() {
        list.stopAllMp();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startBeforePreparedPlaysOncePreparedThenPauseAndStop() throws Exception {
        player.setData(URL, AudioManager.STREAM_MUSIC);
        // Starting while the source is still preparing does not play at once, but the request
        // takes effect once preparation finishes on the next drain.
        list.start(player);
        assertFalse(player.isPlayer());

        idle();
        assertTrue(player.isPlayer());
        // The state entries carry isPause. Preparing reports true, the buffer events, the 90000 ms
        // duration and prepared, and playback then reports false and progress 0.
        assertEquals("[state:true, bufferStart, duration:90000, bufferEnd, prepared, state:false, progress:0]",
                events.toString());

        events.clear();
        player.pause();
        assertFalse(player.isPlayer());
        // Pausing reports only state:true and nothing else.
        assertEquals("[state:true]", events.toString());

        list.start(player);
        assertTrue(player.isPlayer());
        // stopAllMp also stops this player, which was started through the shared list.
        list.stopAllMp();
        assertFalse(player.isPlayer());
        // Stopped means the source is gone: starting does nothing until setData.
        list.start(player);
        idle();
        assertFalse(player.isPlayer());
    }

    @Test
    public void seekWithAutoPlayResumesAPausedPlayer() throws Exception {
        player.setData(URL, AudioManager.STREAM_MUSIC);
        idle();
        assertFalse(player.isPlayer());

        // With auto-play on, finishing a seek starts a player that was prepared but not playing.
        player.setSeekCompleterAutoPlay(true);
        events.clear();
        list.seekTo(player, 30000);
        idle();
        assertTrue(player.isPlayer());
        // The seek to 30000 ms is reported as progress:30000, and the resumed playback as
        // state:false.
        assertTrue(events.toString(), events.contains("progress:30000"));
        assertTrue(events.contains("state:false"));
    }

    @Test
    public void afterAnErrorReleasedThePlayerANewSourceStillPlays() throws Exception {
        player.setData(URL, AudioManager.STREAM_MUSIC);
        list.start(player);
        idle();
        MediaPlayer failed = lastPlayer;

        // Fires the error callback on the player that buffered. The listener releases that player
        // in response.
        shadowOf(failed).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(player.isPlayer());
        assertTrue(events.toString(), events.contains("error:1"));

        player.setData(URL, AudioManager.STREAM_MUSIC);
        list.start(player);
        idle();
        assertTrue(player.isPlayer());
        // The second setData builds a different MediaPlayer instead of reusing the released one.
        assertNotSame(failed, lastPlayer);
    }

    /**
     * onBufferingUpdate records nothing, so percentage updates never appear in events.
     */
    private class Listener implements MediaPlayerUtils.OnPlayerProgressListener, MediaPlayerUtils.OnBufferingListener,
            MediaPlayerUtils.OnCompletionListener, MediaPlayerUtils.OnErrorListener, MediaPlayerUtils.OnPlayerStateListener {

        @Override
        public void onDuration(int duration) {
            events.add("duration:" + duration);
        }

        @Override
        public void onProgress(int progress) {
            events.add("progress:" + progress);
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }

        @Override
        public void onBufferStart(MediaPlayer mp) {
            lastPlayer = mp;
            events.add("bufferStart");
        }

        @Override
        public void onBufferCompletion(MediaPlayer mp) {
            events.add("bufferEnd");
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            events.add("completion");
        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {
            events.add("error:" + what);
            // As the audio detail screens do.
            mp.release();
        }

        @Override
        public void onMediaPlayerState(boolean isPause) {
            events.add("state:" + isPause);
        }

        @Override
        public void onPrepared() {
            events.add("prepared");
        }
    }
}
