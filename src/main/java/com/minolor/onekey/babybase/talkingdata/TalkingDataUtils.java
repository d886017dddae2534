/*
 * Forwards one custom event, an id plus a label, straight to TalkingData's TCAgent with the
 * caller's context.
 */
package com.minolor.onekey.babybase.talkingdata;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

/**
 * Custom analytics events through TalkingData.
 */
public class TalkingDataUtils {

    public static void event(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }
}
