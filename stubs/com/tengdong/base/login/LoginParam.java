// Stand-in for the com.tengdong EasySDK sign-in SDK (not served by any registry): what to log in with.
package com.tengdong.base.login;

public class LoginParam {
    private LoginType loginType;

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }
}
