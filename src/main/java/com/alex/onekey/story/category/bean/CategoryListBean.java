/*
 * Serializable holder pairing an integer story type with a Bmob object. It also has a no-argument
 * constructor and setters, so it can be filled in after creation.
 */
package com.alex.onekey.story.category.bean;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;

public class CategoryListBean implements Serializable {

    private @interface TypeValue {
    }

    private int storyType;
    /**
     * Held as the base BmobObject type, so any Bmob record subclass fits here.
     */
    private BmobObject mBmobObject;

    public CategoryListBean(int type, BmobObject object) {
        this.storyType = type;
        mBmobObject = object;
    }

    public CategoryListBean() {

    }

    public int getStoryType() {
        return storyType;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }


    public BmobObject getBmobObject() {
        return mBmobObject;
    }

    public void setBmobObject(BmobObject bmobObject) {
        mBmobObject = bmobObject;
    }
}
