// Stand-in for the com.tengdong EasySDK sign-in SDK (not served by any registry): the WeChat app
// settings, used only as a type (ThirdLoginParam holds one).
package com.tengdong.base.config;

public class Wechat {
}
