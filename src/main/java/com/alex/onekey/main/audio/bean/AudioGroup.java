/*
 * Holds one audio category tile: a drawable resource id for its cover, a display title and an int
 * type code. The setters return this so a group can be built in one chained expression.
 */
package com.alex.onekey.main.audio.bean;

public class AudioGroup {

    /**
     * A drawable resource id, used both as the tile cover and as the list screen's toolbar
     * background.
     */
    private int coverImageRes;
    private String title;
    /**
     * Read by the list screen to choose its query and filter.
     */
    private int type;

    // 0：胎教故事，1:胎教音乐，2：助眠音乐，3：放松身心，4：消除焦虑，5：抵抗抑郁

    public AudioGroup() { }

    public AudioGroup(int coverImageRes, String title, int type) {
        this.coverImageRes = coverImageRes;
        this.title = title;
        this.type = type;
    }

    public int getCoverImageRes() {
        return coverImageRes;
    }

    public AudioGroup setCoverImageRes(int coverImageRes) {
        this.coverImageRes = coverImageRes;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AudioGroup setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getType() {
        return type;
    }

    public AudioGroup setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "AudioGroup{" +
                "coverImageRes=" + coverImageRes +
                ", title='" + title + '\'' +
                ", type=" + type +
                '}';
    }
}
