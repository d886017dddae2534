/*
 * Shows the news list inside a pull-to-refresh, load-more wrapper and asks its presenter to load
 * data once the view exists. The base fragment builds the presenter through initPresenter().
 * afterOnCreateView() then binds the views, sets up the list and calls loadData(), which needs
 * mPresenter to be set and the recycler to be found first. Refresh and load-more do not fetch
 * anything; each one only closes its animation after a fixed delay.
 */
package com.alex.onekey.main.news;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alex.onekey.main.R;
import com.billy.android.swipe.SmartSwipeRefresh;
import com.billy.android.swipe.androidx.SmartSwipeWrapperX;
import com.billy.android.swipe.consumer.SlidingConsumer;
import com.calvilia.common.base.base.mvp.MvpFragment;
import com.calvilia.common.base.utils.OsUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.List;

public class NewsFragment extends MvpFragment<NewsPresenter> implements NewsContract.View {

    private QMUIRelativeLayout mToolbarLayout;
    private SmartSwipeWrapperX mNewsSwipeRefresh;
    private RecyclerView mNewsRecycler;
    /**
     * Both callbacks post to the main looper and call finished(true) after 2000 ms. The indicator
     * shows for two seconds and then closes, and no data is requested.
     */
    private SmartSwipeRefresh.SmartSwipeRefreshDataLoader dataLoader = new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
        @Override
        public void onRefresh(final SmartSwipeRefresh ssr) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    //下拉刷新完成后，执行关闭动画
                    ssr.finished(true);
                }
            }, 2000);
        }

        @Override
        public void onLoadMore(final SmartSwipeRefresh ssr) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    //上拉加载更多完成后，执行关闭动画
                    ssr.finished(true);
                }
            }, 2000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void afterOnCreateView(View view) {
        // initView() must run before initAdapter(), because initAdapter() uses mNewsRecycler,
        // which is looked up here.
        initView();
        initAdapter();

        mPresenter.loadData(); // 加载数据
    }

    @Override
    protected NewsPresenter initPresenter() {
        return new NewsPresenter();
    }

    private void initView() {
        mToolbarLayout = findViewById(R.id.toolbar_layout);
        mToolbarLayout.setShadowColor(Color.BLACK);
        mToolbarLayout.setShadowAlpha(0.5f);
        // The 3 dp elevation is converted to pixels for this device, for example 9 px at density
        // 3.
        mToolbarLayout.setShadowElevation(OsUtils.dp2px(mContext, 3.0f));

        mNewsRecycler = findViewById(R.id.news_recycler);
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mNewsRecycler.setLayoutManager(linearLayoutManager);
        // translateMode wraps the recycler so its content slides with the pull. The chained calls
        // allow vertical swipes only, and let nested scrolls and flings in any direction drive the
        // refresh.
        SmartSwipeRefresh.translateMode(mNewsRecycler, false)
                .setDataLoader(dataLoader)
                .getSwipeConsumer()
                .as(SlidingConsumer.class)
                .enableVertical()
                .enableNestedFlyAllDirections(true)
                .enableNestedScrollAllDirections(true);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onTextCallback(String text) {

    }

    @Override
    public void onDataCallback(List<Object> list) {

    }
}
