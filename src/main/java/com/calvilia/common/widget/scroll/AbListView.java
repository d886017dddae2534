package com.calvilia.common.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for use inside a ScrollView: it measures as tall as all its rows, so it never
 * scrolls itself and the outer ScrollView scrolls the whole page.
 */
public class AbListView extends ListView {

    public AbListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every row is measured on each measure pass, so the cost grows with the number of rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec can hold lets ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
