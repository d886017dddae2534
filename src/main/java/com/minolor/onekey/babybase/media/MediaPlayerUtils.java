package com.minolor.onekey.babybase.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays one audio stream at a time on an android.media.MediaPlayer and reports duration,
 * progress, buffering, completion, errors and play/pause state to the listeners a screen sets.
 * Starting and seeking go through MpListUtils, which holds the players of the process. All calls
 * and callbacks are on the main thread.
 */
public class MediaPlayerUtils {

    public interface OnPlayerProgressListener {
        void onDuration(int duration);

        void onProgress(int progress);
    }

    public interface OnBufferingListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onBufferStart(MediaPlayer mp);

        void onBufferCompletion(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        void onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnPlayerStateListener {
        /**
         * isPause is true when playback stops or pauses, false when it starts.
         */
        void onMediaPlayerState(boolean isPause);

        void onPrepared();
    }

    /** How often (ms) onProgress reports the position while playing. */
    private static final long PROGRESS_INTERVAL = 500;

    /**
     * mPrepared is true from onPrepared until the next setData, stop or error. Position, seek and
     * start are gated on it, as MediaPlayer rejects them before preparing.
     */
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    /**
     * A start asked for while preparing. pause, stop, setData and an error all clear it.
     */
    private boolean mPlayWhenPrepared;
    private boolean mSeekCompleteAutoPlay;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnPlayerProgressListener mProgressListener;
    private OnBufferingListener mBufferingListener;
    private OnCompletionListener mCompletionListener;
    private OnErrorListener mErrorListener;
    private OnPlayerStateListener mStateListener;

    /**
     * The tick reschedules itself only while playing, so it ends by itself after a pause or
     * completion.
     */
    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            if (isPlayer()) {
                if (mProgressListener != null) {
                    mProgressListener.onProgress(mPlayer.getCurrentPosition());
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public void setPlayerProgressListener(OnPlayerProgressListener listener) {
        mProgressListener = listener;
    }

    public void setBufferingListener(OnBufferingListener listener) {
        mBufferingListener = listener;
    }

    public void setCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setPlayerStateListener(OnPlayerStateListener listener) {
        mStateListener = listener;
    }

    /**
     * With this on, playback goes on (or starts) when a seek completes.
     */
    public void setSeekCompleterAutoPlay(boolean autoPlay) {
        mSeekCompleteAutoPlay = autoPlay;
    }

    /**
     * Drops what was playing and starts preparing url, a stream of the given AudioManager stream
     * type. It plays once prepared if start was asked for meanwhile.
     *
     * @throws IOException if the source cannot be opened
     */
    public void setData(String url, int streamType) throws IOException {
        // The tick is stopped and the flags cleared before the reset, so no tick or late start
        // touches the player in its reset state.
        stopProgress();
        mPrepared = false;
        mPlayWhenPrepared = false;
        // The player is reused after a reset. After an error mPlayer is null, so a new one is
        // built here.
        if (!resetPlayer()) {
            mPlayer = createPlayer();
        }
        // Listeners see the paused state for the whole time it is preparing.
        notifyState(true);
        mPlayer.setAudioStreamType(streamType);
        // If this throws, listeners have had onMediaPlayerState(true) but no onBufferStart, and
        // mPrepared stays false.
        mPlayer.setDataSource(url);
        // Returns at once; the prepared callback comes later on the main thread.
        mPlayer.prepareAsync();
        if (mBufferingListener != null) {
            mBufferingListener.onBufferStart(mPlayer);
        }
    }

    /**
     * Whether it is playing now (not while it is still preparing).
     */
    public boolean isPlayer() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public void pause() {
        // Cleared even when not playing, so a pause during preparing cancels the pending start.
        mPlayWhenPrepared = false;
        if (isPlayer()) {
            mPlayer.pause();
            stopProgress();
            notifyState(true);
        }
    }

    /**
     * Stops and drops the source; setData must come before playing again.
     */
    public void stop() {
        // Read before mPrepared is cleared, because isPlayer depends on it.
        boolean wasPlaying = isPlayer();
        mPlayWhenPrepared = false;
        mPrepared = false;
        stopProgress();
        // Reset, not released, so setData can reuse the same player.
        resetPlayer();
        if (wasPlaying) {
            notifyState(true);
        }
    }

    /**
     * Plays now if prepared, otherwise as soon as it is.
     */
    void start() {
        if (mPlayer == null) {
            return;
        }
        if (!mPrepared) {
            mPlayWhenPrepared = true;
            return;
        }
        // The state is reported only on a real change, so repeated starts send no extra events.
        if (!mPlayer.isPlaying()) {
            mPlayer.start();
            notifyState(false);
        }
        // The tick is removed before posting, so repeated starts never run two tick chains.
        stopProgress();
        mHandler.post(mProgressTick);
    }

    /**
     * Seeks within a prepared source; does nothing before that.
     */
    void seekTo(int ms) {
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo(ms);
        }
    }

    /**
     * Resets the present player for reuse; false when there is none.
     */
    private boolean resetPlayer() {
        if (mPlayer == null) {
            return false;
        }
        mPlayer.reset();
        return true;
    }

    private MediaPlayer createPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            // Set before the callbacks, so a listener may call start or seek from within them.
            mPrepared = true;
            if (mProgressListener != null) {
                mProgressListener.onDuration(mp.getDuration());
            }
            if (mBufferingListener != null) {
                mBufferingListener.onBufferCompletion(mp);
            }
            if (mStateListener != null) {
                mStateListener.onPrepared();
            }
            if (mPlayWhenPrepared) {
                mPlayWhenPrepared = false;
                // This calls start() directly. The other players were paused when
                // MpListUtils.start set the pending flag.
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            stopProgress();
            if (mProgressListener != null) {
                // The duration is sent as the last progress so the bar reaches the end. mPrepared
                // stays true, and a later start plays the stream again from the beginning.
                mProgressListener.onProgress(mp.getDuration());
            }
            notifyState(true);
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            boolean wasPlaying = mPrepared;
            mPrepared = false;
            mPlayWhenPrepared = false;
            stopProgress();
            // The paused state is reported only if the source had been prepared; an error while
            // preparing sends only onError.
            if (wasPlaying) {
                notifyState(true);
            }
            if (mErrorListener != null) {
                mErrorListener.onError(mp, what, extra);
            }
            // The listener may have released it (the audio screens do), so it is never reused:
            // released here too (twice is harmless) and replaced on the next setData.
            mp.release();
            if (mPlayer == mp) {
                mPlayer = null;
            }
            // Handled here, so no completion follows the error.
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (mBufferingListener != null) {
                mBufferingListener.onBufferingUpdate(mp, percent);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mBufferingListener != null) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mBufferingListener.onBufferStart(mp);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mBufferingListener.onBufferCompletion(mp);
                }
            }
            // false: the info is only observed, not claimed as handled.
            return false;
        });
        player.setOnSeekCompleteListener(mp -> {
            // Gated on mPrepared, as the player may have been reset or released by the time the
            // seek completes.
            if (mProgressListener != null && mPrepared) {
                mProgressListener.onProgress(mp.getCurrentPosition());
            }
            // This goes through start(), not MpListUtils, so the other players are not paused
            // here.
            if (mSeekCompleteAutoPlay) {
                start();
            }
        });
        return player;
    }

    private void stopProgress() {
        mHandler.removeCallbacks(mProgressTick);
    }

    private void notifyState(boolean isPause) {
        if (mStateListener != null) {
            mStateListener.onMediaPlayerState(isPause);
        }
    }
}
