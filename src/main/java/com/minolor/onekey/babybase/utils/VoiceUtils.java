/*
 * Provides a static audio-playback entry point that takes a Uri.
 */
package com.minolor.onekey.babybase.utils;

import android.net.Uri;

public class VoiceUtils {


    public static void playAudio(Uri uri) {
    }

}
