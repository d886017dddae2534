/*
 * Feedback row for the Bmob backend. It has setters only and no getters, so this class is filled
 * for writing and never read back.
 */
package com.minolor.onekey.babybase.bmob;

import cn.bmob.v3.BmobObject;

/**
 * Feedback record, written by the app.
 */
public class BabyFeedback extends BmobObject {
    private BabyUser babyUser;
    private String userObjectId;
    private String content;
    private String mobile;
    /**
     * The rating is stored as text, not as a number.
     */
    private String star;

    public void setBabyUser(BabyUser babyUser) {
        this.babyUser = babyUser;
    }

    public void setUserObjectId(String userObjectId) {
        this.userObjectId = userObjectId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
