/*
 * Plain holder that Gson fills from the cached dialog JSON and writes back to it, as BabySpUtils
 * does in getDialogData and saveDialogData; each entry gives a show switch, a kind, button text,
 * an image and content.
 */
package com.minolor.onekey.babybase.cache;

import java.util.List;

/**
 * The home dialogs, as the JSON in BabyConfig.dialog.
 */
public class DialogBean {
    /**
     * Left null when the JSON has no dialogs key, so callers check it before looping.
     */
    private List<DialogsBean> dialogs;

    public List<DialogsBean> getDialogs() {
        return dialogs;
    }

    public static class DialogsBean {
        private boolean isShow;
        /**
         * One of "gongzhonghao", "activity", "story", "tickets".
         */
        private String type;
        private String buttonText;
        private String image;
        /**
         * Web content or address.
         */
        private String content;
        /**
         * Web page title.
         */
        private String description;

        /**
         * Named isIsShow because the field itself is isShow, which Gson matches to the JSON key of
         * that name.
         */
        public boolean isIsShow() {
            return isShow;
        }

        public String getType() {
            return type;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getImage() {
            return image;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }
    }
}
