/*
 * One story list entry with picture URL, detail URL, summary and title; Serializable so it can be
 * put in an Intent.
 */
package com.alex.onekey.baby.bean;

import java.io.Serializable;

/**
 * 宝宝故事Bean
 */
public class StoryBean implements Serializable {
    /**
     * Lists all four fields as text, printing null for any unset one.
     */
    @Override
    public String toString() {
        return "StoryBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", infoUrl='" + infoUrl + '\'' +
                ", info='" + info + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public String imgUrl; //获得故事图片地址
    public String infoUrl;//故事的详细信息地址
    public String info;// 故事简介信息
    public String title;// 故事标题
}
