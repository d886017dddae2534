// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent), which no registry
// serves: page starts, page ends and custom events are recorded locally (kept in memory and written
// to the log); nothing is sent anywhere.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TCAgent {

    private static final String TAG = "TCAgent";
    /** The newest records are kept; older ones are dropped past this many. */
    private static final int MAX_RECORDS = 500;
    private static final List<String> RECORDS = new ArrayList<>();

    public static void onPageStart(Context context, String pageName) {
        record("page_start\t" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("page_end\t" + pageName);
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
        record("event\t" + eventId + "\t" + eventLabel);
    }

    private static synchronized void record(String entry) {
        String line = System.currentTimeMillis() + "\t" + entry;
        if (RECORDS.size() == MAX_RECORDS) {
            RECORDS.remove(0);
        }
        RECORDS.add(line);
        Log.d(TAG, line);
    }
}
