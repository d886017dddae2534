/*
 * Holds one picture's id and URL, as used in a detail listing.
 */
package com.alex.onekey.baby.bean;

public class PicDetailBean {
    public String id;
    public String url;
}
