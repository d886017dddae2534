/*
 * Shows a scrollable list of BestStory records that BestStoryPresenter loads ten at a time, with
 * pull-to-refresh and load-more driven by SmartSwipeRefresh. The activity owns mDatas and the
 * adapter renders that list directly, so every change to it is followed by notifyDataSetChanged.
 * Each page delivered through onDataCallback is appended. When the ad conditions hold, it also
 * triggers a native ad request whose results are spliced into the same list as BestStory entries
 * flagged as ads and removed again when closed. Tapping an item requires a login first, then hands
 * the story to MainComponent to open its detail page.
 */
package com.alex.onekey.story.beststory;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;

import com.alex.onekey.story.R;
import com.alex.onekey.story.beststory.adapter.BestStoryAdapter;
import com.alex.onekey.story.beststory.adapter.ExpressADDelegateAdapter;
import com.alex.onekey.story.beststory.adapter.SelfDrawADDelegateAdapter;
import com.alex.onekey.story.beststory.adapter.SelfDrawMediaADDelegateAdapter;
import com.alex.onekey.story.beststory.adapter.StoryDelegateAdapter;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.talkingdata.TalkingDataUtils;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.LoginUtils;
import com.billy.android.swipe.SmartSwipeRefresh;
import com.billy.cc.core.component.CC;
import com.calvilia.common.base.base.mvp.MvpActivity;
import com.calvilia.common.base.recyclerview.DividerItemDecoration;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.log.XLog;
import com.calvilia.common.widget.dialog.ProgressCommonDialog;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 更多故事列表
 */
public class BestStoryActivity extends MvpActivity<BestStoryPresenter> implements BestStoryContract.View, View.OnClickListener {

    private ImageView mIvBack;
    private TextView mStoryTitle;
    private QMUIRelativeLayout mToolbarRl;

    private RecyclerView mRecycler;

    @Override
    protected BestStoryPresenter initPresenter() {
        return new BestStoryPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_activity_beststory;
    }

