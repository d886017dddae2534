package com.alex.onekey.model.bean;

/**
 * Start image: the picture's address and the line naming its author.
 */
public class WelcomeBean {

    /**
     * Gson fills these fields by name, so they must match the JSON keys.
     */
    public String text;

    public String img;
}
