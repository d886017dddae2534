/*
 * List adapter over BestStory rows; getItemViewType just defers to the base multi-type adapter,
 * which chooses among the item delegates added to it.
 */
package com.alex.onekey.story.beststory.adapter;

import android.content.Context;

import com.minolor.onekey.babybase.bmob.BestStory;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class BestStoryAdapter extends MultiItemTypeAdapter<BestStory> {
    public BestStoryAdapter(Context context, List<BestStory> datas) {
        super(context, datas);

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
