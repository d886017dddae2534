package com.minolor.onekey.babybase.bmob;

import cn.bmob.v3.BmobObject;

/**
 * Taobao coupon record; cutMsg is the "淘口令" text copied to the clipboard.
 */
public class TBInfo extends BmobObject {
    /**
     * There are no setters; the app only reads these records.
     */
    private String title;
    private String desc;
    private String cutMsg;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCutMsg() {
        return cutMsg;
    }
}
