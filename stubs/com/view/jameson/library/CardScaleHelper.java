// Stand-in for the card-gallery helper com.view.jameson.library.CardScaleHelper, which no registry
// serves: a horizontal RecyclerView of cards that snaps one card to the centre at a time, starting
// at a given card.
package com.view.jameson.library;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardScaleHelper {

    private int mCurrentItemPos;

    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    /**
     * Unlike the library, side cards keep full size.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(mCurrentItemPos);
    }
}
