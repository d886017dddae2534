/*
 * Shows the pictures the injected presenter loads in a two-column grid, with pull-to-refresh to
 * reload them. Setup shows the loading state, asks the presenter for pictures, and builds the
 * adapter and grid. The presenter answers through showBabyPic, stateError or stateEmpty, and each
 * of these stops the refresh spinner.
 */
package com.alex.onekey.baby.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alex.onekey.R;
import com.alex.onekey.baby.adapter.PicAdapter;
import com.alex.onekey.baby.bean.PicBean;
import com.alex.onekey.baby.contract.PicContract;
import com.alex.onekey.baby.presenter.PicPresenter;
import com.alex.onekey.base.RootFragment;

import jameson.io.library.util.ToastUtils;

import java.util.List;

public class BabyPicFragment extends RootFragment<PicPresenter> implements PicContract.View {

    @BindView(R.id.view_main)
    RecyclerView mRecycler;

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private PicAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_pic;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        stateLoading();
        mPresenter.loadBabyPic();

        mAdapter = new PicAdapter(R.layout.pic);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new GridLayoutManager(mContext,2));

        mRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefresh.setOnRefreshListener(()->{
            mPresenter.loadBabyPic();
        });
    }

    @Override
    public void showBabyPic(List<PicBean> datas) {
        // Only a pull-to-refresh leaves the spinner running, because the first load uses the
        // loading state instead.
        if (mRefresh.isRefreshing()){
            mRefresh.setRefreshing(false);
        }
        stateMain();
        // keep an even count so the two-column grid has no gap
        if (datas.size()%2!=0){
            // For example, 7 pictures lose the last one and leave 6, which fill three rows. The
            // caller's list itself is changed.
            datas.remove(datas.size()-1);
        }
        // Replaces the shown pictures, so a pull-to-refresh shows the reloaded ones once.
        mAdapter.setNewData(datas);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void stateError() {
        super.stateError();
        // Turning the spinner off ends a failed pull-to-refresh, so the user can pull again.
        mRefresh.setRefreshing(false);
        ToastUtils.show(mContext,"下载错误。。。请重试。。。");
    }

    @Override
    public void stateEmpty() {
        super.stateError();
        mRefresh.setRefreshing(false);
        ToastUtils.show(mContext,"网络错误，请检查网络");
    }
}
