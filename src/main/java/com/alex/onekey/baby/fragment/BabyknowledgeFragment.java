/*
 * Shows knowledge items in a paged two-column grid backed by the mDatas list, which the adapter
 * shares. Setup shows the loading state and asks the presenter for the first page. Pull-to-refresh
 * asks for it again, and scrolling to the end calls getMoreData. The presenter answers through
 * load, which replaces mDatas, loadMoreData, which appends to it, or showError.
 */
package com.alex.onekey.baby.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alex.onekey.R;
import com.alex.onekey.baby.adapter.KnowledgeAdapter;
import com.alex.onekey.baby.bean.KnowledgeBean;
import com.alex.onekey.baby.contract.KnowledgeContract;
import com.alex.onekey.baby.presenter.KnowledgePresenter;
import com.alex.onekey.base.RootFragment;

import java.util.ArrayList;
import java.util.List;

public class BabyknowledgeFragment extends RootFragment<KnowledgePresenter> implements KnowledgeContract.View {


    private List<KnowledgeBean> mDatas = new ArrayList<>();
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.view_main)
    RecyclerView mRecyclerview;
    private KnowledgeAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_knowledge;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        stateLoading();
        mPresenter.getKnowledgeData();
        mRefresh.setOnRefreshListener(() -> {
            mPresenter.getKnowledgeData();
        });
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        adapter = new KnowledgeAdapter(R.layout.adapter_knowledge, mDatas);
        mRecyclerview.setAdapter(adapter);
        mRecyclerview.setLayoutManager(new GridLayoutManager(mContext,2));
        adapter.setOnLoadMoreListener(() -> {
            mPresenter.getMoreData();
        }, mRecyclerview);

    }

    @Override
    public void load(List<KnowledgeBean> datas) {
        if (mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        stateMain();
        // For example, a refresh that returns 10 items after 30 were shown leaves 10 items, not
        // 40.
        mDatas.clear();
        mDatas.addAll(datas);
        adapter.load(mDatas);
    }

    @Override
    public void loadMoreData(List<KnowledgeBean> datas) {

        stateMain();
        // This resets the adapter's load-more state so that the next scroll to the end can ask for
        // another page.
        adapter.loadMoreComplete();
        mDatas.addAll(datas);
        adapter.load(mDatas);
    }

    @Override
    public void showError() {
        if (mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        // This ends both kinds of pending request, because the error may answer a refresh or a
        // getMoreData call.
        adapter.loadMoreComplete();
        stateError();
    }

}
