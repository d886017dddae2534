package com.alex.onekey.story.category.bean;

/**
 * One filter chip of the category page: its text and whether it is the selected one.
 */
public class CategoryClassBean {

    /**
     * Only the selection changes; the text stays fixed once built.
     */
    private boolean activated;
    private String text;

    public CategoryClassBean(boolean activated, String text) {
        this.activated = activated;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
