package com.alex.onekey.main.utils;

import android.content.Context;
import android.os.Bundle;

import cn.bmob.v3.BmobObject;

import com.alex.onekey.main.category.CategoryDetailActivity;
import com.alex.onekey.main.category.RecStoryDetailActivity;
import com.alex.onekey.main.detail.StoryDetailActivity;
import com.minolor.onekey.babybase.bmob.BmobConst;
import com.minolor.onekey.babybase.utils.BabyStoryUtils;
import com.calvilia.common.base.utils.AppUtils;

/**
 * Opens the story detail pages and builds story image URLs.
 */
public class BabyUtils {

    /**
     * BestStory (type 0) and TopBabyStory (type 1) open CategoryDetailActivity; any other type
     * opens the general StoryDetailActivity. Both read the story and its type from the extras.
     */
    public static void toDetailActivity(Context context, int storyType, BmobObject story) {
        Bundle bundle = new Bundle();
        // The detail pages read the story and its type back under these keys.
        bundle.putSerializable(BmobConst.KEY_STORY_BEAN, story);
        bundle.putInt(BmobConst.KEY_STORY_TYPE, storyType);
        if (storyType == BmobConst.StoryType.BEST_STORY || storyType == BmobConst.StoryType.TOP_BABY_STORY) {
            AppUtils.startActivity(context, bundle, CategoryDetailActivity.class);
        } else {
            AppUtils.startActivity(context, bundle, StoryDetailActivity.class);
        }
    }

    /**
     * A recommended BabyStory.
     */
    public static void toRecommendDetailActivity(Context context, BmobObject story) {
        Bundle bundle = new Bundle();
        // No type extra is sent; this page is only for a recommended BabyStory.
        bundle.putSerializable(BmobConst.KEY_STORY_BEAN, story);
        AppUtils.startActivity(context, bundle, RecStoryDetailActivity.class);
    }

    /**
     * These are thin wrappers over BabyStoryUtils, which keeps the image URL rules in one place.
     */
    public static String getStoryLittleUrl(int id) {
        return BabyStoryUtils.getStoryLittleUrl(id);
    }

    public static String getStoryBigUrl(int id) {
        return BabyStoryUtils.getStoryBigUrl(id);
    }

    public static String getStoryBigUrl(String image) {
        return BabyStoryUtils.getStoryBigUrl(image);
    }
}
