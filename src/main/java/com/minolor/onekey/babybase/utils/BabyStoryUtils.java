package com.minolor.onekey.babybase.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calvilia.common.base.utils.AppUtils;
import com.calvilia.common.base.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds story image and audio URLs from an id, and opens a QQ chat. All methods are static and
 * hold no state.
 */
public class BabyStoryUtils {

    /**
     * host:port of the story image server; the system property onekey.host overrides it.
     */
    public static final String HOST = System.getProperty("onekey.host", "203.0.113.10:8081");

    /**
     * The int and String overloads build the same path, so getStoryLittleUrl(12) and
     * getStoryLittleUrl("12") both give ".../imgs1/12.png". The String form inserts tc as given,
     * with no encoding.
     */
    public static String getStoryLittleUrl(int i) {
        return String.format("http://%s/imgs1/%d.png", HOST, i);
    }
    /**
     * "imgs2" holds the large image and "imgs1" the small one for the same id. Id 5 gives
     * ".../imgs2/5.png".
     */
    public static String getStoryBigUrl(int i) {
        return String.format("http://%s/imgs2/%d.png", HOST, i);
    }

    public static String getStoryLittleUrl(String tc) {
        return String.format("http://%s/imgs1/%s.png", HOST, tc);
    }

    public static String getStoryBigUrl(String tc) {
        return String.format("http://%s/imgs2/%s.png", HOST, tc);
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
     * A BabyAudio's file is named by its title, in the same audio folder. Unlike getAudioUrl, the
     * title is URL-encoded (a space as %20), since titles hold spaces and Chinese. Without a title
     * there is no file, and the URL is empty.
     */
    public static String getBabyAudioUrl(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        try {
            // URLEncoder does form encoding and turns a space into "+", which a URL path keeps as
            // a literal plus. A "+" in the title is already "%2B" by then, so only spaces change.
            // "小 兔" gives "%E5%B0%8F%20%E5%85%94".
            return getAudioUrl(URLEncoder.encode(title, "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A null or empty number only shows the toast. Any exception thrown while building or starting
     * the intent is caught and reported as QQ not being installed.
     */
    public static void openQQLinkMan(Context activity, String qq_number) {
        if (!TextUtils.isEmpty(qq_number)) {
            try {
                // The number goes into the query string unescaped.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq_number;
                // A missing QQ app surfaces as an exception from starting the intent, which the
                // catch below turns into the toast.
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
