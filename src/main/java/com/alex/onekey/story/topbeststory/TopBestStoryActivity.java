/*
 * Shows a paged list of TopBabyStory records with pull-to-refresh and load-more, driven by a
 * TopBestStoryPresenter. onCreate builds the views, adapter and swipe handling, then requests the
 * first page. Results come back through the View callbacks, which append to mDatas, the list
 * backing the adapter. A refresh clears that list before reloading, while load-more only appends.
 * Tapping an item hands the record to another component through CC.
 */
package com.alex.onekey.story.topbeststory;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobObject;

import com.alex.onekey.story.R;
import com.alex.onekey.story.topbeststory.adapter.TopBabyStoryAdapter;
import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.billy.android.swipe.SmartSwipeRefresh;
import com.billy.cc.core.component.CC;
import com.calvilia.common.base.base.mvp.MvpActivity;
import com.calvilia.common.base.recyclerview.DividerItemDecoration;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.widget.dialog.ProgressCommonDialog;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopBestStoryActivity extends MvpActivity<TopBestStoryPresenter> implements TopBestStoryContract.View, View.OnClickListener {

    private QMUIRelativeLayout mToolbarRl;
    private ImageView mIvBack;
    private TextView mStoryTitle;
    private RecyclerView mRecycler;

    private TopBabyStoryAdapter mAdapter;
    /**
     * Handed to the adapter by reference, so each callback changes this list and then only needs
     * to notify the adapter.
     */
    private List<TopBabyStory> mDatas = new ArrayList<>();
    /**
     * Set only by the data loader, so it stays null until the user first refreshes or loads more;
     * the callbacks check for null because the initial load from onCreate has no swipe object.
     */
    private SmartSwipeRefresh mSwipeRefresh;
    private SmartSwipeRefresh.SmartSwipeRefreshDataLoader dataLoader = new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
        @Override
        public void onRefresh(SmartSwipeRefresh refresh) {
            mSwipeRefresh = refresh;
            // The list is cleared before the request because onDataCallback only appends;
            // otherwise the refreshed first page would land after the old rows.
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            mPresenter.loadData();
        }

        @Override
        public void onLoadMore(SmartSwipeRefresh refresh) {
            mSwipeRefresh = refresh;
            mSwipeRefresh.startLoadMore();
            mPresenter.loadMore();
        }
    };
    private ProgressCommonDialog mProgressDialog;

    @Override
    protected TopBestStoryPresenter initPresenter() {
        return new TopBestStoryPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_activity_beststory;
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
        initSwipeRefresh();
        // Runs after the three init steps so the recycler and adapter exist when results arrive;
        // this first load is reported only by the progress dialog.
        mPresenter.loadData();
    }

    private void initSwipeRefresh() {
        SmartSwipeRefresh.translateMode(mRecycler, false)
                .setDataLoader(dataLoader);
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(mActivity, RecyclerView.VERTICAL, 2, Color.GRAY));
        mAdapter = new TopBabyStoryAdapter(mActivity, R.layout.item_bestory_layout, mDatas);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BmobObject object = mDatas.get(position);
                Map<String, Object> params = new HashMap<>();
                params.put("data", object);
                params.put("type", 1);
                // Starts the detail page by component name and action string rather than by
                // activity class.
                CC.obtainBuilder("MainComponent")
                        .setActionName("Main_Start_Story_Detail_Page")
                        .setContext(mActivity)
                        .setParams(params)
                        .build().call();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @Override
    public void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressCommonDialog(mActivity);
            mProgressDialog.rabbitStyle().setText("加载中");
        }
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog exists yet or it is already hidden; every presenter callback
        // calls this.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDataCallback(List<TopBabyStory> data) {
        // Ends any running refresh or load-more gesture before the new rows are added.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.finished(true);
        }
        // Appends rather than replaces: after a refresh the first page fills an empty list, and
        // later pages extend it, so two pages of 10 give 20 rows.
        mDatas.addAll(data);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetDataFailure(String error) {
        // The model's error text is not shown; the user sees the same toast for every failure.
        ToastUtils.toast(getApplicationContext(), "加载失败");
        if (mSwipeRefresh != null) {
            mSwipeRefresh.finished(false);
        }
    }

    @Override
    public void onNoMoreData() {
        if (mSwipeRefresh != null) {
            // Reached when the model gets an empty page, marking further load-more gestures as
            // exhausted.
            mSwipeRefresh.setNoMoreData(true);
            mSwipeRefresh.finished(true);
        }
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mStoryTitle = findViewById(R.id.story_title);
        mToolbarRl = findViewById(R.id.toolbar_rl);
        mRecycler = findViewById(R.id.story_recycler);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
