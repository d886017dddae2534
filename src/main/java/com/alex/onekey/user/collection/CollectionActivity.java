/*
 * Shows the user's collected stories page by page in a vertical list and opens the tapped story.
 * onCreate builds the views and adapter, then asks CollectionPresenter for the first page.
 * Pull-to-refresh clears the list and reloads it, and load-more asks for the next page. The
 * presenter answers through onLoadDataSuccess, onNoMoreData or onLoadDataFailure, which append to
 * mDatas or settle the swipe control. mDatas is the list handed to the adapter, so it is only
 * changed in place, followed by notifyDataSetChanged.
 */
package com.alex.onekey.user.collection;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alex.onekey.user.R;
import com.alex.onekey.user.collection.adapter.CollectionAdapter;
import com.minolor.onekey.babybase.bmob.BabyCollection;
import com.minolor.onekey.babybase.talkingdata.TalkingDataUtils;
import com.billy.android.swipe.SmartSwipeRefresh;
import com.billy.cc.core.component.CC;
import com.calvilia.common.base.base.mvp.MvpActivity;
import com.calvilia.common.base.recyclerview.DividerItemDecoration;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.log.XLog;
import com.calvilia.common.widget.dialog.ProgressCommonDialog;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : This is CollectionActivity  收藏
 **/

public class CollectionActivity extends MvpActivity<CollectionPresenter> implements View.OnClickListener, CollectionContract.View {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvFunc;
    private RecyclerView mRecycler;
    /**
     * Set only when the swipe control calls the data loader. The first load started from onCreate
     * can therefore finish while this is still null, and then the swipe completion calls are
     * skipped.
     */
    private SmartSwipeRefresh mSwipeRefresh;
    private CollectionAdapter mAdapter;
    /**
     * Handed to the adapter as its data, so a clicked adapter position indexes straight into this
     * list.
     */
    private List<BabyCollection> mDatas = new ArrayList<>();
    private ProgressCommonDialog mProgressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_collection;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this, R.color.colorWhite);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initAdapter();
        // The presenter does nothing here unless a view is attached to it; without one the first
        // page is never requested.
        mPresenter.loadData();
        TalkingDataUtils.event(mActivity, "打开我的收藏", "打开了我的收藏");
    }

    @Override
    protected CollectionPresenter initPresenter() {
        return new CollectionPresenter();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvFunc = findViewById(R.id.tv_func);
        mRecycler = findViewById(R.id.recycler);

        mIvBack.setOnClickListener(this);
        mTvTitle.setText("我的收藏");
        mTvFunc.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void initAdapter() {
        // The row layout is item_history_layout, shared with the history list.
        mAdapter = new CollectionAdapter(this, R.layout.item_history_layout, mDatas);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(mActivity, RecyclerView.VERTICAL, 2, Color.GRAY));
        // The swipe control wraps the recycler, and its refresh and load-more gestures go to
        // dataLoader.
        SmartSwipeRefresh.translateMode(mRecycler, false).setDataLoader(dataLoader);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                final BabyCollection collection = mDatas.get(position);
                TalkingDataUtils.event(mActivity, "我的收藏点击故事", "表名:" + collection.getTableName() + "-> objectId:" + collection.getObjectId());
                // Dispatch order: an item with a babyStory opens the audio page through
                // AudioComponent. Otherwise storyType 0 opens the story detail page through
                // MainComponent with the best story and its type. Anything else only shows a
                // toast; for example, babyStory null with storyType 1 gets the toast.
                if (collection.getBabyStory() != null) {
                    CC.obtainBuilder("AudioComponent")
                            .setActionName("Rec_Audio_Start_main_page")
                            .addParam("data", collection.getBabyStory())
                            .build()
                            .call();
                } else if (collection.getStoryType() == 0) {
                    // 最佳故事  进入详情
                    Map<String, Object> map = new HashMap<>();
                    map.put("data", collection.getBestStory());
                    map.put("type", collection.getStoryType());
                    CC.obtainBuilder("MainComponent")
                            .setActionName("Main_Start_Story_Detail_Page")
                            .setContext(mActivity)
                            .setParams(map)
                            .build()
                            .call();
                } else {
                    // 暂时不支持其它类型
                    ToastUtils.toast(getApplicationContext(), "暂时不支持该类型故事");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    private SmartSwipeRefresh.SmartSwipeRefreshDataLoader dataLoader = new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
        @Override
        public void onRefresh(SmartSwipeRefresh refreshLayout) {
            mSwipeRefresh = refreshLayout;
            // onLoadDataSuccess appends, so the list must be emptied before reloading page 0, or a
            // refresh would show the first page twice.
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            mPresenter.loadData();
        }

        @Override
        public void onLoadMore(SmartSwipeRefresh refreshLayout) {
            mSwipeRefresh = refreshLayout;
            // The presenter advances its own page counter; this only passes the request on.
            mPresenter.loadMoreData();
        }
    };

    @Override
    public void onLoadDataSuccess(List<BabyCollection> list) {
        // A null list adds nothing, but the swipe control is still closed as successful.
        if (null != list) {
            mDatas.addAll(list);
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
        if (mSwipeRefresh != null) {
            mSwipeRefresh.finished(true);
            mSwipeRefresh.startLoadMore();
        }
    }

    @Override
    public void onNoMoreData() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.finished(true);
            // An empty page ends paging: the control is marked as having no more data and
            // load-more is turned off.
            mSwipeRefresh.setNoMoreData(true);
            mSwipeRefresh.disableLoadMore();
        }
    }

    @Override
    public void onLoadDataFailure(String errorMsg) {
        XLog.d("onLoadDataFailure: " + errorMsg);
        if (mSwipeRefresh != null) {
            // A failure leaves the shown items unchanged and closes the swipe control as failed.
            mSwipeRefresh.finished(false);
        }
    }

    @Override
    public void showLoading() {
        // The dialog is built once on first use and reused for later loads.
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressCommonDialog(mActivity);
            mProgressDialog.setText("加载中").rabbitStyle();
        }
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        // The presenter passes this context to the model, which uses it to read the stored user
        // for the query.
        return this;
    }
}
