/*
 * Builds a settings row in code. The constructor applies default layout settings, reads the icon
 * and title attributes, then adds up to three children in the order icon, title, arrow. The title
 * takes the remaining width with weight 1, so the arrow stays at the right edge.
 */
package com.calvilia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A settings-list row: an optional icon, the title and an arrow on the right. Set from XML with
 * app:civ_icon and app:civ_title; the whole row takes the click.
 */
public class CommonItemView extends LinearLayout {

    public CommonItemView(Context context, AttributeSet attrs) {
        // There is no single-argument constructor, so the view can only be created from XML or
        // with attributes passed in.
        this(context, attrs, 0);
    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int padding = dp(16);
        // The default 16dp horizontal padding is applied only when neither side has padding from
        // XML; top and bottom padding are kept.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }
        setMinimumHeight(dp(52));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
        Drawable icon = a.getDrawable(R.styleable.CommonItemView_civ_icon);
        String title = a.getString(R.styleable.CommonItemView_civ_title);
        // Values are read out before recycle, because the TypedArray may not be used after it.
        a.recycle();

        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            LayoutParams lp = new LayoutParams(dp(22), dp(22));
            lp.rightMargin = dp(12);
            addView(iconView, lp);
        }

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.widget_item_title));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.widget_ic_item_arrow);
        addView(arrow, new LayoutParams(dp(12), dp(12)));
    }

    private int dp(float dp) {
        // Same rounding as OsUtils.dp2px: 52dp at density 3 gives 156.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
