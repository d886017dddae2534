// Stand-in for the com.tengdong EasySDK sign-in/pay SDK (not served by any registry): there is no
// WeChat here and no network, so a login answers an error as when WeChat is not installed, unless
// a test has set the result that the next logins return.
package com.tengdong.core;

import android.app.Activity;
import android.content.Intent;

import com.tengdong.base.login.LoginCallback;
import com.tengdong.base.login.LoginParam;
import com.tengdong.base.login.LoginResult;

public class EasySDK {
    /** Error code of a login when the app of the login type is not installed. */
    public static final int ERROR_APP_NOT_INSTALLED = -2;

    private static final EasySDK INSTANCE = new EasySDK();

    private LoginResult loginResult;

    private EasySDK() {
    }

    public static EasySDK get() {
        return INSTANCE;
    }

    /** The result the following logins answer with; null brings back the "not installed" error. */
    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public void login(Activity activity, LoginParam param, LoginCallback callback) {
        if (loginResult != null) {
            callback.onSuccess(loginResult);
        } else {
            callback.onError(ERROR_APP_NOT_INSTALLED, param.getLoginType() + " is not installed");
        }
    }

    /** The sign-in never opens another app here, so there is no result to take. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
