/*
 * Menu screen for the service agreement, privacy policy and recommendation settings. The agreement
 * and privacy rows both open UserWebViewActivity, passing an int "type" extra of 1 or 2 to choose
 * the document. The recommendation row opens ServiceAdActivity directly with an Intent. The back
 * arrow and the two document rows go through the shared onClick, while the recommendation row uses
 * its own lambda.
 */
package com.alex.onekey.user.policy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alex.onekey.user.R;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.AppUtils;
import com.calvilia.common.base.utils.StatusBarUtils;

public class UserServiceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvFunc;
    private RelativeLayout mServiceL;
    private RelativeLayout mPrivacyL;
    private RelativeLayout mAd;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_user_service;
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
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvFunc = findViewById(R.id.tv_func);
        mServiceL = findViewById(R.id.service_l);
        mPrivacyL = findViewById(R.id.privacy_l);
        mAd = findViewById(R.id.service_ad);
        mTvTitle.setText("服务协议与隐私政策");
        mTvFunc.setVisibility(View.GONE);
        mIvBack.setOnClickListener(this);
        mServiceL.setOnClickListener(this);
        mPrivacyL.setOnClickListener(this);
        // This row has its own listener, so onClick never sees service_ad.
        mAd.setOnClickListener(view -> {
            startActivity(new Intent(this, ServiceAdActivity.class));
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }else if (id == R.id.service_l) {
            Bundle bundle = new Bundle();
            // UserWebViewActivity reads this "type": 1 selects the service agreement title and
            // URL.
            bundle.putInt("type", 1);
            AppUtils.startActivity(mActivity, bundle, UserWebViewActivity.class);
        } else if (id == R.id.privacy_l) {
            Bundle bundle = new Bundle();
            // A "type" of 2 selects the privacy policy title and URL; any other value would show
            // an empty title.
            bundle.putInt("type", 2);
            AppUtils.startActivity(mActivity, bundle, UserWebViewActivity.class);
        }
    }


}
