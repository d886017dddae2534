/*
 * Holds one story record as a Bmob object: tags, title, numeric id, body text, description, read
 * value, audio flag and link, week, image, comment and a one-line summary. Every setter returns
 * the same object so a story can be built in one chain. toString prints every field except
 * hasAudio, quoting string fields and leaving tags and id bare.
 */
package com.minolor.onekey.babybase.bmob;

import cn.bmob.v3.BmobObject;

import java.util.List;

public class BabyStory extends BmobObject {
    /**
     * setTags keeps the caller's list itself rather than a copy, so later changes to that list
     * show up here.
     */
    private List<String> tags;
    private String title;
    private int id;
    private String content;
    private String desc;
    /**
     * Kept as a string, not a number.
     */
    private String read;
    private boolean hasAudio;
    private String week;
    private String image;
    private String comment;
    private String audioUrl;
    private String oneword;

    @Override
    public String toString() {
        // Fields that are not set print as null, so a story with only its title "Moon" set shows
        // title='Moon' and content='null'.
        return "BabyStory{" +
                "tags=" + tags +
                ", title='" + title + '\'' +
                ", id=" + id +
                ", content='" + content + '\'' +
                ", desc='" + desc + '\'' +
                ", read='" + read + '\'' +
                ", week='" + week + '\'' +
                ", image='" + image + '\'' +
                ", comment='" + comment + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                ", oneword='" + oneword + '\'' +
                '}';
    }

    public List<String> getTags() {
        return tags;
    }

    public BabyStory setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BabyStory setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getId() {
        return id;
    }

    public BabyStory setId(int id) {
        this.id = id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public BabyStory setContent(String content) {
        this.content = content;
        return this;
    }

    public String getRead() {
        return read;
    }

    public BabyStory setRead(String read) {
        this.read = read;
        return this;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    /**
     * The only field missing from toString output.
     */
    public BabyStory setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
        return this;
    }

    public String getWeek() {
        return week;
    }

    public BabyStory setWeek(String week) {
        this.week = week;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public BabyStory setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getImage() {
        return image;
    }

    public BabyStory setImage(String image) {
        this.image = image;
        return this;
    }

    public String getComment() {
        return comment;
    }

    public BabyStory setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public BabyStory setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        return this;
    }

    public String getOneword() {
        return oneword;
    }

    public BabyStory setOneword(String oneword) {
        this.oneword = oneword;
        return this;
    }
}
