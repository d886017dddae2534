// Stand-in for the com.tengdong EasySDK sign-in SDK (not served by any registry): the login kinds.
package com.tengdong.base.login;

public enum LoginType {
    WECHAT
}
