/*
 * Hosts the app's bottom-tab navigation, where each tab is a fragment, an icon and a title kept in
 * three parallel lists that share one index. onCreate asks Updater for a remote tab list; visible
 * tabs are sorted and mapped to native or web fragments, and a missing, empty or fully hidden list
 * falls back to three built-in tabs. Both builders add every fragment to one container, show only
 * the first, and switch tabs by hiding all and showing the chosen one. The activity also requests
 * storage permission before the update check, takes tab-change requests from EventBus, and asks
 * for feedback on back press unless the user opted out.
 */
package com.alex.onekey.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.alex.onekey.main.audio.fragment.AudioFragment;
import com.alex.onekey.main.babyname.BabyNameFragment;
import com.alex.onekey.main.babyname.CommonWebFragment;
import com.alex.onekey.main.babyname.ShopFragment;
import com.alex.onekey.main.my.MyFragment;
import com.alex.onekey.main.story.StoryFragment;
import com.minolor.onekey.babybase.bmob.BabyFeedback;
import com.minolor.onekey.babybase.bmob.BottomTabsBean;
import com.minolor.onekey.babybase.dialog.ExitDialog;
import com.minolor.onekey.babybase.event.BottomTabEvent;
import com.minolor.onekey.babybase.talkingdata.TalkingDataUtils;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.Updater;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.ApkUtils;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.log.XLog;
import com.calvilia.common.widget.bottombar.BottomBar;
import com.calvilia.common.widget.bottombar.BottomBarTab;
import com.calvilia.permissions.PermissionUtils;
import com.calvilia.permissions.utils.PermissionHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    private BottomBar mBottomBar;

    /**
     * Fragments in tab order; index i matches mItemIconIds, mItemStrings and bottom-bar position
     * i. Set to null in onDestroy.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private List<Integer> mItemIconIds = new ArrayList<>();
    private List<String> mItemStrings = new ArrayList<>();

    /**
     * Remote tab configuration with hidden entries removed, sorted by position before the bar is
     * built.
     */
    private List<BottomTabsBean.BottomTabs> mBottomTabs = new ArrayList<>();


    /**
     * Shared by tab loading, the delayed ad-parameter update and the update check.
     */
    Updater mUpdater;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this, R.color.colorWhite);
        // Pairs with the unregister in onDestroy; without it onChangeTab receives no
        // BottomTabEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate() {
        if (mUpdater == null) {
            mUpdater = new Updater(this);
        }
        // Both bar builders use mBottomBar, so the view is looked up before the tabs are
        // requested.
        initView();
        mUpdater.getBottomTabs(new Updater.OnBottomTabsCallBack() {
            @Override
            public void onCallback(List<BottomTabsBean.BottomTabs> list) {
                XLog.d("getBottomTabs: list 1 " + list);
                if (list == null || list.isEmpty()) {
                    // 使用默认底部导航。
                    initDefaultBottomBar();
                    return;
                }
                // Working on this activity's own copy lets hidden tabs be removed without touching
                // the list passed in.
                mBottomTabs.clear();
                mBottomTabs.addAll(list);
                // 去除不显示的tab

                Iterator<BottomTabsBean.BottomTabs> iterator = mBottomTabs.iterator();
                // Iterator.remove avoids the ConcurrentModificationException that removing inside
                // a for-each loop would raise.
                while (iterator.hasNext()) {
                    BottomTabsBean.BottomTabs tab = iterator.next();
                    if (!tab.isShow()) {
                        iterator.remove();
                    }
                }

                // If every tab is hidden, e.g. three tabs all with isShow false, the defaults are
                // used instead of an empty bar.
                if (mBottomTabs.isEmpty()) {
                    initDefaultBottomBar();
                } else {
                    initBottomBar();
                }
            }
        });

        requestPermission();

        // Runs the ad-parameter update 2000 ms later on the thread whose looper created the
        // Handler, here the one running onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mUpdater.updateAdParams();
            }
        }, 2000);

    }

    /**
     * Builds the bar from mBottomTabs. Like initDefaultBottomBar it is synchronized on the
     * activity, so the two builders never interleave on the shared lists.
     */
    private synchronized void initBottomBar() {
        XLog.d("getBottomTabs initBottomBar ");


        // Sorts by ascending position, e.g. positions 3, 1, 2 become 1, 2, 3.
        Collections.sort(mBottomTabs, (tabs1, tabs2) -> tabs1.getPosition() - tabs2.getPosition());

        // Cleared first so that a repeated callback rebuilds the lists instead of appending to
        // them.
        mFragments.clear();
        mItemStrings.clear();
        mItemIconIds.clear();

        for (BottomTabsBean.BottomTabs tab : mBottomTabs) {

            // Each known tag picks an icon and a native fragment. Any type other than "native"
            // loads the tab's URL in a CommonWebFragment titled with the tab's title. A tab with
            // an unknown tag adds to none of the three lists, so they stay the same length.
            if ("home".equals(tab.getTags())) {
                mItemIconIds.add(R.drawable.baby_story_ic_story_slt);
                String name = tab.getTitle();

                mItemStrings.add(name);

                if ("native".equals(tab.getType())) {
                    mFragments.add(new StoryFragment());
                } else {
                    mFragments.add(CommonWebFragment.newInstance(tab.getUrl(), name));
                }

            } else if ("audio".equals(tab.getTags())) {

                mItemIconIds.add(R.drawable.baby_story_ic_audio_slt);

                String name = tab.getTitle();
                mItemStrings.add(name);
                if ("native".equals(tab.getType())) {
                    mFragments.add(new AudioFragment());
                } else {
                    mFragments.add(CommonWebFragment.newInstance(tab.getUrl(), name));
                }

            } else if ("shop".equals(tab.getTags())) {

                mItemIconIds.add(R.drawable.baby_story_ic_news_slt);
                String name = tab.getTitle();
                mItemStrings.add(name);
                if ("native".equals(tab.getType())) {
                    mFragments.add(new ShopFragment());
                } else {
                    mFragments.add(CommonWebFragment.newInstance(tab.getUrl(), name));
                }
                // Records an analytics event each time a shop tab is built.
                TalkingDataUtils.event(mActivity, "底部导航好物推荐", "底部导航，好物推荐点击了");

            } else if ("name".equals(tab.getTags())) {

                mItemIconIds.add(R.drawable.baby_story_ic_find_slt);
                String name = tab.getTitle();
                mItemStrings.add(name);
                if ("native".equals(tab.getType())) {
                    mFragments.add(new BabyNameFragment());
                } else {
                    mFragments.add(CommonWebFragment.newInstance(tab.getUrl(), name));
                }
                TalkingDataUtils.event(mActivity, "底部导航好物推荐", "点击起名底部导航");

            } else if ("me".equals(tab.getTags())) {

                mItemIconIds.add(R.drawable.baby_story_ic_my_slt);
                String name = tab.getTitle();
                mItemStrings.add(name);
                if ("native".equals(tab.getType())) {
                    mFragments.add(new MyFragment());
                } else {
                    mFragments.add(CommonWebFragment.newInstance(tab.getUrl(), name));
                }

            }
        }

        // Clears the old bar items so that a rebuild does not show duplicate tabs.
        mBottomBar.removeAllItem();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // One index walks fragments, icons and titles together, so bar position i maps to
        // mFragments.get(i). Only index 0 starts visible; the rest start hidden.
        for (int i = 0; i < mFragments.size(); i++) {
            fragmentTransaction.add(R.id.baby_container, mFragments.get(i));
            mBottomBar.addItem(new BottomBarTab(this, mItemIconIds.get(i), mItemStrings.get(i)));
            if (i == 0) {
                fragmentTransaction.show(mFragments.get(i));
            } else {
                fragmentTransaction.hide(mFragments.get(i));
            }
        }
        mBottomBar.setCurrentItem(0);
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved, at the cost of this change not being restored.
        fragmentTransaction.commitAllowingStateLoss();
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                showAndHideFragment(mFragments.get(position), null);
                // The status bar turns yellow only on the last position, e.g. position 4 of five
                // tabs, and white on every other position. The choice depends on position, not on
                // the tab's tag.
                if (position == mFragments.size() - 1) {
                    StatusBarUtils.changeStatusBarColor(mActivity, R.color.my_header_yellow_bg);
                } else {
                    StatusBarUtils.changeStatusBarColor(mActivity, R.color.colorWhite);
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    /**
     * Fixed story, audio and my tabs, used when the remote list is missing, empty or fully hidden.
     */
    private synchronized void initDefaultBottomBar() {

        XLog.d("getBottomTabs initDefaultBottomBar ");


        mFragments.clear();
        mItemStrings.clear();
        mItemIconIds.clear();

        // 使用默认的底部导航。
        mFragments.add(new StoryFragment());
        mFragments.add(new AudioFragment());
        mFragments.add(new MyFragment());

        mItemIconIds.add(R.drawable.baby_story_ic_story_slt);
        mItemIconIds.add(R.drawable.baby_story_ic_audio_slt);
        mItemIconIds.add(R.drawable.baby_story_ic_my_slt);

        mItemStrings.add(getString(R.string.baby_story_story));
        mItemStrings.add(getString(R.string.baby_story_audio));
        mItemStrings.add(getString(R.string.baby_story_my));

        mBottomBar.removeAllItem();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Same layout as initBottomBar: the first of the three fragments is shown and the other
        // two are hidden.
        for (int i = 0; i < mFragments.size(); i++) {
            fragmentTransaction.add(R.id.baby_container, mFragments.get(i));
            mBottomBar.addItem(new BottomBarTab(this, mItemIconIds.get(i), mItemStrings.get(i)));
            if (i == 0) {
                fragmentTransaction.show(mFragments.get(i));
            } else {
                fragmentTransaction.hide(mFragments.get(i));
            }
        }
        mBottomBar.setCurrentItem(0);
        fragmentTransaction.commitAllowingStateLoss();
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                showAndHideFragment(mFragments.get(position), null);
                // Here the last position is 2, the my tab.
                if (position == mFragments.size() - 1) {
                    StatusBarUtils.changeStatusBarColor(mActivity, R.color.my_header_yellow_bg);
                } else {
                    StatusBarUtils.changeStatusBarColor(mActivity, R.color.colorWhite);
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    /**
     * 显示和隐藏fragment
     *
     * @param showFragment 要显示的fragment
     * @param hideFragment 要隐藏的fragment,为null时隐藏全部fragment
     */
    private void showAndHideFragment(Fragment showFragment, Fragment hideFragment) {
        // Every caller passes null for hideFragment, so all fragments are hidden and the chosen
        // one is shown in a single transaction.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (hideFragment == null) {
            // Covers mFragments after onDestroy has set it to null.
            if (mFragments != null) {
                for (Fragment f : mFragments) {
                    fragmentTransaction.hide(f);
                }
            }
        } else {
            fragmentTransaction.hide(hideFragment);
        }
        if (showFragment != null) {
            fragmentTransaction.show(showFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initView() {
        mBottomBar = findViewById(R.id.baby_bottombar);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // TCAgent page timing opens here and closes in onPause.
        TCAgent.onPageStart(this, "MainActivity onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "MainActivity onPause");
    }


    private void requestPermission() {
        // Storage permission is asked for first; the update check runs only inside the callback
        // passed to PermissionUtils.
        String[] storagePermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        PermissionUtils.requestPermissionsWithDefaultDialog(this,
                1730, storagePermissions, permissions -> {

                    if (mUpdater == null) {
                        mUpdater = new Updater(this);
                    }

                    mUpdater.checkUpdate(new Updater.OnUpdateListener() {
                        @Override
                        public void onNeedUpdate(String apkUrl, boolean isForce, boolean isGranted, String title, String desc) {
                            // Updater's isGranted flag chooses between starting the update now and
                            // asking for storage permission again through PermissionHelper.
                            if (isGranted) {
                                mUpdater.startUpdate(isForce);
                            } else {
                                PermissionHelper.requestPermissions(mActivity, 1731, new PermissionHelper.Callback() {
                                            @Override
                                            public void onGranted() {
                                                // 初始化bugly
                                                CrashReport.initCrashReport(mActivity, "YOUR_BUGLY_APP_ID", false);
                                                // Starts the update only after the second permission
                                                // request is granted; a denial leaves the update
                                                // unstarted.
                                                mUpdater.startUpdate(isForce);
                                            }

                                            @Override
                                            public void onDenied(String... deniedPermissions) {
                                            }

                                            @Override
                                            public void onNeverAskAgain(String... deniedPermissions) {
                                            }
                                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        , Manifest.permission.READ_EXTERNAL_STORAGE
                                );
                            }


                        }

                        @Override
                        public void onNeedNotUpdate() {
                        }
                    });
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that PermissionUtils can pass the results to the callbacks of the requests
        // made above.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to PermissionUtils alongside the permission results.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no BottomTabEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        mFragments = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A stored never-tips flag skips the dialog and exits at once.
        boolean neverTips = BabySpUtils.getInstance(mActivity).isNeverTipsBackDialog();
        if (neverTips) {
            this.finish();
        } else {
            new ExitDialog.Builder(mActivity)
                    .setOnConfirmClickListener(new ExitDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, float star, String content) {
                            // Submitting needs both text and a rating; if either is missing a
                            // toast is shown and the dialog stays open.
                            if (TextUtils.isEmpty(content)) {
                                ToastUtils.toast(getApplicationContext(), "亲~ 请输入您的宝贵建议!");
                                return;
                            }
                            if (star == 0) {
                                ToastUtils.toast(getApplicationContext(), "请滑动星星评分~");
                                return;
                            }
                            showProgressDialog("提交中...");
                            BabyFeedback feedback = new BabyFeedback();
                            feedback.setBabyUser(BabySpUtils.getInstance(mActivity).getUserInfo());
                            feedback.setContent(content);
                            // Mobile is sent empty. The float rating is stored as a string, e.g.
                            // 4.5 becomes "4.5".
                            feedback.setMobile("");
                            feedback.setStar(String.valueOf(star));
                            feedback.setUserObjectId(BabySpUtils.getInstance(mActivity).getUserObjectId());
                            feedback.save(new SaveListener<String>() {
                                @Override
                                public void done(String s, BmobException e) {
                                    // done runs whether or not e is set: the feedback flag is
                                    // stored, the dialog is closed and the activity finishes in
                                    // every case.
                                    dismissProgressDialog();
                                    BabySpUtils.getInstance(mActivity).setBoolean("is_user_feedback_before", true);
                                    dialog.dismiss();
                                    // Ratings of 4 or more open the app's market page before the
                                    // activity finishes, e.g. 4.0 and 4.5 do but 3.5 does not.
                                    if (star >= 4) {
                                        ApkUtils.toMarket(mActivity, getPackageName(), "com.huawei.appmarket");
                                    }
                                    finish();
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // The progress dialog is dismissed here as well as in done.
                                    dismissProgressDialog();
                                }
                            });
                        }
                    })
                    .setOnRefuseClickListener((dialog, star, c) -> {
                        // Refusing closes the dialog and exits without saving anything.
                        dialog.dismiss();
                        finish();
                    })
                    .setOnNeverTipsListener((dialog, star, content) -> {
                        // Stores the flag and closes the dialog but keeps the activity open; the
                        // next back press exits directly.
                        BabySpUtils.getInstance(mActivity).neverTipsBackDialog(true);
                        dialog.dismiss();
                    })
                    .create()
                    .show();

        }
    }

    /**
     * Only positions below the tab count switch tabs, e.g. with three tabs a position of 3 shows
     * the toast and changes nothing.
     */
    @Subscribe
    public void onChangeTab(BottomTabEvent event) {
        ToastUtils.toast(mActivity, "我收到了：" + event.getPosition());
        if (event.getPosition() < mFragments.size()) {
            // Updates both the bar selection and the visible fragment to the requested position.
            mBottomBar.setCurrentItem(event.getPosition());
            showAndHideFragment(mFragments.get(event.getPosition()), null);
        }
    }
}
