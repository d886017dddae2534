package com.minolor.onekey.babybase.bmob;

import java.util.List;

/**
 * The bottom tabs, as the JSON in BabyConfig.bottomTabs.
 */
public class BottomTabsBean {
    /**
     * Filled by Gson by field name, with no annotations, so each field must match its JSON key
     * exactly.
     */
    private List<BottomTabs> bottomTabs;

    public List<BottomTabs> getBottomTabs() {
        return bottomTabs;
    }

    public static class BottomTabs {
        /**
         * One of "home", "audio", "shop", "name", "me".
         */
        private String tags;
        private String title;
        /**
         * "native" for the built-in page; anything else opens url in a web page.
         */
        private String type;
        private String url;
        private boolean show;
        /**
         * There are no setters. A missing JSON key leaves position at 0 and show false.
         */
        private int position;

        public String getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isShow() {
            return show;
        }

        public int getPosition() {
            return position;
        }
    }
}
