/*
 * Shows stories in a paged vertical list backed by the mDatas list, which the adapter shares.
 * Setup shows the loading state and asks the presenter for the first page. Pull-to-refresh asks
 * for the first page again, and reaching the end of the list asks for more. The presenter answers
 * through showListData, which replaces mDatas, showMoreData, which appends to it, or showError.
 * onDestroy releases the banner ad if one is set.
 */
package com.alex.onekey.baby.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alex.onekey.R;
import com.alex.onekey.baby.adapter.StoryAdapter;
import com.alex.onekey.baby.bean.StoryBean;
import com.alex.onekey.baby.contract.StoryContract;
import com.alex.onekey.baby.presenter.StoryPresenter;
import com.alex.onekey.base.RootFragment;
import com.xiaomi.ad.adView.BannerAd;

import java.util.ArrayList;
import java.util.List;

public class BabyStoryFragment extends RootFragment<StoryPresenter> implements StoryContract.View {


    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    private List<StoryBean> mDatas = new ArrayList<>();
    private StoryAdapter   adapter;
    BannerAd mBannerAd;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_story;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        adapter = new StoryAdapter(R.layout.adapter_story, mDatas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        stateLoading();
        mPresenter.getStoryData();
        mSwipeRefresh.setOnRefreshListener(() -> {

            mPresenter.getStoryData();
        });
        mSwipeRefresh.setColorSchemeColors(getColorPrimary());
        adapter.setOnLoadMoreListener(() -> {
            mPresenter.getMoreData();
        }, mRecyclerView);



    }




    private void initAD() {

        mBannerAd.show("YOUR_BANNER_AD_ID");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A failure while recycling the banner is printed, not rethrown, so it cannot break
        // fragment teardown.
        try {
            if(mBannerAd != null){

                mBannerAd.recycle();
            }
        }catch (Exception e){

            e.printStackTrace();
        }



    }

    @Override
    public void showListData(List<StoryBean> datas) {
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        stateMain();
        // Clearing first makes a refresh replace the list rather than append the first page again.
        // The adapter keeps the same mDatas instance.
        mDatas.clear();
        mDatas.addAll(datas);
        adapter.load(mDatas);
    }

    @Override
    public void showMoreData(List<StoryBean> datas) {
        stateMain();
        // loadMoreComplete resets the adapter's load-more state so that the next scroll to the end
        // can ask for another page.
        adapter.loadMoreComplete();
        mDatas.addAll(datas);
        adapter.load(mDatas);
    }

    @Override
    public void showError() {
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        // This also ends a pending load-more, because the error may answer getMoreData instead of
        // the first load.
        adapter.loadMoreComplete();
        stateError();
    }
}
