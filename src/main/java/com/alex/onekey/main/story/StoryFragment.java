/*
 * Drives the home story screen: a banner carousel filled from a Bmob query, four recommended-audio
 * slots, a list of new stories, and popups driven by a dialog config. After the view is created,
 * afterOnCreateView looks up the views, sizes the banner, then asks the presenter for the
 * new-story list and for recommendations keyed by a week and day derived from the stored baby
 * birthday. Results come back through the StoryContract.View callbacks. mRecommendList holds the
 * recommended stories in slot order and is read both when covers are drawn and when a slot is
 * tapped; a HomeDataUpdateEvent clears it and requests again. Taps on banners, slots and new-story
 * items first require a logged-in user, otherwise the login flow starts.
 */
package com.alex.onekey.main.story;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alex.onekey.main.R;
import com.alex.onekey.main.dialog.DialogService;
import com.alex.onekey.main.dialog.HomeServiceInfo;
import com.alex.onekey.main.dialog.ServiceListInfo;
import com.alex.onekey.main.random.ActivitiesDialog;
import com.alex.onekey.main.random.RandomDialog;
import com.alex.onekey.main.random.RandomTicketDialog;
import com.alex.onekey.main.story.adapter.HomeNewStoryAdapter;
import com.alex.onekey.main.utils.BabyUtils;
import com.alex.onekey.main.utils.StoryReaderChangedEvent;
import com.alex.onekey.main.utils.TaoBaoUtils;
import com.alex.onekey.main.web.WebViewActivity;
import com.minolor.onekey.babybase.bmob.BabyBanner;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.bmob.Goods;
import com.minolor.onekey.babybase.cache.DialogBean;
import com.minolor.onekey.babybase.event.BottomTabEvent;
import com.minolor.onekey.babybase.event.HomeDataUpdateEvent;
import com.minolor.onekey.babybase.talkingdata.TalkingDataUtils;
import com.minolor.onekey.babybase.utils.AgeUtils;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.GalleryUtils;
import com.minolor.onekey.babybase.utils.LoginUtils;
import com.minolor.onekey.babybase.utils.Updater;
import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.base.mvp.MvpFragment;
import com.calvilia.common.base.utils.ApkUtils;
import com.calvilia.common.base.utils.AppUtils;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.log.XLog;
import com.calvilia.common.widget.dialog.ProgressCommonDialog;
import com.calvilia.common.widget.scroll.AbListView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the View half of StoryContract for the StoryPresenter built in initPresenter;
 * mPresenter, mActivity, mContext and findViewById are not declared here and come from the
 * MvpFragment hierarchy.
 */
public class StoryFragment extends MvpFragment<StoryPresenter> implements StoryContract.View, View.OnClickListener {

