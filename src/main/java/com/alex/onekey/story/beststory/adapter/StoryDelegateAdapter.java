/*
 * Binds ordinary story rows: it claims every row whose isAd is false and fills in the title,
 * description and cover image.
 */
package com.alex.onekey.story.beststory.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alex.onekey.story.R;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.calvilia.common.base.utils.GlideUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class StoryDelegateAdapter implements ItemViewDelegate<BestStory> {
    private Context mContext;

    public StoryDelegateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_bestory_layout;
    }

    @Override
    public boolean isForViewType(BestStory item, int position) {
        // This is the complement of the ad delegates' checks, which all require isAd, so every
        // non-ad row lands here whatever its ad info.
        return !item.isAd();
    }

    @Override
    public void convert(ViewHolder holder, BestStory bestStory, int position) {
        // Text is set on every bind, so a recycled holder never keeps the previous row's title or
        // description.
        holder.setText(R.id.item_title, bestStory.getTitle());
        holder.setText(R.id.item_desc, bestStory.getDesc());
        // Animation is disabled, and one square placeholder serves both while loading and when the
        // image fails.
        GlideUtils.with(mContext)
                .load(bestStory.getImage())
                .dontAnimate()
                .placeholder(R.drawable.icon_placeholder_square)
                .error(R.drawable.icon_placeholder_square)
                .into((ImageView) holder.getView(R.id.item_iv));
    }
}
