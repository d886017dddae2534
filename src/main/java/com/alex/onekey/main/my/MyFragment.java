/*
 * Builds the "my" page: a header with the user's name and a pregnancy or baby-age summary, a
 * horizontal strip of recent history items, and menu entries that open pages in the user component
 * through CC calls. On creation it registers with EventBus, opens the HistoryBean DAO and reads
 * the stored user. It then wires the views and the adapter and asks MyPresenter for history, which
 * comes back through onDataCallback or onGetHistoryDataFailure. Results of the login, baby-info,
 * settings and history pages, together with HistoryUpdateEvent and BabyUser events, either redraw
 * the header through updateUserInfoUI or reload the history strip until onDestroy unregisters.
 */
package com.alex.onekey.main.my;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alex.onekey.main.R;
import com.alex.onekey.main.my.adapter.MyHistoryAdapter;
import com.alex.onekey.main.utils.BabyUtils;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.cache.HistoryBean;
import com.minolor.onekey.babybase.cache.HistoryUpdateEvent;
import com.minolor.onekey.babybase.utils.AgeUtils;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.LoginUtils;
import com.minolor.onekey.babybase.utils.UserUtils;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.calvilia.common.base.base.mvp.MvpFragment;
import com.calvilia.common.base.utils.ApkUtils;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.base.utils.TimeUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.log.XLog;
import com.calvilia.common.widget.CommonItemView;
import com.calvilia.common.widget.image.CircleImageView;
import com.calvilia.filechooser.FileShare;
import com.calvilia.xsql.XSql;
import com.calvilia.xsql.dao.IBaseDao;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends MvpFragment<MyPresenter> implements MyContract.View, View.OnClickListener {

    private RecyclerView mRecycler;
    private View mHistoryMore;
    private IBaseDao<HistoryBean> mBaseDao;
    /**
     * The adapter holds this same list instance, so onDataCallback refills it in place rather than
     * replacing it.
     */
    private List<HistoryBean> mDatas = new ArrayList<>();
    private MyHistoryAdapter mHistoryAdapter;

    private CircleImageView mBabyAvatar;
    private TextView mBabyInfoName;

    private CommonItemView mMyCollection;

    private CommonItemView mInviteFriends;
    private CommonItemView mGiveStar;
    private CommonItemView mFeedback;
    private CommonItemView mPolicyPrivacy;
    private CommonItemView mAboutUs;
    private ImageView mIvSettings;
    private QMUIRoundLinearLayout mBabyInfo;

    private TextView mTvBirthday;
    private TextView mTvFarFromBirthday;
    private TextView mTvSayHello;
    private TextView mTvBabyAge;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void afterOnCreateView(View view) {
        // Paired with the unregister in onDestroy; the two @Subscribe methods only receive events
        // between these calls.
        EventBus.getDefault().register(this);
        // mBaseDao and mBabyUser must be set before initView, which draws the header from
        // mBabyUser, and before initHistoryData, which passes mBaseDao to the presenter.
        mBaseDao = XSql.getDBManager(mActivity).getBaseDao(HistoryBean.class);
        mBabyUser = BabySpUtils.getInstance(mActivity).getUserInfo();
        initView();
        // initAdapter needs mRecycler, so it must run after initView.
        initAdapter();
        initHistoryData();
    }

    private void initView() {
        mRecycler = mRootView.findViewById(R.id.rcv_history);
        mHistoryMore = findViewById(R.id.layout_more);
        mBabyInfoName = findViewById(R.id.baby_info_name);
        mBabyAvatar = findViewById(R.id.baby_info_avatar);
        mBabyInfo = findViewById(R.id.baby_info);
        mIvSettings = findViewById(R.id.iv_settings);
        mTvSayHello = findViewById(R.id.tv_say_hello);
        mTvBabyAge = findViewById(R.id.tv_baby_age);

        // Hidden entry that runs a tag query against Bmob and logs the result
        findViewById(R.id.category_query).setVisibility(View.GONE);
        findViewById(R.id.category_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BmobQuery<BabyStory> bmobQuery = new BmobQuery<>();
                List<String> categories = new ArrayList<>();
                categories.add("免费");
                categories.add("动物");


                // Matches only stories whose tags contain every listed category, not just one of
                // them.
                bmobQuery.addWhereContainsAll("tags", categories);

                bmobQuery.findObjects(new FindListener<BabyStory>() {
                    @Override
                    public void done(List<BabyStory> list, BmobException e) {
                        // Only the first match is logged, or null when the list is null or empty.
                        XLog.d("分类查询： =》 list： " + (list != null && !list.isEmpty() ? list.get(0) : null));
                        XLog.d("分类查询： =》 e： " + e);
                    }
                });
            }
        });
        mTvBirthday = findViewById(R.id.tv_birthday);
        mTvFarFromBirthday = findViewById(R.id.tv_far_from_birthday);
        mMyCollection = findViewById(R.id.my_collection);
        mInviteFriends = findViewById(R.id.invite_friends);
        mGiveStar = findViewById(R.id.give_star);
        mFeedback = findViewById(R.id.feedback);
        mPolicyPrivacy = findViewById(R.id.policy_privacy);
        mAboutUs = findViewById(R.id.about_us);

        mHistoryMore.setOnClickListener(this);
        // These two date texts and tv_baby_age fall through to the last branch of onClick, which
        // opens the baby-info editor.
        findViewById(R.id.tv_birthday).setOnClickListener(this);
        findViewById(R.id.tv_far_from_birthday).setOnClickListener(this);
        mTvBabyAge.setOnClickListener(this);
        mIvSettings.setOnClickListener(this);
        mBabyInfo.setOnClickListener(this);

        Drawable appIcon = OsUtils.getAppIcon(mActivity);
        // When no app icon is found, the avatar keeps whatever the layout set.
        if (appIcon != null) {
            mBabyAvatar.setImageDrawable(appIcon);
        }

        mMyCollection.setOnClickListener(v -> {
            // Collections need a logged-in user; otherwise the login flow starts, and the page is
            // not opened after a successful login.
            if (LoginUtils.isLoginSuccess(mActivity)) {
                startUserActivity("User_Start_Collection_Page");
            } else {
                startLogin();
            }
        });
        mInviteFriends.setOnClickListener(v -> shareToFriends());
        mGiveStar.setOnClickListener(v -> {
            ApkUtils.toMarket(mActivity, mActivity.getPackageName(), null);
        });
        mFeedback.setOnClickListener(v -> startUserActivity("User_Start_FeedBack_Page"));
        mPolicyPrivacy.setOnClickListener(v -> startUserActivity("User_Start_User_Service_Page"));
        mAboutUs.setOnClickListener(v -> startUserActivity("User_Start_About_Us_Page"));

        // The header starts in logged-in mode whenever a stored user was found.
        updateUserInfoUI(mBabyUser != null);
    }

    private void shareToFriends() {
        // Shares plain text through the system chooser, and 1092 is passed as the activity-result
        // code.
        FileShare
                .with(mActivity)
                .setTitle("胎教故事")
                .setContentType("text/plain")
                .setTextContent("https://appgallery.huawei.com/#/app/APP_ID")
                .setOnActivityResult(1092)
                .forcedUseSystemChooser(true)
                .build()
                .share();

    }


    private void initHistoryData() {
        // Nothing happens if the presenter is not attached. Otherwise the result arrives in
        // onDataCallback or onGetHistoryDataFailure before this returns.
        mPresenter.loadData(mBaseDao);
    }

    private void initAdapter() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mHistoryAdapter = new MyHistoryAdapter(mActivity, R.layout.my_history_item_layout, mDatas);
        mRecycler.setAdapter(mHistoryAdapter);

        mHistoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opening a history item needs login; after a successful login the user has to tap
                // the item again.
                if (!LoginUtils.isLoginSuccess(mActivity)) {
                    startLogin();
                    return;
                }
                try {
                    HistoryBean bean = mDatas.get(position);
                    // Each row stores a class name and a JSON body. The class is loaded by name
                    // and Gson rebuilds the object, so the stored class must be a BmobObject
                    // subclass for the cast to hold. Only ClassNotFoundException is caught, in
                    // which case the tap just prints the trace.
                    Class<?> aClass = mContext.getClassLoader().loadClass(bean.getDataClass());
                    BmobObject data = (BmobObject) new Gson().fromJson(bean.getData(), aClass);
                    XLog.d("mHistoryAdapter data: " + bean.getData());
                    // Stories go to the audio component's start action with the object as "data";
                    // every other type goes to BabyUtils.toDetailActivity together with the row's
                    // type.
                    if (data instanceof BabyStory) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("data", data);
                        CC.obtainBuilder("AudioComponent")
                                .setActionName("Rec_Audio_Start_main_page")
                                .addParam("data", data)
                                .build()
                                .call();
                        return;
                    }
                    BabyUtils.toDetailActivity(mActivity, bean.getType(), data);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    protected MyPresenter initPresenter() {
        return new MyPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDataCallback(List<HistoryBean> datas) {
        // Clearing first means a null or empty result empties the strip instead of keeping stale
        // items; an empty list also hides the RecyclerView.
        mDatas.clear();
        if (datas != null && !datas.isEmpty()) {
            mDatas.addAll(datas);
        }
        if (mDatas.isEmpty()) {
            mRecycler.setVisibility(View.GONE);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
        }
        // Guards calls made before initAdapter has created the adapter.
        if (mHistoryAdapter != null) {
            mHistoryAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onGetHistoryDataFailure(String title) {
        // Only hides the strip; mDatas keeps its previous contents.
        mRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * ThreadMode.MAIN delivers on the main thread, so the reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHistory(HistoryUpdateEvent event) {
        initHistoryData();
    }

    /**
     * Cached copy of the stored user. Null means no stored user, and it is reread from BabySpUtils
     * after every login or baby-info change.
     */
    private BabyUser mBabyUser;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(BabyUser event) {
        mBabyUser = BabySpUtils.getInstance(mActivity).getUserInfo();
        updateUserInfoUI(mBabyUser != null);
        if (mBabyUser == null) return;

        if (TextUtils.isEmpty(mBabyUser.getBabyBirthDay())) {
            CC.obtainBuilder("UserComponent")
                    .setContext(mActivity)
                    .setActionName("User_Start_BabyInfo_Page")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                mBabyUser = BabySpUtils.getInstance(mContext).getUserInfo();
                                updateUserInfoUI(true);
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The baby_info card and the three date texts all lead to editAge; the other ids open CC
        // pages and act on their async result.
        if (id == R.id.baby_info) {
            editAge();
        } else if (id == R.id.layout_more) {
            // A successful return from the history page reloads the strip, since entries may have
            // changed there.
            CC.obtainBuilder("UserComponent")
                    .setContext(mActivity)
                    .setActionName("User_Start_History_Page")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                initHistoryData();
                            }
                        }
                    });
        } else if (id == R.id.iv_settings) {
            CC.obtainBuilder("UserComponent")
                    .setContext(mActivity)
                    .setActionName("User_Start_Settings_Page")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                // On success the header switches to its logged-out form, but
                                // mBabyUser itself is not cleared here.
                                updateUserInfoUI(false);
                            }
                        }
                    });
        } else if (id == R.id.tv_birthday || id == R.id.tv_baby_age || id == R.id.tv_far_from_birthday) {
            editAge();
        }
    }

    private void editAge() {
        // Editing the due date needs login; otherwise the login flow runs and the editor does not
        // open afterwards.
        if (LoginUtils.isLoginSuccess(mActivity)) {
            CC.obtainBuilder("UserComponent")
                    .setContext(mActivity)
                    .setActionName("User_Start_BabyInfo_Page")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                mBabyUser = BabySpUtils.getInstance(mContext).getUserInfo();
                                updateUserInfoUI(true);
                            }
                        }
                    });
        } else {
            startLogin();
        }
    }

    private void startUserActivity(String actionName) {
        // Synchronous call with no result handling: the opened page cannot refresh this one.
        CC.obtainBuilder("UserComponent")
                .setContext(mActivity)
                .setActionName(actionName)
                .build()
                .call();
    }

    public void startLogin() {
        CC.obtainBuilder("UserComponent")
                .setContext(mActivity)
                .setActionName("User_Start_Login_Page")
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    if (result.isSuccess()) {
                        ToastUtils.toast(mContext, "登录成功");
                        mBabyUser = BabySpUtils.getInstance(mActivity).getUserInfo();
                        updateUserInfoUI(true);
                    } else {
                        ToastUtils.toast(mContext, "取消登录");
                    }
                });

    }

    /**
     * Passing true requires mBabyUser to be non-null, because its name and birthday are read
     * without a check.
     */
    public void updateUserInfoUI(boolean isLoginSuccess) {
        if (isLoginSuccess) {
            mBabyInfoName.setText(mBabyUser.getUserName());
            String babyBirthDay = mBabyUser.getBabyBirthDay();
            // With no due date stored, the date texts are cleared and hidden, the hint invites
            // setting one, and a generic name is used in place of the user's.
            if (TextUtils.isEmpty(babyBirthDay)) {
                mTvBabyAge.setText("");
                mTvBirthday.setText("");
                mTvFarFromBirthday.setText("");
                mTvFarFromBirthday.setVisibility(View.GONE);
                mTvBirthday.setVisibility(View.GONE);
                mTvBabyAge.setHint("亲！你可以设置预产期哦~");
                mBabyInfoName.setText("宝宝");
                TimeUtils.getTimeDescription();
                mTvSayHello.setText(String.format("%s好，%s", TimeUtils.getTimeDescription(), "宝宝"));
                return;
            }
            mTvBirthday.setText(MessageFormat.format("预产期:  {0}", UserUtils.formatTime(babyBirthDay)));
            // The due-date text is set at once, while the remaining texts wait for this timestamp
            // callback; the greeting set below does not wait for it.
            AgeUtils.getCurrentTime(new AgeUtils.OnTimeStampCallback() {
                @Override
                public void onCallback(String timeStamp) {
                    int birthDateDelay = AgeUtils.getBirthDateDelay(babyBirthDay, timeStamp);
                    // A negative delay hides the countdown; a value of 0 or more shows it in days.
                    if (birthDateDelay >= 0) {
                        mTvFarFromBirthday.setVisibility(View.VISIBLE);
                        mTvFarFromBirthday.setText(MessageFormat.format("预产期剩余天数:  {0}天", birthDateDelay));
                    } else {
                        mTvFarFromBirthday.setVisibility(View.GONE);
                    }

                    final int[] birthWeekAndDay = AgeUtils.getBirthWeekAndDay(babyBirthDay, timeStamp);
                    // A 0 in slot [0] means not yet born. A negative week in [1] means preparing,
                    // with both date texts hidden; otherwise [1] weeks and [2] days are shown, so
                    // [0, 12, 3] reads as 12 weeks 3 days. Any non-zero [0] means born: the date
                    // texts are hidden, and the age comes from getBabyAge. These visibility
                    // settings override the countdown visibility set just above.
                    if (birthWeekAndDay[0] == 0) {
                        if (birthWeekAndDay[1] < 0) {
                            mTvBirthday.setVisibility(View.GONE);
                            mTvFarFromBirthday.setVisibility(View.GONE);
                            mTvBabyAge.setText("备孕中~");
                        } else {
                            mTvBirthday.setVisibility(View.VISIBLE);
                            mTvFarFromBirthday.setVisibility(View.VISIBLE);
                            mTvBabyAge.setText(MessageFormat.format("已怀孕:  {0}周{1}天~", birthWeekAndDay[1], birthWeekAndDay[2]));
                        }
                    } else {
                        mTvBirthday.setVisibility(View.GONE);
                        mTvFarFromBirthday.setVisibility(View.GONE);
                        final String babyAge = AgeUtils.getBabyAge(babyBirthDay, timeStamp);
                        // An empty age string is shown as the baby being born today.
                        if (TextUtils.isEmpty(babyAge)) {
                            mTvBabyAge.setText("宝宝今天出生");
                        } else {
                            mTvBabyAge.setText(MessageFormat.format("宝宝已经{0}了", babyAge));
                        }
                    }
                }
            });
            mTvSayHello.setText(String.format("%s好，%s", TimeUtils.getTimeDescription(), mBabyUser.getUserName()));
        } else {
            // In logged-out form the texts are cleared and hidden, the hint asks the user to log
            // in, and a generic name is shown.
            mTvBabyAge.setText("");
            mTvBirthday.setText("");
            mTvFarFromBirthday.setText("");
            mTvFarFromBirthday.setVisibility(View.GONE);
            mTvBirthday.setVisibility(View.GONE);
            mTvBabyAge.setHint("亲！登录后可设置预产期哦~");
            mBabyInfoName.setText("宝宝");
            TimeUtils.getTimeDescription();
            mTvSayHello.setText(String.format("%s好，%s", TimeUtils.getTimeDescription(), "宝宝"));
        }
    }

}
