/*
 * Binds each TopBabyStory into one row of a RecyclerView list: the title and description go into
 * two text views, and a cover image, whose URL is derived from the story id, is loaded into an
 * image view. The CommonAdapter base inflates the given layout and calls convert as each row is
 * bound.
 */
package com.alex.onekey.story.topbeststory.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alex.onekey.story.R;
import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.minolor.onekey.babybase.utils.BabyStoryUtils;
import com.calvilia.common.base.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description : This is TopBabyStoryAdapter
 * 优秀故事 适配器
 */
public class TopBabyStoryAdapter extends CommonAdapter<TopBabyStory> {

    /**
     * The layout passed as layoutId must contain item_title, item_desc and item_iv, because
     * convert looks these views up by id.
     */
    public TopBabyStoryAdapter(Context context, int layoutId, List<TopBabyStory> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TopBabyStory topBabyStory, int position) {
        holder.setText(R.id.item_title, topBabyStory.getTitle());
        holder.setText(R.id.item_desc, topBabyStory.getDesc());
        // The image URL is built from the story id, not stored on the item. The same square
        // placeholder shows while loading and when the load fails.
        GlideUtils.with(mContext)
                .load(BabyStoryUtils.getStoryBigUrl(topBabyStory.getId()))
                .dontAnimate()
                .placeholder(R.drawable.icon_placeholder_square)
                .error(R.drawable.icon_placeholder_square)
                .into((ImageView) holder.getView(R.id.item_iv));

    }
}
