/*
 * One knowledge list entry with image URL, detail-page URL and title; it is Serializable so it can
 * travel in an Intent extra.
 */
package com.alex.onekey.baby.bean;

import java.io.Serializable;

public class KnowledgeBean implements Serializable {

    public String imgUrl;
    public String infoUrl;
    public String title;

    @Override
    public String toString() {
        return "KnowledgeBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", infoUrl='" + infoUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
