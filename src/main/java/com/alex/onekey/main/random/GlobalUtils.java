/*
 * Process-wide holder for the total story count; 0 means the count has not been fetched yet.
 */
package com.alex.onekey.main.random;

/**
 * 总文章数
 */
public class GlobalUtils {

    private int storyTotalCount = 0;

    private static GlobalUtils INSTANCE = new GlobalUtils();

    private GlobalUtils() {
    }

    public static GlobalUtils getInstance() {
        return INSTANCE;
    }


    public int getStoryTotalCount() {
        return storyTotalCount;
    }

    public void setStoryTotalCount(int storyTotalCount) {
        this.storyTotalCount = storyTotalCount;
    }
}
