// Stand-in for SmartSwipe (com.billy.android.swipe.SmartSwipeRefresh), not served: pull-to-refresh
// and pull-to-load-more on any scrolling view. Pulling past its start edge asks the data loader to
// refresh, past its end edge to load more; finished() ends either. Only the members the app calls.
package com.billy.android.swipe;

import android.view.View;

import com.billy.android.swipe.consumer.DrawerConsumer;
import com.billy.android.swipe.consumer.SlidingConsumer;

public class SmartSwipeRefresh {

    public interface SmartSwipeRefreshDataLoader {
        void onRefresh(SmartSwipeRefresh refresh);

        void onLoadMore(SmartSwipeRefresh refresh);
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING_MORE = 2;

    private final SwipeConsumer mConsumer;
    private SmartSwipeRefreshDataLoader mDataLoader;
    private int mState = IDLE;
    private boolean mNoMoreData;
    private boolean mNoMoreDataBeforeRefresh;
    private boolean mLoadMoreDisabled;

    private SmartSwipeRefresh(View view, SwipeConsumer consumer, boolean horizontal) {
        mConsumer = consumer;
        consumer.attach(view, horizontal, this);
    }

    /**
     * The content follows the finger while it is pulled.
     */
    public static SmartSwipeRefresh translateMode(View view, boolean horizontal) {
        return new SmartSwipeRefresh(view, new SlidingConsumer(), horizontal);
    }

    /**
     * Like translateMode, for a drawer-style pull.
     */
    public static SmartSwipeRefresh drawerMode(View view, boolean horizontal) {
        return new SmartSwipeRefresh(view, new DrawerConsumer(), horizontal);
    }

    public SmartSwipeRefresh setDataLoader(SmartSwipeRefreshDataLoader dataLoader) {
        mDataLoader = dataLoader;
        return this;
    }

    public SwipeConsumer getSwipeConsumer() {
        return mConsumer;
    }

    /**
     * Starts a refresh unless a refresh or load-more is already running; tells whether it started.
     */
    boolean startRefresh() {
        if (mState != IDLE) {
            return false;
        }
        mState = REFRESHING;
        mNoMoreDataBeforeRefresh = mNoMoreData;
        mNoMoreData = false;
        if (mDataLoader != null) {
            mDataLoader.onRefresh(this);
        }
        return true;
    }

    /**
     * Starts loading more unless something is already running, load-more is disabled or there is
     * no more data. Called while a load-more runs, it does nothing.
     */
    public void startLoadMore() {
        loadMore();
    }

    /**
     * startLoadMore that tells whether it started.
     */
    boolean loadMore() {
        if (mState != IDLE || mLoadMoreDisabled || mNoMoreData) {
            return false;
        }
        mState = LOADING_MORE;
        if (mDataLoader != null) {
            mDataLoader.onLoadMore(this);
        }
        return true;
    }

    boolean isBusy() {
        return mState != IDLE;
    }

    /**
     * Ends the running refresh or load-more and lets the content go back. There is no header to
     * show the outcome. A successful refresh clears no-more-data (unless the refresh set it again);
     * a failed one keeps it as it was.
     */
    public void finished(boolean success) {
        if (!success && mState == REFRESHING) {
            mNoMoreData = mNoMoreDataBeforeRefresh;
        }
        mState = IDLE;
        mConsumer.release();
    }

    /**
     * While set, pulls at the end edge load nothing more, until a successful refresh.
     */
    public SmartSwipeRefresh setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    public SmartSwipeRefresh disableLoadMore() {
        mLoadMoreDisabled = true;
        return this;
    }
}
