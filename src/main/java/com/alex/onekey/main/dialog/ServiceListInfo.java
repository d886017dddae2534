package com.alex.onekey.main.dialog;

import androidx.annotation.DrawableRes;

/**
 * One customer-service row: title, logo, description and the platform it opens ("qq", "wx" or
 * "qqgroup").
 */
public class ServiceListInfo {
    /**
     * The constructor does not set this; it stays null until a caller assigns it.
     */
    public String qqNum;
    public int logoDrawable;
    private String title;
    private String desc;
    /**
     * Null until setPlatform is called.
     */
    private String platform;

    public ServiceListInfo(String title, @DrawableRes int logoDrawable, String desc) {
        this.title = title;
        this.logoDrawable = logoDrawable;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
