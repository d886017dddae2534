/*
 * Turns the shared login layout into a phone-and-password registration screen: initView hides the
 * login-only sections and shows the confirm-password field, and initTempLoginData sets the
 * password rules and button labels. On submit, startRegister checks the inputs in a fixed order
 * and then asks Bmob whether any user already has that mobile number. A new BabyUser is saved when
 * the lookup finds nothing or the lookup itself fails. After a successful save it caches the user
 * locally, sends an analytics event without the password, posts the user and a RegisterEvent on
 * EventBus, and closes the screen. One progress dialog is created on first submit, dismissed in
 * both Bmob callbacks and released in onDestroy.
 */
package com.alex.onekey.user.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.alex.onekey.user.R;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.cache.DeviceUtils;
import com.minolor.onekey.babybase.talkingdata.TalkingDataUtils;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.EditTextUtils;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.base.utils.PhoneNumberUtils;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.widget.dialog.ProgressCommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView mLoginUserPolicy;
    private TextView mLoginUserPrivacy;
    private TextView mCommit;
    private TextView mLoginGetCode;
    private TextView mRegisterOrLogin;
    private CheckBox mCheckbox;
    private EditText mLoginMobile;
    private EditText mLoginPwd;
    private EditText mLoginPwdAgain;
    /**
     * Hold the phone and password from the last attempt that passed every check, assigned just
     * before the network lookup starts.
     */
    private String mPassword;
    private String mPhone;
    /**
     * Created on the first submit and reused by later ones; onDestroy dismisses it and sets it to
     * null.
     */
    private ProgressCommonDialog progressCommonDialog;
    /**
     * Set to 1 only after a successful save; the RegisterEvent posted afterwards is built with the
     * literal 1.
     */
    private int login_action = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_login;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this,R.color.colorWhite);
    }

    @Override
    protected void onCreate() {
        initView();
    }

    private void initView() {
        mLoginMobile = findViewById(R.id.login_mobile);
        mLoginPwd = findViewById(R.id.login_pwd);
        mLoginGetCode = findViewById(R.id.login_get_code);
        mLoginUserPolicy = findViewById(R.id.login_user_policy);
        mLoginUserPrivacy = findViewById(R.id.login_user_privacy);
        mCheckbox = findViewById(R.id.login_policy_checkbox);
        mCommit = findViewById(R.id.login_commit);
        // The layout is shared with the login screen, so the phone block is shown while the
        // alternate login, WeChat and other-login sections are hidden.
        findViewById(R.id.ll_phone_login).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_login_phone).setVisibility(View.GONE);
        findViewById(R.id.card_login_wechat).setVisibility(View.GONE);
        // Caps the mobile field at 11 characters, the length the phone-number check in
        // startRegister expects.
        EditTextUtils.setMaxLength(mLoginMobile, 11);
        mLoginPwdAgain = findViewById(R.id.login_pwd_again);
        mLoginPwdAgain.setVisibility(View.VISIBLE);
        mRegisterOrLogin = findViewById(R.id.register_or_login);
        findViewById(R.id.ll_login_other).setVisibility(View.GONE);
        mLoginUserPolicy.setOnClickListener(this);
        mLoginUserPrivacy.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mRegisterOrLogin.setOnClickListener(this);
        // Skipping closes the screen without registering or posting any event.
        findViewById(R.id.tv_skip_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initTempLoginData();
    }

    private void initTempLoginData() {
        mLoginPwd.setHint("请输入密码");
        // The pattern matches every character that is not an ASCII letter or digit. Only the first
        // password field gets this filter and the 16-character cap.
        EditTextUtils.setFilters(mLoginPwd, "[^a-zA-Z0-9]");
        EditTextUtils.setMaxLength(mLoginPwd, 16);
        mRegisterOrLogin.setText("已有账号, 去登录");
        mLoginGetCode.setVisibility(View.GONE);
        mLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mLoginPwdAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mCommit.setText("注册");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_user_policy) {
            startUserActivitys("User_Start_Service_Association_Page");
        } else if (id == R.id.login_user_privacy) {
            startUserActivitys("User_Start_Privacy_Policy_Page");
        } else if (id == R.id.login_commit) {
            startRegister();
        } else if (id == R.id.register_or_login) {
            // "Already have an account" just leaves this screen, returning to whatever screen
            // opened it.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void startRegister() {

        // Checks run in order (agreement box, empty phone, phone format, empty password, length
        // under 6, mismatch), and the first one that fails shows its toast and returns.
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
        if (pwd.length() < 6) {
            ToastUtils.toast(getApplicationContext(), "密码不能低于6位");
            return;
        }
        // The confirmation is compared without trimming against the trimmed password, so "abc123"
        // followed by a trailing space in this field counts as a mismatch.
        String pwdAgain = mLoginPwdAgain.getText().toString();
        if (!pwd.equals(pwdAgain)) {
            ToastUtils.toast(getApplicationContext(), "两次输入的密码不一致");
            return;
        }
        mPhone = mobile;
        mPassword = pwd;
        // The dialog can be dismissed with Back but not by touching outside it. Dismissing it does
        // not cancel the Bmob request, whose callbacks still run.
        if (progressCommonDialog == null) {
            progressCommonDialog = new ProgressCommonDialog(mActivity);
            progressCommonDialog.circularStyle().setText("注册中...");
            progressCommonDialog.setCancelable(true);
            progressCommonDialog.setCanceledOnTouchOutside(false);
        }
        progressCommonDialog.show();

        // Only objectId is fetched, because the result is used just to test whether a user with
        // this mobile exists.
        BmobQuery<BabyUser> query = new BmobQuery<BabyUser>();
        query.addWhereEqualTo("mobile", mobile);
        query.addQueryKeys("objectId");
        // 判断是否存在该账号
        query.findObjects(new FindListener<BabyUser>() {
            @Override
            public void done(List<BabyUser> object, BmobException e) {
                // Reports a duplicate only when the query succeeded and returned at least one row.
                // A query error falls through to the else branch and attempts the save anyway.
                if (e == null && object != null && object.size() > 0) {
                    if (progressCommonDialog != null)
                        progressCommonDialog.dismiss();
                    ToastUtils.toast(getApplicationContext(), "该账号已存在~");
                } else {
                    BabyUser babyUser = new BabyUser();
                    babyUser.setMobile(mobile);
                    babyUser.setPassword(pwd);
                    babyUser.setDeviceInfo(DeviceUtils.getDeviceInfo(mActivity));
                    babyUser.setUserId(OsUtils.getAndroidIdStr(mActivity));
                    babyUser.setUserName("宝宝");
                    babyUser.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            if (progressCommonDialog != null)
                                progressCommonDialog.dismiss();
                            if (e == null) {
                                login_action = 1;
                                // The local cache gets the user with the password set. The
                                // password is then nulled only while building the analytics JSON
                                // and restored, so the object posted on EventBus still carries it.
                                BabySpUtils.getInstance(mActivity).saveUserInfo(babyUser);
                                babyUser.setPassword(null);
                                String eventJson = new Gson().toJson(babyUser);
                                babyUser.setPassword(pwd);
                                TalkingDataUtils.event(mActivity,"注册",eventJson);
                                ToastUtils.toast(mActivity,"注册成功");
                                // Both events are posted before finish(), so subscribers hear
                                // about the new user while this screen is closing.
                                EventBus.getDefault().post(babyUser);
                                EventBus.getDefault().post(new RegisterEvent(1));
                                finish();
                            } else {
                                // On failure the screen stays open with its input intact, and the
                                // dialog has already been dismissed above.
                                ToastUtils.toast(mActivity,"注册失败了");
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Opens the agreement or privacy page by calling the "UserComponent" component with the given
     * action name, using this activity as context.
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
        // Dismissing before super.onDestroy() keeps the dialog's window from outliving the
        // activity, and clearing the field lets the dialog be released.
        if (progressCommonDialog != null) {
            progressCommonDialog.dismiss();
            progressCommonDialog = null;
        }
        super.onDestroy();
    }

}
