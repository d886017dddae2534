/*
 * Wraps one Wechat config object behind a plain getter and setter; it is null until set.
 */
package com.minolor.onekey.babybase.cache;

import com.tengdong.base.config.Wechat;

public class ThirdLoginParam {

    private Wechat wechat;


    public Wechat getWechat() {
        return wechat;
    }

    public void setWechat(Wechat wechat) {
        this.wechat = wechat;
    }


}
