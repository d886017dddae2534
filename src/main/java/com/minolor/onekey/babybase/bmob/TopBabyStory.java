/*
 * A story record loaded from the Bmob backend and read through getters; only read and hasAudio can
 * be changed afterwards, so a screen can update them on an object it already holds.
 */
package com.minolor.onekey.babybase.bmob;

import cn.bmob.v3.BmobObject;

/**
 * "最新亲子分享" story record (BmobConst.StoryType.TOP_BABY_STORY). Its image and audio addresses
 * are built from id.
 */
public class TopBabyStory extends BmobObject {
    /**
     * A numeric id of its own, kept apart from the objectId that the BmobObject base carries.
     */
    private int id;
    private String title;
    private String desc;
    /**
     * desc and describe are separate fields; neither getter falls back to the other.
     */
    private String describe;
    private String content;
    private String comment;
    /**
     * Comma-separated, e.g. "经典故事,0~1岁".
     */
    private String category;
    private String read;
    private boolean hasAudio;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescribe() {
        return describe;
    }

    public String getContent() {
        return content;
    }

    public String getComment() {
        return comment;
    }

    public String getCategory() {
        return category;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }
}
