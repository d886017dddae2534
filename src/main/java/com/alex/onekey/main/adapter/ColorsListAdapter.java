/*
 * Adapter that shows one drawable per grid cell and a check mark on the cell whose position equals
 * mCheckItem. setCheckItem moves the mark and calls notifyDataSetChanged so the grid redraws;
 * views are reused through convertView.
 */
package com.alex.onekey.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alex.onekey.R;

import java.util.List;

/**
 * Colour swatches for the theme picker's grid; the checked one shows a mark.
 */
public class ColorsListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Drawable resource ids, one per cell; the caller's list is kept, not copied, so later changes
     * to it show on the next redraw.
     */
    private final List<Integer> mDrawableIds;
    /**
     * Starts at 0, so the first swatch is marked until setCheckItem is called; a value outside 0
     * to count - 1 marks no cell.
     */
    private int mCheckItem;

    public ColorsListAdapter(Context context, List<Integer> drawableIds) {
        mContext = context;
        mDrawableIds = drawableIds;
    }

    public void setCheckItem(int checkItem) {
        mCheckItem = checkItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDrawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return mDrawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached, since the grid
            // attaches the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_color_swatch, parent, false);
        }
        ImageView color = convertView.findViewById(R.id.iv_color);
        ImageView check = convertView.findViewById(R.id.iv_check);
        color.setImageResource(mDrawableIds.get(position));
        // Both states are set every time because a recycled view may still show the mark of its
        // old position.
        check.setVisibility(position == mCheckItem ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
