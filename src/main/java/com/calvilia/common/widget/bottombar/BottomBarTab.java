/*
 * Builds one vertical tab with a 24dp icon from a drawable resource above an 11sp title. The
 * title's colour switches between two app colours with the view's selected state. The tab keeps
 * the index its owning bar gives it, which stays -1 until that bar assigns one.
 */
package com.calvilia.common.widget.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.calvilia.common.widget.R;

/**
 * One tab of a BottomBar: an icon over a title. Selecting the tab selects both, so a selector
 * icon (state_selected) and the title colour follow it.
 */
public class BottomBarTab extends LinearLayout {

    /**
     * -1 means the tab has not yet been placed in a bar.
     */
    private int mTabPosition = -1;

    public BottomBarTab(Context context, @DrawableRes int icon, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        // Converts dp to pixels, rounded to nearest: at density 2.75, 24 × 2.75 + 0.5 = 66.5,
        // which the cast turns into 66.
        int size = (int) (24 * density + 0.5f);
        addView(iconView, new LayoutParams(size, size));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // States are matched in order: the first entry applies when the view is selected, and the
        // empty set matches every other state.
        titleView.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.widget_tab_selected),
                        ContextCompat.getColor(context, R.color.widget_tab_normal)}));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (2 * density + 0.5f);
        addView(titleView, lp);
    }

    void setTabPosition(int position) {
        mTabPosition = position;
    }

    int getTabPosition() {
        return mTabPosition;
    }
}
