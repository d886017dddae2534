/*
 * Records one user's saved story as a Bmob object. The user is linked both as a BabyUser reference
 * and by objectId, and the story through BabyStory and BestStory references plus its class name,
 * type and objectId. storyType takes BmobConst.StoryType codes, for example 2 for an entry of the
 * story list.
 */
package com.minolor.onekey.babybase.bmob;

import cn.bmob.v3.BmobObject;

public class BabyCollection extends BmobObject {
    private BabyStory babyStory;
    private String storyClassName;//故事类名
    private int storyType;//故事类型，见 BmobConst.StoryType
    private String storyObjectId;//故事对应的 objectId
    private BabyUser babyUser;
    private String userObjectId;//对应用户的id
    private BestStory bestStory;

    public BabyStory getBabyStory() {
        return babyStory;
    }

    /**
     * Only this setter returns the object for chaining; the others here return void.
     */
    public BabyCollection setBabyStory(BabyStory babyStory) {
        this.babyStory = babyStory;
        return this;
    }

    public String getUserObjectId() {
        return userObjectId;
    }

    public void setUserObjectId(String userObjectId) {
        this.userObjectId = userObjectId;
    }

    public BabyUser getBabyUser() {
        return babyUser;
    }

    public void setBabyUser(BabyUser babyUser) {
        this.babyUser = babyUser;
    }

    public int getStoryType() {
        return storyType;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    public String getStoryClassName() {
        return storyClassName;
    }

    public void setStoryClassName(String storyClassName) {
        this.storyClassName = storyClassName;
    }

    public String getStoryObjectId() {
        return storyObjectId;
    }

    public void setStoryObjectId(String storyObjectId) {
        this.storyObjectId = storyObjectId;
    }

    public BestStory getBestStory() {
        return bestStory;
    }

    public void setBestStory(BestStory bestStory) {
        this.bestStory = bestStory;
    }
}
