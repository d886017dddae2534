package com.calvilia.common.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of BottomBarTabs sharing the width equally; one tab is selected at a time. The first tab
 * added starts selected. A click on a tab, or setCurrentItem, selects it and tells the listener.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private int mCurrentPosition = 0;
    private OnTabSelectedListener mListener;

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void addItem(final BottomBarTab tab) {
        // The position is the tab's index in mTabs at the moment it is added. It counts from 0
        // again after removeAllItem.
        tab.setTabPosition(mTabs.size());
        // Only the tab whose index equals mCurrentPosition starts selected. After removeAllItem
        // that is the first tab added.
        tab.setSelected(mTabs.size() == mCurrentPosition);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured when the tab is added.
                select(tab.getTabPosition());
            }
        });
        mTabs.add(tab);
        // Width 0 with weight 1 gives every tab an equal share of the bar's width.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Removes every tab; the next tab added is the selected one.
     */
    public void removeAllItem() {
        mTabs.clear();
        removeAllViews();
        mCurrentPosition = 0;
    }

    /**
     * Selects the tab at position as a click on it does.
     */
    public void setCurrentItem(int position) {
        select(position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    private void select(int position) {
        // Selecting the current tab changes no state. It only reports onTabReselected.
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        // The position must be a valid index into mTabs, or get throws IndexOutOfBoundsException.
        mTabs.get(position).setSelected(true);
        mTabs.get(prePosition).setSelected(false);
        mCurrentPosition = position;
        if (mListener != null) {
            // Both calls come after mCurrentPosition is updated, with onTabSelected before
            // onTabUnselected.
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }
}