    /**
     * Banner height in pixels, computed in afterOnCreateView and read by initBanner.
     */
    private int bannerHeight = 0;
    private BannerViewPager mHomeBanner;
    /**
     * Banners from the Bmob query in page order; the page click listener indexes it by page
     * position, so it has to hold exactly what was passed to mHomeBanner.create.
     */
    List<BabyBanner> mBannerList = new ArrayList<>();
    private TextView mHomeRecommend;
    private QMUIRelativeLayout mHomeRecommend1Layout;
    private QMUIRadiusImageView mHomeRecommend1Iv;
    private ImageView mIvPlayIcon;
    private TextView mHomeRecommend1Title;
    private TextView mHomeRecommend1Subtitle;
    private QMUIRadiusImageView mHomeRecommend2Iv;
    private TextView mHomeRecommend2Title;
    private QMUIRadiusImageView mHomeRecommend3Iv;
    private TextView mHomeRecommend3Title;
    private QMUIRadiusImageView mHomeRecommend4Iv;
    private TextView mHomeRecommend4Title;
    private TextView mHomeNewStoryTv;
    private TextView mHomeNewStoryMore;
    private AbListView mHomeNewStory;
    /**
     * The same list instance is handed to HomeNewStoryAdapter, so it is updated in place with
     * clear and addAll rather than replaced.
     */
    private List<BestStory> mHomeStoryList = new ArrayList<>();
    private TextView mHomeTitleTv;
    private ImageView mHomeSearchIv;
    private ProgressCommonDialog mProgressDialog;
    private HomeNewStoryAdapter mHomeStoryAdapter;
    private Updater updater;
    /**
     * Recommended stories in slot order: index 0 feeds the large first card, indexes 1 to 3 the
     * small ones, and onClick reads it with the same indexes.
     */
    private List<BabyStory> mRecommendList = new ArrayList<>();
    private boolean isRecoverAudioStory = false;
    private String mCurrentDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_story;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested here so that initData, run later from afterOnCreateView, can read the stored
        // date stamp; initData falls back to the current time if the stamp is still empty.
        BabySpUtils.getInstance(mActivity).requestTodayDateStamp();
        // Registration lets the @Subscribe methods below receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        updater = new Updater(mActivity);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate, so the bus lets go of a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void afterOnCreateView(View contentView) {
        // Two fifths of the screen width, e.g. a 1080 px wide screen gives 1080 * 2 / 5 = 432 px;
        // it must be set before initBanner reads it.
        bannerHeight = OsUtils.getScreenWidth(mActivity) * 2 / 5;
        // initView must run first, because the adapter, the banner and the click handling that
        // follow all use the views it looks up.
        initView();
        initNewStoryAdapter();
        initBanner();
        initData();
        //请求首页数据
        mPresenter.loadNewStoryData();
        // The dialog config is fetched after both data requests have been issued.
        initUpdateInfo();
    }

    /**
     * Derives the week and day sent with the recommendation request. Without a stored birthday the
     * week is random in 0 to 39 and the day stays 1. With one, element 1 of the AgeUtils result is
     * the week and element 2 the day; when element 0 is 1 the week is reduced modulo 40. The week
     * is then clamped to 1..40, e.g. a reduced 45 becomes 5, an unreduced 52 becomes 40 and a
     * random 0 becomes 1.
     */
    private void initData() {
        //随机返回一个0~39数
        int weekInt = new Random().nextInt(40);
        int day = 1;
        BabyUser userInfo = BabySpUtils.getInstance(mContext).getUserInfo();
        if (userInfo != null && userInfo.getBabyBirthDay() != null) {
            // If no date stamp has been stored for today, the current time in milliseconds is
            // passed instead, as a string.
            int[] weekAndDays = AgeUtils.getBirthWeekAndDay(userInfo.getBabyBirthDay(),
                    TextUtils.isEmpty(BabySpUtils.getInstance(mActivity).getTodayDateStamp()) ? System.currentTimeMillis() + "" : BabySpUtils.getInstance(mActivity).getTodayDateStamp());
            XLog.d("requestRecommend weekDays: " + Arrays.toString(weekAndDays));
            if (weekAndDays[0] == 1) {
                weekInt = weekAndDays[1] % 40;
            } else {
                weekInt = weekAndDays[1];
            }
            day = weekAndDays[2];
        }
        // The clamp also covers the random branch, whose 0 would otherwise be sent.
        if (weekInt < 1) {
            weekInt = 1;
        }
        if (weekInt > 40) {
            weekInt = 40;
        }

        mPresenter.requestNewData(weekInt + "", day + "");//请求推荐音频数据
    }

    @Override
    protected StoryPresenter initPresenter() {
        return new StoryPresenter();
    }

    /**
     * Same week derivation as initData, but always measured against the current time instead of
     * the stored date stamp and with no 1..40 clamp. A random fallback of 0 is therefore returned
     * as "0", and an unreduced week above 40 is returned as it is.
     */
    @Override
    public String getWeek() {
        //随机返回一个0~39数
        int weekInt = new Random().nextInt(40);
        BabyUser userInfo = BabySpUtils.getInstance(mContext).getUserInfo();
        if (userInfo != null && userInfo.getBabyBirthDay() != null) {
            int[] weekAndDays = AgeUtils.getBirthWeekAndDay(userInfo.getBabyBirthDay(), System.currentTimeMillis() + "");
            if (weekAndDays[0] == 1) {
                weekInt = weekAndDays[1] % 40;
            } else {
                weekInt = weekAndDays[1];
            }
        }
        XLog.d("weekInt: " + weekInt);
        return String.valueOf(weekInt);
    }

    /**
     * Appends the received stories and redraws up to four cover slots from the front of
     * mRecommendList. Because it appends, and only onDateUpdate clears the list, the slots keep
     * showing the earliest stories received since the last clear; an empty list leaves them
     * unchanged.
     */
    @Override
    public void onRecommendCallback(List<BabyStory> list) {
        XLog.d("onRecommendStoriesCallback size：" + list.size());
        //把推荐音频数据添加到列表
        mRecommendList.addAll(list);
        //设置音频封面数据
        if (mRecommendList.size() >= 1) {
            //刷新第1个封面
            setRecommendData(mRecommendList.get(0), mHomeRecommend1Iv, mHomeRecommend1Title, mHomeRecommend1Subtitle);
        }
        // Only the first slot has a subtitle view, so this and the later slots pass null and
        // setRecommendData skips the description.
        if (mRecommendList.size() >= 2) {
            //刷新第2个封面
            setRecommendData(mRecommendList.get(1), mHomeRecommend2Iv, mHomeRecommend2Title, null);
        }
        if (mRecommendList.size() >= 3) {
            //刷新第3个封面
            setRecommendData(mRecommendList.get(2), mHomeRecommend3Iv, mHomeRecommend3Title, null);
        }
        if (mRecommendList.size() >= 4) {
            //刷新第4个封面
            setRecommendData(mRecommendList.get(3), mHomeRecommend4Iv, mHomeRecommend4Title, null);
        }
    }

    /**
     * Same slot refresh as onRecommendCallback for a second source of recommendations; its items
     * go after any already held, so they only reach the screen in slots still free, e.g. with
     * three stories held, only the first new one lands in slot four.
     */
    @Override
    public void onRecommendOtherCallback(List<BabyStory> list) {
        mRecommendList.addAll(list);
        if (mRecommendList.size() >= 1) {
            setRecommendData(mRecommendList.get(0), mHomeRecommend1Iv, mHomeRecommend1Title, mHomeRecommend1Subtitle);
        }
        if (mRecommendList.size() >= 2) {
            setRecommendData(mRecommendList.get(1), mHomeRecommend2Iv, mHomeRecommend2Title, null);
        }
        if (mRecommendList.size() >= 3) {
            setRecommendData(mRecommendList.get(2), mHomeRecommend3Iv, mHomeRecommend3Title, null);
        }
        if (mRecommendList.size() >= 4) {
            setRecommendData(mRecommendList.get(3), mHomeRecommend4Iv, mHomeRecommend4Title, null);
        }
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused on later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressCommonDialog(mActivity);
            mProgressDialog.rabbitStyle();
            mProgressDialog.setText("加载中");
        }
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading has never run.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取弹窗配置信息
     */
    private void initUpdateInfo() {
        // The callback may receive null, in which case showConfigDialog uses the locally stored
        // config.
        updater.getDialogData(new Updater.OnDialogConfigCallback() {
            @Override
            public void onCallback(DialogBean bean) {
                //解析配置信息
                showConfigDialog(bean);
            }
        });
    }

    @Subscribe
    public void onDateUpdate(HomeDataUpdateEvent dateUpdateEvent) {
        // Clearing first lets the new response fill the slots from index 0 instead of being
        // appended after the old stories.
        mRecommendList.clear();
        initData();
    }

    /**
     * Shows one dialog per enabled entry, in list order, so several can open at once. Entries
     * whose type matches none of the four known strings are skipped, and every dialog shown is
     * made non-cancelable.
     */
    private void showConfigDialog(DialogBean bean) {

        DialogBean dialogBean = bean;
        if (bean == null) {
            //bean 为 null 时读取本地数据
            dialogBean = BabySpUtils.getInstance(mActivity).getDialogData();
        }
        // A null config or an empty dialog list shows nothing.
        if (dialogBean != null) {
            if (dialogBean.getDialogs() != null && dialogBean.getDialogs().size() != 0) {
                for (DialogBean.DialogsBean item : dialogBean.getDialogs()) {
                    //只显示已开启的
                    if (item.isIsShow()) {
                        if ("gongzhonghao".equals(item.getType())) {
                            ActivitiesDialog dialog = new ActivitiesDialog(mActivity);
                            String btnText = item.getButtonText();
                            if (!TextUtils.isEmpty(btnText)) {
                                dialog.setButtonText(btnText);
                            }
                            dialog.setImageUrl(item.getImage());
                            dialog.setOnButtonClickListener(new ActivitiesDialog.OnButtonClickListener() {
                                @Override
                                public void onDetailButtonClick(Dialog dialog, Object... obj) {
                                    // The timestamped name keeps repeated saves from overwriting
                                    // each other.
                                    String filename = "baby_gzh_" + System.currentTimeMillis() + ".jpg";
                                    final String FILE_DIR = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                                    final String FILE_ACTUAL_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                                    ToastUtils.toast(mActivity, "正在保存");
                                    // Downloads into the app's own pictures directory first; only
                                    // on success is the file copied into the public DCIM
                                    // directory, the gallery refreshed, and
                                    // ApkUtils.openWechatScan called. No failure callback is
                                    // overridden, so a failed download leaves only the earlier
                                    // toast.
                                    OkGo.<File>get(item.getImage())
                                            .execute(new FileCallback(FILE_DIR, filename) {
                                                @Override
                                                public void onSuccess(Response<File> response) {
                                                    GalleryUtils.insertImage(FILE_DIR + File.separator + filename, FILE_ACTUAL_DIR, filename, mActivity);
                                                    ApkUtils.notifyGalleryRefresh(mActivity, FILE_ACTUAL_DIR + File.separator + filename);
                                                    ToastUtils.toast(mActivity, "保存成功");
                                                    ApkUtils.openWechatScan(mActivity);
                                                }
                                            });
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        } else if ("activity".equals(item.getType())) {
                            ActivitiesDialog dialog = new ActivitiesDialog(mActivity);
                            String btnText = item.getButtonText();
                            if (!TextUtils.isEmpty(btnText)) {
                                dialog.setButtonText(btnText);
                            }
                            dialog.setImageUrl(item.getImage());
                            dialog.setOnButtonClickListener(new ActivitiesDialog.OnButtonClickListener() {
                                @Override
                                public void onDetailButtonClick(Dialog dialog, Object... obj) {
                                    // WebViewActivity takes the page content and title under these
                                    // two bundle keys; the banner click for type 1 uses the same
                                    // keys.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("content", item.getContent());
                                    bundle.putString("title", item.getDescription());
                                    AppUtils.startActivity(mActivity, bundle, WebViewActivity.class);
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        } else if ("story".equals(item.getType())) {
                            RandomDialog randomDialog = new RandomDialog(mActivity);
                            randomDialog.setCancelable(false);
                            randomDialog.show();
                        } else if ("tickets".equals(item.getType())) {
                            RandomTicketDialog ticketDialog = new RandomTicketDialog(mActivity);
                            ticketDialog.setCancelable(false);
                            ticketDialog.show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStoryCallback(List<BestStory> response) {
        // A null or empty response keeps the current list instead of blanking it.
        if (response != null && !response.isEmpty()) {
            mHomeStoryList.clear();
            mHomeStoryList.addAll(response);
            // The adapter reads mHomeStoryList directly, so a notify is enough to redraw.
            if (mHomeStoryAdapter != null) {
                mHomeStoryAdapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * 刷新推荐封面
     */
    private void setRecommendData(BabyStory babyStory, QMUIRadiusImageView cover, TextView title, TextView description) {
        // An empty title or description leaves the view's previous text in place rather than
        // clearing it.
        String name = babyStory.getTitle();
        if (!TextUtils.isEmpty(name)) {
            title.setText(name);
        }
        if (description != null) {
            String desc = babyStory.getDesc();
            if (!TextUtils.isEmpty(desc)) {
                description.setText(desc);
            }
        }
        // The cover URL is built from the story id; the square placeholder shows while loading and
        // on error.
        Glide.with(this)
                .load(BabyUtils.getStoryLittleUrl(babyStory.getId()))
                .placeholder(R.drawable.icon_placeholder_square)
                .error(R.drawable.icon_placeholder_square)
                .into(cover);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mHomeTitleTv = findViewById(R.id.home_title_tv);
        mHomeSearchIv = findViewById(R.id.home_search_iv);
        mHomeBanner = findViewById(R.id.home_banner);
        mHomeRecommend = findViewById(R.id.home_recommend);

        mHomeRecommend1Layout = findViewById(R.id.home_recommend_1_layout);
        mHomeRecommend1Iv = findViewById(R.id.home_recommend_1_iv);
        mHomeRecommend1Title = findViewById(R.id.home_recommend_1_title);
        mIvPlayIcon = findViewById(R.id.iv_play_icon);
        mHomeRecommend1Subtitle = findViewById(R.id.home_recommend_1_subtitle);
        mHomeRecommend2Iv = findViewById(R.id.home_recommend_2_iv);
        mHomeRecommend2Title = findViewById(R.id.home_recommend_2_title);
        mHomeRecommend3Iv = findViewById(R.id.home_recommend_3_iv);
        mHomeRecommend3Title = findViewById(R.id.home_recommend_3_title);
        mHomeRecommend4Iv = findViewById(R.id.home_recommend_4_iv);
        mHomeRecommend4Title = findViewById(R.id.home_recommend_4_title);
        mHomeNewStoryTv = findViewById(R.id.home_new_story_tv);
        mHomeNewStoryMore = findViewById(R.id.home_new_story_more);
        mHomeNewStory = findViewById(R.id.home_new_story);

        mHomeTitleTv.setText(OsUtils.getAppName(mActivity));
        // The icon in the search position is replaced by a customer-service icon, and onClick
        // treats taps on it as opening the service dialog.
        mHomeSearchIv.setImageResource(R.drawable.baby_ic_custom_service);

        // Corner radius and shadow elevation are converted from dp to pixels for the current
        // screen density.
        mHomeRecommend1Layout.setRadiusAndShadow(OsUtils.dp2px(mActivity, 8f),
                OsUtils.dp2px(mActivity, 3f),
                0.5f);


        // All six views share this fragment as their listener, and onClick tells them apart by
        // view id.
        mHomeSearchIv.setOnClickListener(this);
        mHomeNewStoryMore.setOnClickListener(this);
        mHomeRecommend1Layout.setOnClickListener(this);
        mHomeRecommend2Iv.setOnClickListener(this);
        mHomeRecommend3Iv.setOnClickListener(this);
        mHomeRecommend4Iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares against each view's id, so these views need distinct ids in the layout; a tap
        // on a slot whose story has not arrived yet does nothing.
        int id = v.getId();
        if (id == mHomeNewStoryMore.getId()) {
            //新的音频列表
            CC.obtainBuilder("StoryComponent")
                    .setContext(mActivity)
                    .setActionName("Story_Start_Best_Story_Page")
                    .build()
                    .call();

        } else if (id == mHomeSearchIv.getId()) {
            // The service dialog is built fresh on each tap from two fixed entries, one tagged
            // "qq" and one "wx".
            ArrayList<ServiceListInfo> list = new ArrayList<>();
            ServiceListInfo serviceListInfo = new ServiceListInfo("QQ客服", R.drawable.icon_qq, "1对1为您服务，快速解答");
            serviceListInfo.qqNum = "123456789";
            serviceListInfo.setPlatform("qq");
            list.add(serviceListInfo);
            ServiceListInfo serviceListInfo1 = new ServiceListInfo("微信客服:demo_service", R.drawable.icon_wechat, "1对1为您服务，添加微信，领取精美礼包");
            serviceListInfo1.setPlatform("wx");
            list.add(serviceListInfo1);
            HomeServiceInfo info = new HomeServiceInfo();
            info.setPlatformlist(list);
            //显示客服弹窗
            DialogService dialog = new DialogService(mActivity, info);
            dialog.show();
        } else if (id == mHomeRecommend1Layout.getId()) {
            if (mRecommendList.size() > 0) {
                toBabyStoryDetail(mRecommendList.get(0));
            }
        } else if (id == mHomeRecommend2Iv.getId()) {
            if (mRecommendList.size() > 1) {
                toBabyStoryDetail(mRecommendList.get(1));
            }
        } else if (id == mHomeRecommend3Iv.getId()) {
            if (mRecommendList.size() > 2) {
                toBabyStoryDetail(mRecommendList.get(2));
            }
        } else if (id == mHomeRecommend4Iv.getId()) {
            if (mRecommendList.size() > 3) {
                toBabyStoryDetail(mRecommendList.get(3));
            }
        }

    }

    private void toBabyStoryDetail(BabyStory story) {
        // When not logged in, only the login flow starts; the story is not opened after login
        // finishes, so the user has to tap again.
        if (!LoginUtils.isLoginSuccess(mActivity)) {
            //请求登录（无账号则先注册登录）
            startLogin();
        } else {
            //音频详情
            Map<String, Object> params = new HashMap<>();
            // The story object itself is passed under "data" to the AudioComponent action.
            params.put("data", story);
            CC.obtainBuilder("AudioComponent")
                    .setContext(mActivity)
                    .setActionName("Rec_Audio_Start_main_page")
                    .setParams(params)
                    .build()
                    .call();
        }
    }

    /**
     * Starts the login page asynchronously and handles the result on the main thread. After a
     * successful login, a stored user with no birthday is sent on to the baby info page, and
     * success there posts a new BabyUser on the EventBus. A null stored user skips that step, and
     * any unsuccessful login result shows the cancel toast.
     */
    public void startLogin() {
        //请求注册登录界面
        CC.obtainBuilder("UserComponent")
                .setContext(mActivity)
                .setActionName("User_Start_Login_Page")
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    if (result.isSuccess()) {
                        ToastUtils.toast(mActivity, "登录成功");
                        //没孩子的时候，去设置孩子相关信息
                        BabyUser babyUser = BabySpUtils.getInstance(mActivity).getUserInfo();
                        if (babyUser != null) {
                            if (TextUtils.isEmpty(babyUser.getBabyBirthDay())) {
                                CC.obtainBuilder("UserComponent")
                                        .setContext(mActivity)
                                        .setActionName("User_Start_BabyInfo_Page")
                                        .build()
                                        .callAsyncCallbackOnMainThread((cc1, result1) -> {
                                            if (result1.isSuccess()) {
                                                EventBus.getDefault().post(new BabyUser());
                                            }
                                        });
                            }
                        }
                    } else {
                        ToastUtils.toast(mActivity, "取消登录");
                    }
                });
    }

    /**
     * 新的音频列表
     */
    private void initNewStoryAdapter() {
        mHomeStoryAdapter = new HomeNewStoryAdapter(mActivity, mHomeStoryList);
        mHomeNewStory.setAdapter(mHomeStoryAdapter);
        // Position i indexes mHomeStoryList, the same list the adapter displays, so the item
        // tapped and the story opened stay aligned.
        mHomeNewStory.setOnItemClickListener((view, view1, i, l) -> {
            if (!LoginUtils.isLoginSuccess(mActivity)) {
                //请求登录（无账号则先注册登录）
                startLogin();
                return;
            }
            BabyUtils.toDetailActivity(mActivity, 0, mHomeStoryList.get(i));
        });
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {
        // Existing layout params are kept when present so their other attributes survive; only the
        // height is overwritten.
        ViewGroup.LayoutParams params = mHomeBanner.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        } else {
            params.height = bannerHeight;
        }
        mHomeBanner.setLayoutParams(params);

        // 设置页面间间隔，开启内容预览效果
        mHomeBanner.setPageMargin(OsUtils.dp2px(mActivity, 16f));

        //设置指示器可见性
        mHomeBanner.setIndicatorVisibility(View.VISIBLE);
        //设置指示器gravity
        mHomeBanner.setIndicatorGravity(0);
        //设置指示器颜色，参数一：未选中颜色，参数二：选中颜色
        mHomeBanner.setIndicatorColor(Color.WHITE, Color.parseColor("#FF6E40"));
        //设置indicator滑动模式
        mHomeBanner.setIndicatorSlideMode(3);
        //设置圆角
        mHomeBanner.setRoundCorner(OsUtils.dp2px(mActivity, 8f));
        //设置indicator样式
        mHomeBanner.setIndicatorStyle(0);
        //设置指示器margin
        mHomeBanner.setIndicatorMargin(0, 0, 0, OsUtils.dp2px(mActivity, 12f));
        //设置indicator样式（未选中/选中）的宽度
        mHomeBanner.setIndicatorWidth(OsUtils.dp2px(mActivity, 4f), OsUtils.dp2px(mActivity, 16f));
        //设置indicator样式的高度
        mHomeBanner.setIndicatorHeight(OsUtils.dp2px(mActivity, 4f));
        //设置indicatorRadius
        mHomeBanner.setIndicatorRadius(OsUtils.dp2px(mActivity, 2f));

        //设置轮播间隔
        mHomeBanner.setInterval(5000);
        // 设置两侧露出的宽度
        mHomeBanner.setRevealWidth(OsUtils.dp2px(mActivity, 16f));
        //设置页面样式
        mHomeBanner.setPageStyle(8);
        // Every page click requires login, then branches on the banner type: 1 opens the web page
        // with routeParams as content, 0 calls a CC component, 2 opens a goods page, and 3
        // switches the bottom tab. Any other type does nothing beyond the analytics event.
        mHomeBanner.setHolderCreator(new BannerCreator())
                .setOnPageClickListener(position -> {
                    //判断是否已登录
                    if (!LoginUtils.isLoginSuccess(mActivity)) {
                        //请求登录（无账号则先注册登录）
                        startLogin();
                        return;
                    }
                    // The carousel was created from mBannerList, so the page position is an index
                    // into it.
                    BabyBanner banner = mBannerList.get(position);
                    // Each click is logged with the whole banner serialized by Gson.
                    TalkingDataUtils.event(mActivity, "首页Banner点击", new Gson().toJson(banner));
                    if (banner.getBannerType() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", banner.getRouteParams());
                        bundle.putString("title", banner.getTitle());
                        AppUtils.startActivity(mActivity, bundle, WebViewActivity.class);
                    } else if (banner.getBannerType() == 0) {
                        String componentName = banner.getRoute();
                        String actionName = banner.getRouteAction();
                        Map<String, Object> routeParams = new HashMap<>();
                        try {
                            // routeParams must be a JSON array of objects, and all their keys are
                            // merged into one map, a later object overwriting the same key from an
                            // earlier one: [{"a":1},{"b":2,"a":3}] gives a=3, b=2. On a parse
                            // error the component call still goes out with whatever was merged
                            // before the error.
                            JSONArray jsonArray = new JSONArray(banner.getRouteParams());
                            for (int i = 0; i < jsonArray.length(); i ++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Iterator<String> iterator = object.keys();
                                while (iterator.hasNext()) {
                                    String name = iterator.next();
                                    routeParams.put(name, object.opt(name));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CC.obtainBuilder(componentName)
                                .setContext(mActivity)
                                .setActionName(actionName)
                                .setParams(routeParams)
                                .build()
                                .call();
                    } else if (banner.getBannerType() == 2) {
                        // The included goods record wins; without it, routeParams is passed as the
                        // goods page argument.
                        Goods goods = banner.getGoods();
                        if (goods == null) {
                            TaoBaoUtils.startTaoBaoGoodsDetailPage(mContext, banner.getRouteParams());
                        } else {
                            TaoBaoUtils.startTaoBaoGoodsDetailPage(mContext, goods.getGoodsUrl());
                        }
                    } else if (banner.getBannerType() == 3) {
                        try {
                            // routeParams holds the tab index as text, e.g. "2" posts
                            // BottomTabEvent(2); a non-number throws, is caught, and no event is
                            // posted.
                            int tab = Integer.parseInt(banner.getRouteParams());
                            ToastUtils.toast(mActivity, "tab pos: " + tab);
                            EventBus.getDefault().post(new BottomTabEvent(tab));
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }


                    }
                });
        // Only open banners are fetched, and the goods pointer is included so banner type 2 can
        // read it without a second query.
        BmobQuery<BabyBanner> query = new BmobQuery<>();
        query.addWhereEqualTo("open", true);
        query.include("goods");
        query.findObjects(new FindListener<BabyBanner>() {
            @Override
            public void done(List<BabyBanner> list, BmobException e) {
                // On error or an empty result the banner is hidden; otherwise the results are
                // appended and the carousel is built from the whole list.
                if (e == null && list != null && !list.isEmpty()) {
                    mBannerList.addAll(list);
                    //设置数据
                    mHomeBanner.create(mBannerList);
                    mHomeBanner.setVisibility(View.VISIBLE);
                } else {
                    mHomeBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Supplies a new holder for each banner page.
     */
    class BannerCreator implements HolderCreator<BannerViewHolder> {
        @Override
        public BannerViewHolder createViewHolder() {
            return new BannerViewHolder();
        }
    }


    /**
     * Binds one banner page: type 5 hides the image and shows the ad_container frame, and every
     * other type loads imageUrl with the rectangle placeholder on load and on error.
     */
    class BannerViewHolder implements ViewHolder<BabyBanner> {

        @Override
        public int getLayoutId() {
            return R.layout.item_banner_layout;
        }

        @Override
        public void onBind(View itemView, BabyBanner data, int position, int size) {
            ImageView imageView = itemView.findViewById(R.id.item_banner_iv);
            FrameLayout adContainer = itemView.findViewById(R.id.ad_container);
            if (data.getBannerType() == 5) {
                imageView.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                Glide.with(mActivity)
                        .load(data.getImageUrl())
                        .placeholder(R.drawable.icon_placeholder_rectangle)
                        .error(R.drawable.icon_placeholder_rectangle)
                        .into(imageView);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderNumChanged(StoryReaderChangedEvent event) {
    }
}
