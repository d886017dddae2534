package com.minolor.onekey.babybase.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the players of the process so that only one plays at a time. Screens share one player,
 * taken with getMediaPlayerUtils, and start and seek through here.
 */
public class MpListUtils {

    /**
     * Double-checked locking needs volatile, so no thread sees a partly built instance.
     */
    private static volatile MpListUtils sInstance;

    /**
     * Players are added and never removed, so each one stays referenced for the life of the
     * process.
     */
    private final List<MediaPlayerUtils> mPlayers = new ArrayList<>();
    private MediaPlayerUtils mSharedPlayer;

    private MpListUtils() {
    }

    public static MpListUtils getInstance() {
        if (sInstance == null) {
            synchronized (MpListUtils.class) {
                if (sInstance == null) {
                    sInstance = new MpListUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * The shared player, the same on every call, so a screen setting its listeners replaces those
     * of the screen before.
     */
    public MediaPlayerUtils getMediaPlayerUtils() {
        if (mSharedPlayer == null) {
            mSharedPlayer = new MediaPlayerUtils();
            mPlayers.add(mSharedPlayer);
        }
        return mSharedPlayer;
    }

    /**
     * Pauses every other player, then starts this one (once prepared).
     */
    public void start(MediaPlayerUtils player) {
        // The others are paused before this one starts, so two never play at once. pause does
        // nothing to a player that is not playing.
        for (MediaPlayerUtils other : mPlayers) {
            if (other != player) {
                other.pause();
            }
        }
        // A player not taken from getMediaPlayerUtils joins on its first start, so later starts of
        // others pause it.
        if (!mPlayers.contains(player)) {
            mPlayers.add(player);
        }
        player.start();
    }

    public void seekTo(MediaPlayerUtils player, int ms) {
        player.seekTo(ms);
    }

    /**
     * Stops every player; each needs setData again before it plays.
     */
    public void stopAllMp() {
        for (MediaPlayerUtils player : mPlayers) {
            player.stop();
        }
    }
}
