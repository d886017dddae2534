package com.minolor.onekey.babybase.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calvilia.common.base.utils.AppUtils;
import com.calvilia.common.base.utils.ToastUtils;

/**
 * Builds story image and audio URLs from an id, and opens a QQ chat. All methods are static and
 * hold no state.
 */
public class Utils {

    /**
     * The int and String overloads build the same path, so getStoryLittleUrl(12) and
     * getStoryLittleUrl("12") both give ".../imgs1/12.png". The String form inserts tc as given,
     * with no encoding.
     */
    public static String getStoryLittleUrl(int i) {
        return String.format("http://203.0.113.10:8081/imgs1/%d.png", i);
    }
    /**
     * "imgs2" holds the large image and "imgs1" the small one for the same id. Id 5 gives
     * ".../imgs2/5.png".
     */
    public static String getStoryBigUrl(int i) {
        return String.format("http://203.0.113.10:8081/imgs2/%d.png", i);
    }

    public static String getStoryLittleUrl(String tc) {
        return String.format("http://203.0.113.10:8081/imgs1/%s.png", tc);
    }

    public static String getStoryBigUrl(String tc) {
        return String.format("http://203.0.113.10:8081/imgs2/%s.png", tc);
    }


    /**
     * A null tc in the String overload is written as "null", giving ".../audio/null.mp3".
     */
    public static String getAudioUrl(int i) {
        return String.format("https://www.media-host.example:8444/tjgs/audio/%d.mp3", i);
    }

    public static String getAudioUrl(String tc) {
        return String.format("https://www.media-host.example:8444/tjgs/audio/%s.mp3", tc);
    }

    /**
     * A null or empty number only shows the toast. Any exception thrown while building or starting
     * the intent is caught and reported as QQ not being installed.
     */
    public static void openQQLinkMan(Context activity, String qq_number) {
        if (!TextUtils.isEmpty(qq_number)) {
            try {
                String friendNum = qq_number;
                // The number goes into the query string unescaped.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + friendNum;
                AppUtils.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.toast(activity, "没有安装qq");
            }
        } else {
            ToastUtils.toast(activity, "QQ号不存在，请联系客服!");
        }

    }
}
