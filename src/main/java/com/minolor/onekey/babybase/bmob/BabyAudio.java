/*
 * Holds one audio entry as a Bmob data object: title, VIP flag, type or album id, numeric id,
 * audio link and cover image. Every setter returns the same object, so a record can be built in
 * one chain, for example new BabyAudio().setTitle(t).setNeedVip(true).setId(3).
 */
package com.minolor.onekey.babybase.bmob;

import cn.bmob.v3.BmobObject;

public class BabyAudio extends BmobObject {

    /**
     * These fields have package access, so classes in this package can reach them without the
     * getters.
     */
    String title;//音频标题
    boolean needVip;//是否需要vip
    int type;//音频类型/专辑id
    int id;//目前所用的id
    String audioUrl;//音频的链接
    String coverImage;//封面的logo

    public String getTitle() {
        return title;
    }

    public BabyAudio setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isNeedVip() {
        return needVip;
    }

    public BabyAudio setNeedVip(boolean needVip) {
        this.needVip = needVip;
        return this;
    }

    public int getType() {
        return type;
    }

    public BabyAudio setType(int type) {
        this.type = type;
        return this;
    }

    public int getId() {
        return id;
    }

    public BabyAudio setId(int id) {
        this.id = id;
        return this;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public BabyAudio setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        return this;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public BabyAudio setCoverImage(String coverImage) {
        this.coverImage = coverImage;
        return this;
    }
}
