/*
 * Login screen opened through a CC component call that passes a callId extra. The screen offers
 * phone-and-password login against the BabyUser table and third-party login through EasySDK with
 * LoginType.WECHAT. It also offers a way to RegisterActivity, whose outcome comes back as a
 * RegisterEvent on EventBus. Each successful path stores the user in BabySpUtils, posts the
 * BabyUser on EventBus, sets login_action and finishes. onDestroy then reports success or error to
 * the caller under callId. EventBus registration happens in beforeOnCreate and is undone in
 * onDestroy, so the two must stay paired.
 */
package com.alex.onekey.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alex.onekey.user.R;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.cache.DeviceUtils;
import com.minolor.onekey.babybase.talkingdata.TalkingDataUtils;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.LoginUtils;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.AppUtils;
import com.calvilia.common.base.utils.EditTextUtils;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.base.utils.PhoneNumberUtils;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.log.XLog;
import com.calvilia.common.widget.dialog.ProgressCommonDialog;
import com.tengdong.base.login.LoginCallback;
import com.tengdong.base.login.LoginParam;
import com.tengdong.base.login.LoginResult;
import com.tengdong.base.login.LoginType;
import com.tengdong.core.EasySDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView mLoginGetCode;
    private LinearLayout mLoginWechat;
    private LinearLayout mLoginPhone;
    private CardView mLoginWechatBig;
    private LinearLayout mLoginQQ;
    private LinearLayout mLoginHuawei;
    private CheckBox mCheckbox;
    private TextView mLoginUserPolicy;
    private TextView mLoginUserPrivacy;
    private EditText mLoginMobile;
    private TextView mCommit;
    /**
     * Created lazily by startLogin and reused after that; the third-party path only dismisses it
     * if it already exists.
     */
    private ProgressCommonDialog progressCommonDialog;
    /**
     * Stays 0 until a login succeeds, then becomes 1; onDestroy reads it to choose between a
     * success and an error CC result.
     */
    private int login_action = 0;
    /**
     * Key under which onDestroy sends the CC result back to the component caller.
     */
    private String callId;
    private EditText mLoginPwd;
    private EditText mLoginPwdAgain;
    private TextView mRegisterOrLogin;
    /**
     * Container holding the mobile and password fields.
     */
    private View mLLPhoneLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_login;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this, R.color.colorWhite);
        callId = getIntent().getStringExtra("callId");
        // Registered before the view is built so a RegisterEvent posted while this screen is open
        // reaches onRegisterEventBack.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate() {
        initView();
    }

    private void initView() {
        mLoginMobile = findViewById(R.id.login_mobile);
        mLoginPwd = findViewById(R.id.login_pwd);
        mLoginGetCode = findViewById(R.id.login_get_code);
        mLoginWechat = findViewById(R.id.ll_login_wechat);
        mLoginPhone = findViewById(R.id.ll_login_phone);
        mLoginWechatBig = findViewById(R.id.card_login_wechat);
        mLoginQQ = findViewById(R.id.ll_login_qq);
        mLoginHuawei = findViewById(R.id.ll_login_huawei);
        mLoginUserPolicy = findViewById(R.id.login_user_policy);
        mLoginUserPrivacy = findViewById(R.id.login_user_privacy);
        mCheckbox = findViewById(R.id.login_policy_checkbox);
        mCommit = findViewById(R.id.login_commit);
        mLLPhoneLayout = findViewById(R.id.ll_phone_login);
        mLoginPwdAgain = findViewById(R.id.login_pwd_again);
        mRegisterOrLogin = findViewById(R.id.register_or_login);

        // With third-party login supported, the large third-party card shows and the phone form
        // stays hidden until mLoginPhone is tapped. Without it, the phone form is shown directly
        // and the other-login area is hidden.
        if (LoginUtils.isWechatLoginSupport()) {
            findViewById(R.id.rl_other_login_tips).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_login_other).setVisibility(View.VISIBLE);
            // 显示微信登陆
            mLoginPhone.setVisibility(View.VISIBLE);
            mLoginWechat.setVisibility(View.GONE);
            mLoginWechatBig.setVisibility(View.VISIBLE);
            mLLPhoneLayout.setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_other_login_tips).setVisibility(View.GONE);
            findViewById(R.id.ll_login_other).setVisibility(View.GONE);
            // 显示手机登陆
            mLoginPhone.setVisibility(View.VISIBLE);
            mLoginWechat.setVisibility(View.GONE);
            mLoginWechatBig.setVisibility(View.GONE);
            mLLPhoneLayout.setVisibility(View.VISIBLE);
        }

        // Skipping finishes without setting login_action, so the caller receives the "login
        // cancel" error.
        findViewById(R.id.tv_skip_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView mLoginLogo = findViewById(R.id.login_logo);
        String packageName = mActivity.getPackageName();
        // Only this exact package name takes the mipmap launcher icon; every other package uses
        // the drawable one.
        if ("com.alex.onekey".equals(packageName)) {
            mLoginLogo.setImageResource(R.mipmap.ic_launcher);
        } else {
            mLoginLogo.setImageResource(R.drawable.ic_launcher);
        }
        EditTextUtils.setMaxLength(mLoginMobile, 11);
        // The code button is hidden because this form logs in by password, not by verification
        // code.
        mLoginGetCode.setVisibility(View.GONE);
        mLoginUserPolicy.setOnClickListener(this);
        mLoginUserPrivacy.setOnClickListener(this);
        mRegisterOrLogin.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mLoginWechat.setOnClickListener(this);
        mLoginQQ.setOnClickListener(this);
        mLoginHuawei.setOnClickListener(this);
        mLoginWechatBig.setOnClickListener(this);
        mLoginPhone.setOnClickListener(this);


        initTempLoginData();
    }

    private void initTempLoginData() {
        mLoginPwd.setHint("请输入密码");
        // The pattern matches any character other than ASCII letters and digits.
        EditTextUtils.setFilters(mLoginPwd, "[^a-zA-Z0-9]");
        EditTextUtils.setMaxLength(mLoginPwd, 16);
        mLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mLoginPwdAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The repeat-password field is hidden because registration happens in RegisterActivity,
        // not here.
        mLoginPwdAgain.setVisibility(View.GONE);
        mCommit.setText("登录");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_get_code) {
            ToastUtils.toast(getApplicationContext(), "获取验证码");
        } else if (id == R.id.ll_login_huawei) {
            ToastUtils.toast(getApplicationContext(), "华为");
        } else if (id == R.id.ll_login_phone) {
            mLoginPhone.setVisibility(View.GONE);
            mLoginWechat.setVisibility(View.VISIBLE);
            mLoginWechatBig.setVisibility(View.GONE);
            mLLPhoneLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.ll_login_qq) {
            ToastUtils.toast(getApplicationContext(), "QQ");
        } else if (id == R.id.ll_login_wechat || id == R.id.card_login_wechat) {
            startWechatLogin();
        } else if (id == R.id.login_user_policy) {
            startUserActivitys("User_Start_Service_Association_Page");
        } else if (id == R.id.login_user_privacy) {
            startUserActivitys("User_Start_Privacy_Policy_Page");
        } else if (id == R.id.login_commit) {
            startLogin();
        } else if (id == R.id.register_or_login) {
            // A successful registration comes back through onRegisterEventBack rather than an
            // activity result.
            AppUtils.startActivity(mActivity, RegisterActivity.class);
        }
    }

    /**
     * Requires the policy checkbox to be ticked. After the SDK reports success, it looks up a
     * BabyUser whose thirdId equals the SDK user id: it logs in a found user, creates and saves a
     * new one when none exists, and shows a failure toast on a query error. Cancel and SDK errors
     * are only logged, so login_action stays 0.
     */
    private void startWechatLogin() {
        if (!mCheckbox.isChecked()) {
            ToastUtils.toast(getApplicationContext(), "请阅读并同意用户协议和隐私协议");
            return;
        }
        LoginParam param = new LoginParam();
        param.setLoginType(LoginType.WECHAT);
        EasySDK.get().login(LoginActivity.this, param, new LoginCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {// 登陆成功
                XLog.d("LoginResult: " + loginResult);
                String userId = loginResult.getUserId();
                BmobQuery<BabyUser> bmobQuery = new BmobQuery<>();
                bmobQuery.addWhereEqualTo("thirdId", userId);
                bmobQuery.findObjects(new FindListener<BabyUser>() {
                    @Override
                    public void done(List<BabyUser> list, BmobException e) {
                        if (progressCommonDialog != null) {
                            progressCommonDialog.dismiss();
                        }
                        if (e == null && list != null && list.size() > 0) {
                            // If several users share the thirdId, the first one returned is used.
                            BabyUser babyUser = list.get(0);
                            login_action = 1;
                            BabySpUtils.getInstance(mActivity).saveUserInfo(babyUser);
                            TalkingDataUtils.event(mActivity, "微信登陆", new Gson().toJson(babyUser));
                            EventBus.getDefault().post(babyUser);
                            finish();
                        } else if (e == null) {//注册
                            BabyUser babyUser = new BabyUser();
                            babyUser.setThirdId(userId);
                            babyUser.setUserId(userId);
                            babyUser.setDeviceId(OsUtils.getAndroidIdStr(mActivity));
                            babyUser.setDeviceInfo(DeviceUtils.getDeviceInfo(mActivity));
                            babyUser.setUserName("宝宝");
                            babyUser.save(new SaveListener<String>() {
                                @Override
                                public void done(String s, BmobException e) {
                                    if (progressCommonDialog != null) {
                                        progressCommonDialog.dismiss();
                                    }
                                    if (e == null) {
                                        login_action = 1;
                                        BabySpUtils.getInstance(mActivity).saveUserInfo(babyUser);
                                        TalkingDataUtils.event(mActivity, "微信登陆", new Gson().toJson(babyUser));
                                        ToastUtils.toast(mActivity, "登陆成功");
                                        EventBus.getDefault().post(babyUser);
                                        finish();
                                    } else {
                                        ToastUtils.toast(mActivity, "登陆失败了");
                                    }
                                }
                            });
                        } else {
                            ToastUtils.toast(mActivity, "登陆失败了");
                        }
                    }
                });
            }

            @Override
            public void onCancel(LoginType loginType) {
                XLog.d("LoginResult:onCancel loginType-> " + loginType);
            }

            @Override
            public void onError(int code, String errorMessage) {
                XLog.d("LoginResult:onError-> code=" + code + ";;;message=" + errorMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to EasySDK before the base class sees it.
        EasySDK.get().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks run in order: policy checkbox, non-empty mobile, valid phone format, non-empty
     * password, and the first failure shows a toast and stops. Both inputs are trimmed before
     * checking.
     */
    private void startLogin() {
        if (!mCheckbox.isChecked()) {
            ToastUtils.toast(getApplicationContext(), "请阅读并同意用户协议和隐私协议");
            return;
        }
        String mobile = mLoginMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.toast(getApplicationContext(), "请输入手机号");
            return;
        }
        if (!PhoneNumberUtils.isPhoneNumber(mobile)) {
            ToastUtils.toast(getApplicationContext(), "请输入有效的手机号");
            return;
        }
        String pwd = mLoginPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.toast(getApplicationContext(), "请输入密码");
            return;
        }

        if (progressCommonDialog == null) {
            progressCommonDialog = new ProgressCommonDialog(mActivity);
            progressCommonDialog.circularStyle().setText("注册中...");
            // Back can dismiss the dialog, but a touch outside cannot.
            progressCommonDialog.setCancelable(true);
            progressCommonDialog.setCanceledOnTouchOutside(false);
        }
        progressCommonDialog.show();
        BmobQuery<BabyUser> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("mobile", mobile);
        // 密码由查询在服务端比对，不取回客户端
        bmobQuery.addWhereEqualTo("password", pwd);
        // A non-empty result means some row matched both mobile and password, which counts as a
        // successful login.
        bmobQuery.findObjects(new FindListener<BabyUser>() {
            @Override
            public void done(List<BabyUser> list, BmobException e) {
                if (progressCommonDialog != null) {
                    progressCommonDialog.dismiss();
                }
                if (e == null && list != null && list.size() > 0) {
                    BabyUser babyUser = list.get(0);
                    //登陆成功
                    login_action = 1;
                    BabySpUtils.getInstance(mActivity).saveUserInfo(babyUser);
                    TalkingDataUtils.event(mActivity, "登陆", new Gson().toJson(babyUser));
                    EventBus.getDefault().post(babyUser);
                    // Fills in device info for accounts saved without it; the update result is
                    // ignored and finish does not wait for it.
                    if (TextUtils.isEmpty(babyUser.getDeviceInfo())) {
                        babyUser.setDeviceInfo(DeviceUtils.getDeviceInfo(mActivity));
                        babyUser.update(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {

                            }
                        });
                    }
                    finish();
                } else if (e == null) {
                    // 手机号已注册则是密码错误
                    BmobQuery<BabyUser> mobileQuery = new BmobQuery<>();
                    mobileQuery.addWhereEqualTo("mobile", mobile);
                    mobileQuery.count(BabyUser.class, new CountListener() {
                        @Override
                        public void done(Integer count, BmobException e) {
                            if (e == null && count > 0) {
                                ToastUtils.toast(getApplicationContext(), "密码错误，请重新输入密码");
                            } else {
                                ToastUtils.toast(mActivity, "账号不存在，请去注册后登录");
                            }
                        }
                    });
                } else {
                    // A failed main query gets the same message as an unknown account.
                    ToastUtils.toast(mActivity, "账号不存在，请去注册后登录");
                }
            }
        });
    }

    /**
     * Opens a page owned by the "UserComponent" CC component, chosen by action name; the callers
     * use it for the service-agreement and privacy-policy pages.
     */
    private void startUserActivitys(String actionName) {
        CC.obtainBuilder("UserComponent")
                .setContext(mActivity)
                .setActionName(actionName)
                .build()
                .call();
    }

    @Override
    protected void onDestroy() {
        if (progressCommonDialog != null) {
            // Dismissed here so the dialog window does not outlive the activity.
            progressCommonDialog.dismiss();
            progressCommonDialog = null;
        }
        EventBus.getDefault().unregister(this);
        // Every destruction of this activity sends one CC result, whether it ended by login, skip
        // or the back key; only login_action equal to 1 gives success.
        if (login_action == 1) {
            CC.sendCCResult(callId, CCResult.success());
        } else {
            CC.sendCCResult(callId, CCResult.error("login cancel"));
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEventBack(RegisterEvent event) {
        if (event.login_action == 1) {
            login_action = 1;
            finish();
        }
    }
}
