/*
 * Shows the phone-binding screen: it masks the mobile number stored in the user info preferences
 * and, when launched through a CC component call, answers that call once the screen is destroyed.
 * beforeOnCreate runs first, styling the status bar and capturing the call id from the launching
 * intent; onCreate then looks up and wires the views. The reply sent from onDestroy depends on
 * isChanged: success when it is true, otherwise an error carrying "cancel".
 */
package com.alex.onekey.user.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alex.onekey.user.R;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.log.XLog;

public class BindActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvFunc;
    private ImageView mBindPhoneIv;
    private TextView mBindPhoneTip;
    private TextView mBindPhoneNumber;
    private TextView mBindTv;

    /**
     * Id of the CC call that opened this screen, or null when it was started without one; only a
     * non-null id gets a reply in onDestroy.
     */
    private String callId;
    /**
     * Chooses the reply in onDestroy: true sends success, false sends the "cancel" error.
     */
    private boolean isChanged = false;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_bind;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this, R.color.colorWhite);

        // Captured before onCreate, so the id is already set when onDestroy checks it.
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
        mBindPhoneIv = findViewById(R.id.bind_phone_iv);
        mBindPhoneTip = findViewById(R.id.bind_phone_tip);
        mBindPhoneNumber = findViewById(R.id.bind_phone_number);
        mBindTv = findViewById(R.id.bind_tv);

        mTvTitle.setText(getString(R.string.count_binding));
        mTvFunc.setVisibility(View.GONE);
        // The bind button is restyled as a plain status label: fixed text, the title text colour
        // and a transparent background.
        mBindTv.setText("已绑定");
        mBindTv.setTextColor(ContextCompat.getColor(mActivity, R.color.story_title_text_color));
        mBindTv.setBackgroundResource(R.color.colorTransparent);

        mIvBack.setOnClickListener(this);
        mBindTv.setOnClickListener(this);

        String mobile = BabySpUtils.getInstance(mActivity).getUserInfo().getMobile();
        XLog.d("==mobile：" + mobile);
        // With no stored mobile, the number view keeps the visibility and text it has in the
        // layout.
        if (mobile != null) {
            mBindPhoneNumber.setVisibility(View.VISIBLE);
            // Keeps the first three characters and everything from index 7 on, so "12345678901"
            // becomes "123****8901"; the number needs at least seven characters for substring to
            // succeed.
            mBindPhoneNumber.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_back) {
            // Finishing leads to onDestroy, which reports the outcome to a waiting caller.
            finish();
        } else if (v.getId() == R.id.bind_tv) {}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result goes out on every destroy but a configuration change, whose new instance
        // answers instead, so the pending call is answered exactly once.
        if (callId != null && !isChangingConfigurations()) {
            if (isChanged) {
                CC.sendCCResult(callId, CCResult.success());
            } else {
                CC.sendCCResult(callId, CCResult.error("cancel"));
            }
        }
    }

}
