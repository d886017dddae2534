/*
 * Parsed image-list response: an error field plus entries that each hold one URL.
 */
package com.alex.onekey.model.bean;

import java.util.List;

public class ImgBean {

    public String error;

    public List<DataBean> results;

    public class DataBean {
        public String url;

    }
}
