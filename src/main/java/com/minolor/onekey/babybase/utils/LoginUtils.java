package com.minolor.onekey.babybase.utils;

import android.content.Context;

/**
 * Sign-in state and the switches that go with it.
 */
public class LoginUtils {

    /**
     * Set from the remote ad config: when true the app shows no third-party ads.
     */
    private static boolean sUserSelfAD;

    public static boolean isLoginSuccess(Context context) {
        return BabySpUtils.getInstance(context).getUserInfo() != null;
    }

    public static boolean isUserSelfAD() {
        return sUserSelfAD;
    }

    public static void setIsUserSelfAD(boolean userSelfAD) {
        sUserSelfAD = userSelfAD;
    }

    /**
     * WeChat sign-in goes through the Tengdong login SDK, which this build has no working
     * backend for, so the phone sign-in is offered instead.
     */
    public static boolean isWechatLoginSupport() {
        return false;
    }
}
