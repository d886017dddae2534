package com.minolor.onekey.babybase.bmob;

import cn.bmob.v3.BmobObject;

/**
 * Policy addresses for one channel: the service agreement and the privacy policy.
 */
public class BabyPrivacy extends BmobObject {
    /**
     * There are no setters, so these values come only from loading the record.
     */
    private String channel;
    private String service;
    private String privacy;

    public String getChannel() {
        return channel;
    }

    public String getService() {
        return service;
    }

    public String getPrivacy() {
        return privacy;
    }
}
