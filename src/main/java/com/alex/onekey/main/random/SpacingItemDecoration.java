package com.alex.onekey.main.random;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between neighbouring items of a linear list: horizontalSpacing before each item but the
 * first in a horizontal list, verticalSpacing above each item but the first in a vertical one.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 is the first item, and NO_POSITION (-1) is a view being removed or not yet
        // bound. Both get no space.
        if (parent.getChildAdapterPosition(view) <= 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it follows its orientation here. Any
        // other manager gets vertical spacing. Only left or top is set, so no space follows the
        // last item.
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(horizontalSpacing, 0, 0, 0);
        } else {
            outRect.set(0, verticalSpacing, 0, 0);
        }
    }
}
