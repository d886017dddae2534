/*
 * Reads and writes the app's preferences in one named store through the BaseSPHelper getters and
 * setters, keyed by the constants below. The signed-in user and the home dialogs are kept as Gson
 * JSON and rebuilt on every read, while ad parameters and bottom bars are stored as raw JSON text
 * for callers to parse. A missing or unparsable object entry reads as null, so callers treat both
 * like nothing saved.
 */
package com.minolor.onekey.babybase.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calvilia.common.base.base.BaseSPHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.cache.DialogBean;

/**
 * Preferences of the app: the signed-in user, the policy and ad switches and the cached remote
 * config.
 */
public class BabySpUtils extends BaseSPHelper {

    private static BabySpUtils INSTANCE;
    private static final String spName = "baby_info_config";

    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_AGREE_POLICY = "agree_policy";
    private static final String KEY_AD_ACT = "ad_act";
    private static final String KEY_AD_PARAMS = "ad_params";
    private static final String KEY_BOTTOM_BARS = "bottom_bars";
    private static final String KEY_DIALOG_DATA = "dialog_data";
    private static final String KEY_DIALOG_TODAY_SHOWED = "dialog_today_showed_time_stamp";
    private static final String KEY_QQ_CUSTOM_SERVICE = "qq_custom_service";
    private static final String KEY_ONE_WORDS = "one_words";
    private static final String KEY_TODAY_DATE_STAMP = "today_date_stamp";
    private static final String KEY_NEVER_TIPS_BACK = "never_tips_back_dialog";

    private final Gson mGson = new Gson();
    private final Context mAppContext;

    private BabySpUtils(Context context) {
        super(context);
        mAppContext = context.getApplicationContext();
    }

    /**
     * One instance per application object (a test host starts a new one for every test).
     */
    public static BabySpUtils getInstance(Context context) {
        // Rebuilt when the application context differs from the one held, so a new application
        // object never reads through the old context; the second check inside the lock keeps two
        // threads from both building one.
        if (INSTANCE == null || INSTANCE.mAppContext != context.getApplicationContext()) {
            synchronized (BabySpUtils.class) {
                if (INSTANCE == null || INSTANCE.mAppContext != context.getApplicationContext()) {
                    INSTANCE = new BabySpUtils(context);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    protected String getSpName() {
        return spName;
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public BabyUser getUserInfo() {
        String json = getString(KEY_USER_INFO, null);
        // Missing and empty both mean nobody is signed in.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, BabyUser.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void saveUserInfo(BabyUser user) {
        // A null user is written as Gson's text null, which getUserInfo turns back into null.
        setString(KEY_USER_INFO, mGson.toJson(user));
    }

    public void deleteUserInfo() {
        remove(KEY_USER_INFO);
    }

    public String getUserObjectId() {
        // Parses the whole stored JSON on each call; null when nobody is signed in.
        BabyUser user = getUserInfo();
        return user == null ? null : user.getObjectId();
    }

    public boolean isAgreePolicy() {
        // Defaults to false, so a fresh install counts as not agreed.
        return getBoolean(KEY_AGREE_POLICY, false);
    }

    public void setAgreePolicy(boolean agree) {
        setBoolean(KEY_AGREE_POLICY, agree);
    }

    /**
     * The personalised-ads switch; on until the user turns it off.
     */
    public boolean isAdAct() {
        return getBoolean(KEY_AD_ACT, true);
    }

    public void setAdAct(boolean act) {
        setBoolean(KEY_AD_ACT, act);
    }

    public String getAdParams() {
        // Stored and returned as given, unparsed; null when none was saved.
        return getString(KEY_AD_PARAMS, null);
    }

    public void saveAdParams(String json) {
        setString(KEY_AD_PARAMS, json);
    }

    public String getBottomBars() {
        return getString(KEY_BOTTOM_BARS, null);
    }

    public void saveBottomBars(String json) {
        setString(KEY_BOTTOM_BARS, json);
    }

    public DialogBean getDialogData() {
        String json = getString(KEY_DIALOG_DATA, null);
        // Same handling as getUserInfo: missing, empty or unparsable JSON all give null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, DialogBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void saveDialogData(DialogBean dialogBean) {
        setString(KEY_DIALOG_DATA, mGson.toJson(dialogBean));
    }

    /**
     * Notes when the user chose not to see today's dialog again.
     */
    public void saveDialogTodayShowedTimeStamp() {
        // Saved as decimal epoch milliseconds from the device clock.
        setString(KEY_DIALOG_TODAY_SHOWED, System.currentTimeMillis() + "");
    }

    public void saveQQCustomService(String qq) {
        setString(KEY_QQ_CUSTOM_SERVICE, qq);
    }

    /**
     * The sentence of the day, empty when none is stored.
     */
    public String getOneWords() {
        return getString(KEY_ONE_WORDS, "");
    }

    /**
     * Stores today's time (epoch milliseconds, from the device clock) as the date stamp.
     */
    public void requestTodayDateStamp() {
        setString(KEY_TODAY_DATE_STAMP, System.currentTimeMillis() + "");
    }

    public String getTodayDateStamp() {
        // Empty until requestTodayDateStamp has run, so callers must check for empty before
        // handing it to AgeUtils, whose date methods parse with Long.parseLong and fail on empty
        // text.
        return getString(KEY_TODAY_DATE_STAMP, "");
    }

    public boolean isNeverTipsBackDialog() {
        // Defaults to false until neverTipsBackDialog stores true.
        return getBoolean(KEY_NEVER_TIPS_BACK, false);
    }

    public void neverTipsBackDialog(boolean never) {
        setBoolean(KEY_NEVER_TIPS_BACK, never);
    }
}
