/*
 * Binds a list of story records to rows in an Android list adapter, using one inflated item layout
 * per row with an image, a title and a description. The story type given at construction decides
 * how each item is cast and where its image comes from. Type 0 treats items as BestStory and loads
 * their own image field. Type 1 treats them as TopBabyStory and loads a URL built from the story
 * id. Rows are recycled through a ViewHolder kept in the view tag, so inflation and view lookups
 * happen once per row view.
 */
package com.alex.onekey.main.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alex.onekey.main.R;
import com.alex.onekey.main.utils.BabyUtils;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.calvilia.common.base.utils.GlideUtils;

import java.util.List;

public class DetailStoryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The element type is unchecked, so each element must be the class that mStoryType implies, or
     * the cast in getView throws a ClassCastException.
     */
    private List<?> mList;
    /**
     * 0 selects BestStory binding and 1 selects TopBabyStory binding; any other value binds
     * nothing to the row.
     */
    private int mStoryType;

    public DetailStoryAdapter(Context context, int storyType, List<?> list) {
        mContext = context;
        mList = list;
        mStoryType = storyType;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getView to bind against it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than the stories
        // themselves.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A null view means there is no row to recycle; inflating with the parent gives correct
        // layout params, while attachToRoot is false because the list view attaches the row
        // itself.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_newstory, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row carries the holder set when it was inflated, which skips the
            // findViewById calls.
            holder = (ViewHolder) view.getTag();
        }

        if (mStoryType == 0) {
            BestStory story = (BestStory) mList.get(i);
            // Placeholder and error share one drawable, so a slow or failed image load looks the
            // same as an empty slot.
            GlideUtils.with(mContext)
                    .load(story.getImage())
                    .placeholder(R.drawable.icon_placeholder_square)
                    .error(R.drawable.icon_placeholder_square)
                    .into(holder.iv);
            holder.title.setText(story.getTitle());
            holder.desc.setText(story.getDesc());
        } else if (mStoryType == 1) {
            TopBabyStory story = (TopBabyStory) mList.get(i);
            GlideUtils.with(mContext)
                    .load(BabyUtils.getStoryLittleUrl(story.getId()))
                    .placeholder(R.drawable.icon_placeholder_square)
                    .error(R.drawable.icon_placeholder_square)
                    .into(holder.iv);
            holder.title.setText(story.getTitle());
            holder.desc.setText(story.getDesc());
        }

        return view;
    }

    /**
     * Caches the three child views of an item row so that binding a recycled row needs no view
     * lookups.
     */
    class ViewHolder {
        public View rootView;
        public ImageView iv;
        public TextView title;
        public TextView desc;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv = rootView.findViewById(R.id.item_home_newstory_iv);
            this.title = rootView.findViewById(R.id.item_home_newstory_title);
            this.desc = rootView.findViewById(R.id.item_home_newstory_desc);
        }

    }
}
