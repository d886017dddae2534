// Stand-in for the com.tengdong EasySDK SDK (not served by any registry): its logger.
package com.tengdong.base.utils;

import android.util.Log;

public class EasyLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
