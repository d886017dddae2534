// Stand-in for the com.tengdong EasySDK sign-in SDK (not served by any registry): a signed-in user.
package com.tengdong.base.login;

public class LoginResult {
    private final LoginType loginType;
    private final String userId;

    public LoginResult(LoginType loginType, String userId) {
        this.loginType = loginType;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "LoginResult{loginType=" + loginType + ", userId=" + userId + "}";
    }
}
