package com.minolor.onekey.babybase.media;

import java.util.Locale;

/**
 * Formats play times for the player's labels.
 */
public class EncodeUtils {

    /**
     * Milliseconds as minutes and seconds, "mm:ss"; 125000 gives "02:05". Minutes go past 59
     * rather than into hours, and a negative time counts as 0.
     */
    public static String long2String(long ms) {
        // Integer division truncates, so 1999 ms shows as "00:01".
        long totalSeconds = Math.max(0, ms) / 1000;
        // Locale.US keeps ASCII digits whatever the device locale is.
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
