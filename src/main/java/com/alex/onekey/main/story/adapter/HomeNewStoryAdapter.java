package com.alex.onekey.main.story.adapter;

import android.content.Context;

import com.alex.onekey.main.detail.adapter.DetailStoryAdapter;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.bmob.BmobConst;

import java.util.List;

/**
 * The home tab's new stories list: DetailStoryAdapter's rows over a BestStory list.
 */
public class HomeNewStoryAdapter extends DetailStoryAdapter {

    public HomeNewStoryAdapter(Context context, List<BestStory> list) {
        // The type is fixed to BEST_STORY, so the list must hold BestStory rows.
        super(context, BmobConst.StoryType.BEST_STORY, list);
    }
}
