/*
 * Settings screen that opens the baby-info editor and the bind screen, clears the cache, logs in
 * or out, and deletes the account. beforeOnCreate styles the status bar and reads the "callId"
 * extra. onCreate then runs initView, which labels the login button from the current login state
 * and fills in the cache size. onClick routes each tap by view id: login goes through the CC
 * component "UserComponent", while logout and account deletion clear the stored user and post a
 * new BabyUser on EventBus. onDestroy answers the CC caller identified by callId, choosing success
 * or error by isNeedNotifyMyFragment.
 */
package com.alex.onekey.user.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alex.onekey.user.R;
import com.alex.onekey.user.user.BabyInfoActivity;
import com.alex.onekey.user.user.BindActivity;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.LoginUtils;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.AppUtils;
import com.calvilia.common.base.utils.CacheUtils;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.widget.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvFunc;
    private TextView mLoginButton;
    private RelativeLayout mClearCache;
    private RelativeLayout mCheckUpdate;
    private RelativeLayout mBindCount;

    private RelativeLayout destroy_account;


    private TextView mCacheSize;
    /**
     * Read only in onDestroy, where it decides whether the caller behind callId receives a success
     * or an error result.
     */
    private boolean isNeedNotifyMyFragment = false;
    /**
     * Key under which onDestroy sends its CC result back to whoever opened this screen.
     */
    private String callId;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_settings;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this, R.color.colorWhite);
        // getStringExtra returns null when the intent carries no "callId" extra.
        callId = getIntent().getStringExtra("callId");
    }

    @Override
    protected void onCreate() {

        initView();


    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvFunc = findViewById(R.id.tv_func);
        mTvTitle.setText(getString(R.string.settings));
        mTvFunc.setVisibility(View.GONE);
        destroy_account = findViewById(R.id.destroy_account);

        mBindCount = findViewById(R.id.bind_count);
        mClearCache = findViewById(R.id.clear_cache);
        mCacheSize = findViewById(R.id.cache_size);
        mCheckUpdate = findViewById(R.id.check_update);
        mLoginButton = findViewById(R.id.login_button);
        RelativeLayout userInfoLayout = findViewById(R.id.user_info);
        // The label reflects login state only at creation; afterwards startLogin and the logout
        // dialog keep it in step.
        if (LoginUtils.isLoginSuccess(mActivity)) {
            mLoginButton.setText("退出登录");
        } else {
            mLoginButton.setText("登录");
        }

        userInfoLayout.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mCheckUpdate.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mBindCount.setOnClickListener(this);
        destroy_account.setOnClickListener(this);
        // Fills the size label once at start; the clear_cache branch refreshes it after clearing.
        calculateCacheSize();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back is tested outside the else-if chain below, but iv_back matches none of those ids,
        // so the tap only finishes the screen.
        if (id == R.id.iv_back) {
            finish();
        }
        if (id == R.id.user_info) {
            Intent intent = new Intent(mActivity, BabyInfoActivity.class);
            AppUtils.startActivity(mActivity, intent);
        } else if (id == R.id.bind_count) {
            // Binding needs a logged-in user; without one the login component is started instead,
            // and its callback relabels the login button on success.
            if (LoginUtils.isLoginSuccess(mActivity)) {
                AppUtils.startActivity(mActivity, BindActivity.class);
            } else {
                startLogin();
            }
        } else if (id == R.id.clear_cache) {
            CacheUtils.clearCache(mActivity);
            ToastUtils.toast(getApplicationContext(), "清理完成");
            // Recomputed right after clearing, so the label shows what remains rather than the old
            // size.
            calculateCacheSize();
        } else {
            if (id == R.id.check_update) {

            } else if (id == R.id.login_button) {
                // The same button serves both states: when logged in it asks for confirmation
                // before logging out, otherwise it starts login.
                if (LoginUtils.isLoginSuccess(mActivity)) {
                    new CustomDialog
                            .Builder(mActivity)
                            .setTitle("温馨提示")
                            .setMessage("是否退出登录？")
                            .setPositiveButton(
                                    getString(R.string.resource_ok),
                                    (dialog, which) -> {
                                        // Logout clears the stored user, resets the label, then
                                        // posts a freshly constructed BabyUser so EventBus
                                        // subscribers can react to the logged-out state.
                                        BabySpUtils.getInstance(mActivity).deleteUserInfo();
                                        mLoginButton.setText("登录");
                                        EventBus.getDefault().post(new BabyUser());
                                        dialog.dismiss();
                                    }
                            )
                            .setNegativeButton(
                                    getString(R.string.resource_cancel),
                                    (dialog, which) -> dialog.dismiss()
                            )
                            .create().show();
                } else {
                    startLogin();
                }
            } else if (id == R.id.destroy_account) {
                // Account deletion runs the same steps as logout (deleteUserInfo, then posting a
                // new BabyUser) but then finishes the screen instead of relabelling the button.
                new CustomDialog
                        .Builder(mActivity)
                        .setTitle("注销账户")
                        .setMessage("注销账户会清除个人信息，确定要注销账户吗？")
                        .setPositiveButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        BabySpUtils.getInstance(mActivity).deleteUserInfo();
                                        EventBus.getDefault().post(new BabyUser());
                                        finish();
                                    }
                                })
                        .setNegativeButton(
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .create().show();
            }
        }
    }

    /**
     * 调用登录组件
     */
    public void startLogin() {
        // Asynchronous call to action "User_Start_Login_Page"; because the callback runs on the
        // main thread it can set mLoginButton directly. Any result that is not a success is
        // reported to the user as a cancelled login.
        CC.obtainBuilder("UserComponent")//对应组件名
                .setContext(mActivity)
                .setActionName("User_Start_Login_Page")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            ToastUtils.toast(mActivity, "登录成功");
                            mLoginButton.setText("退出登录");
                        } else {
                            ToastUtils.toast(mActivity, "取消登录");
                        }
                    }
                });
    }

    private void calculateCacheSize() {
        // If measuring fails, the stack trace is printed and the label keeps its previous text.
        try {
            String cacheSize = CacheUtils.getTotalCacheSize(mActivity);
            mCacheSize.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The caller waiting on callId gets success only when isNeedNotifyMyFragment is true;
        // otherwise it receives an error with the message "nothing to do".
        if (isNeedNotifyMyFragment) {
            CC.sendCCResult(callId, CCResult.success());
        } else {
            CC.sendCCResult(callId, CCResult.error("nothing to do"));
        }
    }
}