    private ProgressCommonDialog mProgressDialog;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this, R.color.colorWhite);
    }

    /**
     * initView must run first because initAdapter and initSwipeRefresh use mRecycler, and the
     * adapter must exist before loadData so the first page has somewhere to go.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initAdapter();
        initSwipeRefresh();
        mPresenter.loadData();

        TalkingDataUtils.event(this, "故事更多页", "BestStoryActivity");
    }

    private void initSwipeRefresh() {
        // Wraps the recycler with refresh and load-more gestures. The loader below receives the
        // SmartSwipeRefresh instance only when the user pulls, so mSwipeRefresh stays null during
        // the first load started from onCreate.
        SmartSwipeRefresh.translateMode(mRecycler, false).setDataLoader(dataLoader);
    }

    private BestStoryAdapter mAdapter;
    /**
     * Shared with the adapter by reference: stories and ad entries live in this one list, and
     * positions reported by the adapter index into it.
     */
    private List<BestStory> mDatas = new ArrayList<>();

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(mActivity, RecyclerView.VERTICAL, 2, Color.GRAY);
        mRecycler.addItemDecoration(decoration);
        mAdapter = new BestStoryAdapter(mActivity, mDatas);
        // 代理item
        mAdapter.addItemViewDelegate(new StoryDelegateAdapter(mActivity));
        // Each delegate decides which entries of mDatas it draws, so story rows and the three ad
        // layouts share one list.
        mAdapter.addItemViewDelegate(new ExpressADDelegateAdapter(mActivity));
        mAdapter.addItemViewDelegate(new SelfDrawADDelegateAdapter(mActivity));
        mAdapter.addItemViewDelegate(new SelfDrawMediaADDelegateAdapter(mActivity));
        mRecycler.setAdapter(mAdapter);

        // 条目点击
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A user who is not logged in gets the login flow instead of the detail page; the
                // tap is dropped and must be repeated after login.
                if (!LoginUtils.isLoginSuccess(mActivity)) {
                    startLogin();
                    return;
                }
                BestStory story = mDatas.get(position);
                // The story goes to the main component with type 0.
                Map<String, Object> params = new HashMap<>();
                params.put("data", story);
                params.put("type", 0);
                CC.obtainBuilder("MainComponent")
                        .setActionName("Main_Start_Story_Detail_Page")
                        .setContext(mActivity)
                        .setParams(params)
                        .build()
                        .call();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Opens the login page asynchronously, with the result delivered on the main thread. After a
     * successful login, if the stored user has no baby birthday, the baby-info page is opened
     * next. When that succeeds, a new empty BabyUser is posted on the default EventBus for
     * subscribers to react to. A null stored user skips that step.
     */
    public void startLogin() {
        CC.obtainBuilder("UserComponent")
                .setContext(mActivity)
                .setActionName("User_Start_Login_Page")
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    if (result.isSuccess()) {
                        ToastUtils.toast(mActivity, "登录成功");
                        // 如果没有小宝宝生日资料,引导用户输入资料.
                        BabyUser userInfo = BabySpUtils.getInstance(mActivity).getUserInfo();
                        if (userInfo != null && TextUtils.isEmpty(userInfo.getBabyBirthDay())) {
                            //没有小宝宝资料,去宝宝资料页
                            CC.obtainBuilder("UserComponent")
                                    .setContext(mActivity)
                                    .setActionName("User_Start_BabyInfo_Page")
                                    .build()
                                    .callAsyncCallbackOnMainThread((cc2, result2) -> {
                                        if (result2.isSuccess()) {
                                            EventBus.getDefault().post(new BabyUser());
                                        }
                                    });
                        }
                    } else {
                        ToastUtils.toast(mActivity, "取消登录");
                    }
                });
    }

    @Override
    public void showLoading() {
        // The dialog is built once on first use and reused for later loads.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressCommonDialog(mActivity);
            mProgressDialog.rabbitStyle().setText("加载中");
        }
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses only a dialog that exists and is showing, so a hide without a prior show does
        // nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDataCallback(List<BestStory> beanList) {
        // An empty or null page returns before touching the refresh state; the presenter signals
        // the end of data separately through onNoMoreData.
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        // Ends the refresh or load-more animation that started this load, if one did.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.finished(true);
        }
        // Appends rather than replaces; onRefresh clears the list before asking for the first page
        // again.
        mDatas.addAll(beanList);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // 满足广告条件时插入广告
        if (!LoginUtils.isUserSelfAD() && BabySpUtils.getInstance(mActivity).isAdAct()) {
            insertAdInData();
        }
    }

    /**
     * Requests native ads sized to the full screen width by 120 dp, muted, and inserts them into
     * mDatas as they arrive; nothing happens here on failure or render errors.
     */
    private void insertAdInData() {
        ADSuyiNativeAd adSuyiNativeAd = new ADSuyiNativeAd(this);
        // 设置广告父布局的大小
        int screenWidth = OsUtils.getScreenWidth(mActivity);
        int height = OsUtils.dp2px(mActivity, 120);

        // 广告尺寸
        ADSuyiAdSize adSize = new ADSuyiAdSize(screenWidth, height);
        // 自渲染媒体视图尺寸
        ADSuyiAdSize mediaViewSize = new ADSuyiAdSize(screenWidth);
        // 静音播放
        boolean mute = true;
        ADSuyiExtraParams extraParams = new ADSuyiExtraParams.Builder()
                .adSize(adSize)
                .nativeAdMediaViewSize(mediaViewSize)
                .nativeAdPlayWithMute(mute).build();
        adSuyiNativeAd.setLocalExtraParams(extraParams);


        adSuyiNativeAd.setListener(new ADSuyiNativeAdListener() {
            @Override
            public void onAdFailed(ADSuyiError error) {
            }

            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> adInfoList) {
                XLog.d("onAdReceive: " + adInfoList.size());
                // 统计
                TalkingDataUtils.event(mActivity, "信息流广告-故事列表", "广告数据获取成功了");
                // The received event is counted before this check, so an empty response is still
                // recorded as a success.
                if (adInfoList.isEmpty()) {
                    return;
                }
                // 插入的位置
                for (int i = 0; i < adInfoList.size(); i++) {
                    ADSuyiNativeAdInfo info = adInfoList.get(i);
                    XLog.d("onListAdClosed onAdClose put==> " + info);
                    BestStory bean = new BestStory();
                    bean.setAd(true);
                    bean.setAdInfo(info);
                    // Ads go in only once the list holds at least 10 entries, placed counting back
                    // from the end in steps of five. With 10 stories, ad 0 lands at index 9, just
                    // before the last story, and the list grows to 11; ad 1 then lands at 11 - 1 -
                    // 5 = 5. The size is reread after every insert, so each index is measured
                    // against the list including the ads already placed.
                    if (mDatas.size() >= 10) {
                        // 数据不少于10条时才插入
                        mDatas.add(mDatas.size() - 1 - (5 * i), bean);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo adInfo) {
                // 统计
                TalkingDataUtils.event(mActivity, "信息流广告-故事列表", "广告曝光了");

            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo adInfo) {
            }

            // Drops every list entry holding this exact ad info instance, compared by reference.
            // It removes through the iterator so removal during the walk does not throw
            // ConcurrentModificationException. The adapter is refreshed on the main thread 100 ms
            // later.
            @Override
            public void onAdClose(ADSuyiNativeAdInfo adInfo) {
                XLog.d("onListAdClosed onAdClose get==> " + adInfo);
                // 统计
                TalkingDataUtils.event(mActivity, "信息流广告-故事列表", "广告关闭了");
                Iterator<BestStory> iterator = mDatas.iterator();
                while (iterator.hasNext()) {
                    BestStory next = iterator.next();
                    if (next.isAd() && next.getAdInfo() == adInfo) {
                        XLog.d("onListAdClosed onAdClose get11==> " + adInfo);
                        XLog.d("onListAdClosed onAdClose get22==> " + next.getAdInfo());
                        XLog.d("onListAdClosed onAdClose story.isAd()==> " + next.isAd());
                        // 移除广告数据
                        iterator.remove();
                    }
                }

                // 延迟刷新
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }

            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error) {
            }
        });
        // Asks for 2 ads for this position id; results arrive through the listener above.
        adSuyiNativeAd.loadAd("YOUR_ADSUYI_POS_ID", 2);
    }

    @Override
    public void onGetDataFailure(String error) {
        // Uses the application context for the toast; finishing with false reports the refresh or
        // load-more as unsuccessful.
        ToastUtils.toast(getApplicationContext(), "加载失败");
        if (mSwipeRefresh != null) {
            mSwipeRefresh.finished(false);
        }
    }

    @Override
    public void onNoMoreData() {
        // Marks the list as having no more data, then ends the running animation.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setNoMoreData(true);
            mSwipeRefresh.finished(true);
        }
    }

    private SmartSwipeRefresh mSwipeRefresh;
    private boolean isAdLoading = false;
    /**
     * Both callbacks store the SmartSwipeRefresh they are given so the view callbacks can end its
     * animation later. Refresh empties the list and redraws before reloading from the first page;
     * load-more asks the presenter for the next page without clearing.
     */
    private SmartSwipeRefresh.SmartSwipeRefreshDataLoader dataLoader = new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
        @Override
        public void onRefresh(SmartSwipeRefresh refresh) {
            mSwipeRefresh = refresh;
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


    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mStoryTitle = findViewById(R.id.story_title);
        mToolbarRl = findViewById(R.id.toolbar_rl);
        mRecycler = findViewById(R.id.story_recycler);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Only the back icon has this listener; it closes the page.
        if (vid == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name so Umeng can time the visit;
        // the two names must match.
        MobclickAgent.onPageStart("更多故事列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("更多故事列表");
    }
}
