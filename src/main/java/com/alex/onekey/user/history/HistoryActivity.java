/*
 * Shows browsing history stored in a local XSql table as HistoryBean rows, newest scanTime first,
 * in pages of 15. Pull-to-refresh resets to page 0 and load-more appends the next page. Tapping an
 * entry requires login, rebuilds the stored object from its class name and JSON, and routes it
 * through CC to an audio or story-detail action. Clearing deletes every row after a confirmation
 * dialog and sets a flag, and onDestroy uses that flag to send success or error back to the CC
 * caller named by callId.
 */
package com.alex.onekey.user.history;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobObject;

import com.alex.onekey.user.R;
import com.alex.onekey.user.history.adapter.HistoryAdapter;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.cache.HistoryBean;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.LoginUtils;
import com.billy.android.swipe.SmartSwipeRefresh;
import com.billy.android.swipe.consumer.DrawerConsumer;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.recyclerview.DividerItemDecoration;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.log.XLog;
import com.calvilia.common.widget.dialog.CustomDialog;
import com.calvilia.xsql.XSql;
import com.calvilia.xsql.dao.IBaseDao;
import com.calvilia.xsql.where.WhereBuilder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvClearHistory;
    private RecyclerView mRecycler;
    //是否需要通知我的fragment更新
    private boolean isNeedNotifyMyFragment = false;
    private HistoryAdapter mAdapter;
    private List<HistoryBean> mDatas = new ArrayList<>();
    /**
     * Zero-based page index: refresh resets it to 0 and load-more increments it. It sets both the
     * query page and the adapter insertion index.
     */
    private int page = 0;
    /**
     * Stays null until the first refresh or load-more callback stores it, so the first load from
     * onCreate skips the finish calls.
     */
    private SmartSwipeRefresh mSwipeRefresh;
    private static final int size = 15;

    /**
     * CC call id from the launching intent; onDestroy replies to it exactly once.
     */
    private String callId;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_history;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        callId = getIntent().getStringExtra("callId");

        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this, R.color.colorWhite);
    }

    @Override
    protected void onCreate() {
        initView();

        // The DAO must exist before loadHistoryData runs; it is created after initView and before
        // the first load.
        mBaseDao = XSql.getDBManager(mActivity).getBaseDao(HistoryBean.class);
        initRecycler();
        initSwipeRefresh();
        loadHistoryData();
    }

    private IBaseDao<HistoryBean> mBaseDao;

    /**
     * Appends one page to mDatas and notifies only the inserted range. Example: page 2 returning 7
     * rows inserts them at positions 30 to 36.
     */
    private void loadHistoryData() {
        List<HistoryBean> histories = mBaseDao.query(
                new WhereBuilder()
                        .orderByDesc("scanTime")
                        .page(page, size));

        // A null or empty page means no more data, so load-more is switched off and the gesture is
        // finished.
        if (histories != null && !histories.isEmpty()) {
            XLog.d("## size ## : " + histories.size());
            mDatas.addAll(histories);
            if (mAdapter != null) {
                // The rows inserted start at the first new row; a short last page inserts fewer.
                mAdapter.notifyItemRangeInserted(page * size, histories.size());
            }
            if (mSwipeRefresh != null) {
                mSwipeRefresh.finished(true);
            }
        } else {
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setNoMoreData(true);
                mSwipeRefresh.finished(true);
            }

        }
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HistoryAdapter(mActivity, R.layout.item_history_layout, mDatas);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new DividerItemDecoration(mActivity,
                LinearLayoutManager.VERTICAL, 2, Color.GRAY));
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A logged-out tap only opens the login page; the tapped entry is not opened
                // afterwards, even after a successful login.
                if (!LoginUtils.isLoginSuccess(mActivity)) {
                    startLogin();
                    return;
                }
                try {
                    HistoryBean item = mDatas.get(position);
                    // dataClass holds a class name resolved through the activity's class loader.
                    // If it cannot be found, the exception is printed and the tap does nothing.
                    Class<?> aClass = mActivity.getClassLoader().loadClass(item.getDataClass());
                    BmobObject data = (BmobObject) new Gson().fromJson(item.getData(), aClass);
                    // BabyStory goes to the recorded-audio action, storyType 1 goes to the audio
                    // player, and everything else opens story detail with the item's type added.
                    if (data instanceof BabyStory) {
                        CC.obtainBuilder("AudioComponent")
                                .setActionName("Rec_Audio_Start_main_page")
                                .addParam("data", data)
                                .build()
                                .call();

                    } else if (item.getStoryType() == 1) {
                        // 听歌曲
                        Map<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("data", data);
                        CC.obtainBuilder("AudioComponent")
                                .setContext(mActivity)
                                .setActionName("Audio_Start_main_page")
                                .setParams(stringObjectMap)
                                .build().call();
                    } else {
                        Map<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("data", data);
                        stringObjectMap.put("type", item.getType());
                        CC.obtainBuilder("MainComponent")
                                .setActionName("Main_Start_Story_Detail_Page")
                                .setContext(mActivity)
                                .setParams(stringObjectMap)
                                .build()
                                .call();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

    }

    /**
     * Opens the login page asynchronously with the result delivered on the main thread. After a
     * successful login with a stored user whose baby birthday is empty, it opens the baby-info
     * page next.
     */
    public void startLogin() {
        CC.obtainBuilder("UserComponent")
                .setContext(mActivity)
                .setActionName("User_Start_Login_Page")
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    if (result.isSuccess()) {
                        ToastUtils.toast(mActivity, "登录成功");
                        BabyUser babyUser = BabySpUtils.getInstance(mActivity).getUserInfo();
                        if (babyUser != null && TextUtils.isEmpty(babyUser.getBabyBirthDay())) {
                            // 跳转到宝宝信息
                            CC.obtainBuilder("UserComponent")
                                    .setContext(mActivity)
                                    .setActionName("User_Start_BabyInfo_Page")
                                    .build()
                                    .callAsyncCallbackOnMainThread((cc1, result1) -> {
                                        if (result1.isSuccess()) {
                                            // Subscribers receive a new, empty BabyUser instance
                                            // as the signal, not the stored user.
                                            EventBus.getDefault().post(new BabyUser());
                                        }
                                    });

                        }
                    } else {
                        ToastUtils.toast(mActivity, "取消登录");
                    }
                });
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvClearHistory = findViewById(R.id.tv_func);
        mRecycler = findViewById(R.id.recycler);


        mIvBack.setOnClickListener(this);
        mTvClearHistory.setOnClickListener(this);
        // The shared header action view tv_func serves as the clear-history button.
        mTvClearHistory.setText(getString(R.string.clear_history));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_func) {
            // 清空历史记录
            new CustomDialog.Builder(mActivity)
                    .setGravity(Gravity.CENTER_HORIZONTAL)
                    .setTitle("温馨提示")
                    .setMessage("是否清空历史记录？")
                    .setNegativeButton(R.string.resource_cancel, (di, i) -> {
                        di.dismiss();
                    })
                    .setPositiveButton(R.string.resource_ok, (di, i) -> {
                        // The displayed list is cleared only when deleteAll reports exactly one
                        // row; with any other count the rows stay on screen, but the flag is still
                        // set below.
                        int deletedCount = mBaseDao.deleteAll();
                        if (deletedCount == 1) {
                            mDatas.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        isNeedNotifyMyFragment = true;
                        di.dismiss();
                    })
                    .create()
                    .show();
        }
    }

    private void initSwipeRefresh() {
        final SmartSwipeRefresh.SmartSwipeRefreshDataLoader dataLoader =
                new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
                    @Override
                    public void onRefresh(SmartSwipeRefresh refreshLayout) {
                        mSwipeRefresh = refreshLayout;
                        // Page, list and adapter are reset before loading, so the new first page
                        // is inserted at index 0 (0 × 15) and matches the empty list.
                        page = 0;
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                        loadHistoryData();
                    }

                    @Override
                    public void onLoadMore(SmartSwipeRefresh refreshLayout) {
                        mSwipeRefresh = refreshLayout;
                        // Advances to the next page; loadHistoryData uses the new value for both
                        // the query and the insertion index.
                        page++;
                        loadHistoryData();
                    }
                };

        // The recycler is wrapped in drawer mode, with vertical drag and nested fling and scroll
        // enabled in every direction.
        SmartSwipeRefresh.drawerMode(mRecycler, false)
                .setDataLoader(dataLoader)
                .getSwipeConsumer()
                .as(DrawerConsumer.class)
                .enableVertical()
                .enableNestedFlyAllDirections(true)
                .enableNestedScrollAllDirections(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the refresh reference stored by the loader callbacks.
        mSwipeRefresh = null;
        // Replies success when history was cleared, otherwise an error; the return stops a second
        // result from being sent.
        if (isNeedNotifyMyFragment) {
            CC.sendCCResult(callId, CCResult.success());
            return;
        }
        CC.sendCCResult(callId, CCResult.error("nothing to do"));

    }
}
