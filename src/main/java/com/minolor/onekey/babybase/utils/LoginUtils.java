package com.minolor.onekey.babybase.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alex.onekey.app.App;

/**
 * Sign-in state and the switches that go with it.
 */
public class LoginUtils {

    /**
     * Set from the remote ad config: when true the app shows no third-party ads.
     */
    private static boolean sUserSelfAD;

    public static boolean isLoginSuccess(Context context) {
        // Any stored user that parses counts as signed in. No check against the server is made
        // here.
        return BabySpUtils.getInstance(context).getUserInfo() != null;
    }

    public static boolean isUserSelfAD() {
        // Held only in memory, so it is false in every new process until the ad config sets it
        // again.
        return sUserSelfAD;
    }

    public static void setIsUserSelfAD(boolean userSelfAD) {
        sUserSelfAD = userSelfAD;
    }

    /**
     * WeChat sign-in is offered where WeChat is installed.
     */
    public static boolean isWechatLoginSupport() {
        try {
            // Flags 0 only ask whether the package exists. NameNotFoundException is the "not
            // installed" answer.
            App.getInstance().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
