/*
 * Runs the launch screen: it records a date stamp, then makes sure the privacy policy has been
 * accepted before anything else happens. If it was accepted earlier, storage permissions are
 * requested, and only when all are granted does ADHelper set up ads and possibly show a splash ad.
 * Most paths end by opening the main page through a CC call and finishing this activity, but
 * refusing the policy only finishes it. Accepting the policy in the dialog goes straight to the
 * main page, skipping the permission request and ads on that launch.
 */
package com.ellevan.baby;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alex.onekey.R;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.billy.cc.core.component.CC;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.widget.dialog.PrivacyPolicyDialog;
import com.calvilia.permissions.PermissionUtils;
import com.dorrilor.adcore.ADManager;

public class ADSplashActivity extends BaseActivity {


    /**
     * These views are looked up in initView and handed to ADHelper.showSplashAD, which fills the
     * container, shows the skip view and reveals the tag.
     */
    private FrameLayout mAdContainer;
    private TextView mAdTagView;
    private TextView mSkipView;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        BabySpUtils.getInstance(mActivity).requestTodayDateStamp();
    }

    @Override
    protected void onCreate() {
        // The views are looked up before either branch so that the fields are set by the time an
        // ad may use them.
        initView();
        // 同意政策
        if (BabySpUtils.getInstance(mActivity).isAgreePolicy()) {
            // 请求权限
            requestPermission();
        } else {
            // Back and outside touches cannot close the dialog, so the user must press one of its
            // buttons.
            new PrivacyPolicyDialog(mActivity)
                    .cancelable(false)
                    .setOnBtnClickCallback(new PrivacyPolicyDialog.OnBtnClickCallback() {
                        @Override
                        public void onPolicyClick(PrivacyPolicyDialog dialog, View v) {
                            // 跳转到隐私政策页面
                            startUserActivitys("User_Start_Privacy_Policy_Page");
                        }

                        @Override
                        public void onAssoClick(PrivacyPolicyDialog dialog, View v) {
                            // 跳转到服务协议页面
                            startUserActivitys("User_Start_Service_Association_Page");
                        }

                        @Override
                        public void onCancelClick(PrivacyPolicyDialog dialog, View v) {
                            // 用户拒绝了隐私政策，退出app
                            dialog.dismiss();
                            ADSplashActivity.this.finish();
                        }

                        @Override
                        public void onOkClick(PrivacyPolicyDialog dialog, View v) {
                            // 用户同意了隐私政策
                            dialog.dismiss();
                            // 用户同意政策
                            BabySpUtils.getInstance(mActivity).setAgreePolicy(true);
                            // 跳到首页
                            startMainAct(mActivity);
                            // The policy flag is saved before leaving, so the next launch takes
                            // the permission path instead of the dialog.
                            finish();
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }

    private void requestPermission() {
        // 请求权限
        PermissionUtils.requestPermissionsWithDefaultDialog(this, 1730, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, deniedPermissions -> {
            // Any denied permission skips ads and opens the main page.
            if (deniedPermissions != null && deniedPermissions.length > 0) {
                // Ads are initialized only when the callback reports no denied permissions.
                startMainAct(mActivity);
                finish();
            } else {

                // - 初始化广告
                initAd();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to PermissionUtils so that it can run the callback given in
        // requestPermission.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also passed on to PermissionUtils, along with the activity.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    private void startUserActivitys(String actionName) {
        CC.obtainBuilder("UserComponent")
                .setContext(mActivity)
                .setActionName(actionName)
                .build()
                .call();
    }

    private void initView() {

        mAdContainer = findViewById(R.id.ad_splash_container);
        mSkipView = findViewById(R.id.ad_skip_view);
        mAdTagView = findViewById(R.id.ad_splash_ad_tag);
        ImageView iv_logo = findViewById(R.id.iv_logo);
        // The package name decides which launcher icon is used: the mipmap one for that package,
        // the drawable one otherwise.
        if (getPackageName().equals("com.alex.onekey")) {
            iv_logo.setImageResource(R.mipmap.ic_launcher);
        } else {
            iv_logo.setImageResource(R.drawable.ic_launcher);
        }
        // The tag stays hidden until ADHelper's onADShow makes it visible.
        mAdTagView.setVisibility(View.GONE);

    }

    private void initAd() {
        // 开屏广告超时设置
        ADManager.getInstance().timeout(10000);
        ADHelper.getInstance().initADData(mActivity, new ADHelper.OnInitCallback() {
            @Override
            public void onSuccess(boolean isShowAd) {
                if (isShowAd) {
                    // The "splash" tag must match a stored adtype "2" entry, or no splash ad is
                    // requested. The fetchDelay of 5 sets the tick thresholds in ADHelper.
                    ADHelper.getInstance().showSplashAD(ADSplashActivity.this, "splash", mAdContainer, mSkipView, 5, mAdTagView);
                } else {
                    startMainAct(mActivity);
                    finish();
                }
            }

            @Override
            public void onFailed() {
                // A failed ad setup, like ads being switched off, leads straight to the main page.
                startMainAct(mActivity);
                finish();
            }
        });
    }

    private void startMainAct(Activity mActivity) {
        CC.obtainBuilder("MainComponent")
                .setContext(mActivity)
                .setActionName("Main_Start_Main_Page")
                .build()
                .call();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the four ids looked up in initView.
        return R.layout.activity_ad_splash_1;
    }
}
