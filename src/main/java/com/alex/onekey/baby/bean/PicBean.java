/*
 * One picture list entry with title, image URL and detail URL; Serializable for Intent extras.
 */
package com.alex.onekey.baby.bean;

import java.io.Serializable;

public class PicBean implements Serializable {

    public String title;
    public String picUrl;
    public String infoUrl;
}
