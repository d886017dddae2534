/*
 * Supplies one shared preferences helper for the "story_info_config" file, created lazily on the
 * first getInstance call.
 */
package com.minolor.onekey.babybase;

import android.content.Context;

import com.calvilia.common.base.base.BaseSPHelper;

public class StorySpUtils extends BaseSPHelper {

    private static StorySpUtils INSTANCE;
    private static final String spName = "story_info_config";

    public StorySpUtils(Context context) {
        super(context);
    }

    /**
     * Double-checked creation: the outer null test skips the lock once built, the inner one stops
     * two racing threads from each creating an instance; only the first caller's context is used.
     */
    public static StorySpUtils getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (StorySpUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StorySpUtils(context);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    protected String getSpName() {
        return spName;
    }
}
