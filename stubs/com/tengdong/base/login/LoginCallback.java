// Stand-in for the com.tengdong EasySDK sign-in SDK (not served by any registry): login outcome.
package com.tengdong.base.login;

public interface LoginCallback {
    void onSuccess(LoginResult result);

    void onCancel(LoginType loginType);

    void onError(int code, String msg);
}
