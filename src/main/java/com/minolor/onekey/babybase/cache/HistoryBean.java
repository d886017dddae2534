package com.minolor.onekey.babybase.cache;

import com.calvilia.xsql.annotation.Key;

/**
 * One "recently viewed" story, kept in the local database. data holds the story as Gson JSON and
 * dataClass its class name, so the story can be rebuilt.
 */
public class HistoryBean {
    // a row is the story's objectId together with its class (XSql update key)
    @Key
    private String objectId;
    /**
     * With objectId, this forms the row key, so the same story saved twice updates one row rather
     * than adding another.
     */
    @Key
    private String dataClass;
    /**
     * The story as Gson JSON, rebuilt with dataClass. A renamed or moved story class no longer
     * matches the rows saved before.
     */
    private String data;
    /**
     * Uptime in ms, kept as a number so that ordering by it is numeric.
     */
    private long scanTime;
    private String historyId;
    /**
     * 0 BestStory, 1 TopBabyStory, 2 BabyStory.
     */
    private int type;
    /**
     * 1 for an audio story.
     */
    private int storyType;
    private String title;
    private String desc;
    private String imageUrl;
    private String audioUrl;

    public HistoryBean() {
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getDataClass() {
        return dataClass;
    }

    public void setDataClass(String dataClass) {
        this.dataClass = dataClass;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Takes the string form the other times use but stores a long. A null or non-numeric string
     * throws NumberFormatException.
     */
    public void setScanTime(String scanTime) {
        this.scanTime = Long.parseLong(scanTime);
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStoryType() {
        return storyType;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    @Override
    public String toString() {
        // data is left out, so logging a row does not print the whole story JSON.
        return "HistoryBean{" +
                "objectId='" + objectId + '\'' +
                ", dataClass='" + dataClass + '\'' +
                ", historyId='" + historyId + '\'' +
                ", type=" + type +
                ", storyType=" + storyType +
                ", title='" + title + '\'' +
                ", scanTime='" + scanTime + '\'' +
                '}';
    }
}
