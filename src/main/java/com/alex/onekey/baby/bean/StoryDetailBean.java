/*
 * Detail record for a story: id, title, HTML body and image; Serializable.
 */
package com.alex.onekey.baby.bean;

import java.io.Serializable;

public class StoryDetailBean implements Serializable {

    public String id;
    public String title;
    public String html;
    public String img;
}
