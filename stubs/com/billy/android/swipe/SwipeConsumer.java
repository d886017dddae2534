// Stand-in for SmartSwipe (com.billy.android.swipe.SwipeConsumer), not served: follows drags on the
// wrapped view and, when the view cannot scroll further, turns a pull past its start edge into a
// refresh and past its end edge into a load-more of its SmartSwipeRefresh.
package com.billy.android.swipe;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeConsumer {

    private static final int PULL_NONE = 0;
    private static final int PULL_START = 1;
    private static final int PULL_END = -1;
    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    private View mTarget;
    private SmartSwipeRefresh mRefresh;
    private boolean mVertical;
    private boolean mNestedScroll;
    private boolean mNestedFly;
    private int mTouchSlop;
    /** How far (px) the content must move before a pull counts. */
    private float mTriggerDistance;

    private float mDownPos;
    private float mBasePos;
    private boolean mDownAtStart;
    private boolean mDownAtEnd;
    private int mPull = PULL_NONE;
    private float mOffset;

    @SuppressLint("ClickableViewAccessibility")
    void attach(View target, boolean horizontal, SmartSwipeRefresh refresh) {
        mTarget = target;
        mRefresh = refresh;
        mVertical = !horizontal;
        mTouchSlop = ViewConfiguration.get(target.getContext()).getScaledTouchSlop();
        mTriggerDistance = 40 * target.getResources().getDisplayMetrics().density;
        target.setOnTouchListener((v, event) -> onTouch(event));
        if (target instanceof RecyclerView) {
            // A clickable row takes the touch-down, so the list's own listener would miss it; the
            // list's item touch listener sees it first. The moves reach the listener once the list
            // takes over the drag.
            ((RecyclerView) target).addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        onTouch(e);
                    }
                    return false;
                }
            });
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                private int mLastState = RecyclerView.SCROLL_STATE_IDLE;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // A fling that comes to rest at the end edge loads more.
                    if (mNestedFly && mLastState == RecyclerView.SCROLL_STATE_SETTLING
                            && newState == RecyclerView.SCROLL_STATE_IDLE && !canScroll(1)) {
                        mRefresh.startLoadMore();
                    }
                    mLastState = newState;
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends SwipeConsumer> T as(Class<T> clazz) {
        return (T) this;
    }

    public SwipeConsumer enableVertical() {
        mVertical = true;
        return this;
    }

    /**
     * With this on, a fling of a RecyclerView that ends at its end edge loads more.
     */
    public SwipeConsumer enableNestedFlyAllDirections(boolean enable) {
        mNestedFly = enable;
        return this;
    }

    /**
     * With this on, a drag that scrolls the content up to an edge goes on as a pull; otherwise only
     * a drag that starts at the edge pulls.
     */
    public SwipeConsumer enableNestedScrollAllDirections(boolean enable) {
        mNestedScroll = enable;
        return this;
    }

    private boolean canScroll(int direction) {
        return mVertical ? mTarget.canScrollVertically(direction) : mTarget.canScrollHorizontally(direction);
    }

    private boolean onTouch(MotionEvent event) {
        // Raw screen positions: the view's own coordinates move with its translation.
        float pos = mVertical ? event.getRawY() : event.getRawX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownPos = pos;
                mDownAtStart = !canScroll(-1);
                mDownAtEnd = !canScroll(1);
                mPull = PULL_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mPull == PULL_NONE) {
                    float moved = pos - mDownPos;
                    if (moved > mTouchSlop && !canScroll(-1) && (mDownAtStart || mNestedScroll)) {
                        mPull = PULL_START;
                    } else if (moved < -mTouchSlop && !canScroll(1) && (mDownAtEnd || mNestedScroll)) {
                        mPull = PULL_END;
                    } else {
                        return false;
                    }
                    // A pull that began mid-scroll is measured from where the edge was reached.
                    mBasePos = (mPull == PULL_START ? mDownAtStart : mDownAtEnd) ? mDownPos : pos;
                }
                // Pulling back past the edge leaves the content at rest, not beyond.
                float distance = (pos - mBasePos) * mPull;
                moveTo(Math.max(0, distance) * DRAG_RATE * mPull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull == PULL_NONE) {
                    return false;
                }
                int pull = mPull;
                mPull = PULL_NONE;
                boolean started = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(mOffset) >= mTriggerDistance) {
                    started = pull == PULL_START ? mRefresh.startRefresh() : mRefresh.loadMore();
                }
                // The content stays pulled open until finished(); if nothing started, or the loader
                // already finished, it goes back at once.
                if (started && mRefresh.isBusy()) {
                    holdOpen(pull == PULL_START);
                } else {
                    release();
                }
                // The view sees the gesture end too.
                return false;
            default:
                return mPull != PULL_NONE;
        }
    }

    /**
     * Keeps the content pulled open by the trigger distance while a refresh or load-more runs.
     */
    void holdOpen(boolean atStart) {
        moveTo(atStart ? mTriggerDistance : -mTriggerDistance);
    }

    /**
     * Lets the content go back to rest.
     */
    void release() {
        mOffset = 0;
        if (mVertical) {
            mTarget.animate().translationY(0).start();
        } else {
            mTarget.animate().translationX(0).start();
        }
    }

    private void moveTo(float offset) {
        mOffset = offset;
        mTarget.animate().cancel();
        if (mVertical) {
            mTarget.setTranslationY(offset);
        } else {
            mTarget.setTranslationX(offset);
        }
    }
}
