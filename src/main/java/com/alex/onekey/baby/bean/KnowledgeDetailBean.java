/*
 * Detail record for a knowledge article: title, HTML body, id and image; Serializable.
 */
package com.alex.onekey.baby.bean;

import java.io.Serializable;

public class KnowledgeDetailBean implements Serializable {

    public String title;
    public String html;
    public String id;
    public String img;
}
