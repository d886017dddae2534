/*
 * Holds a single string of HTML markup meant for display.
 */
package com.alex.onekey.baby.bean;

/**
 * 显示Html代码的Bean
 */

public class HtmlBean {
    public String html;
}
