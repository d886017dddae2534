/*
 * Settings screen with a single switch for personalized recommendations. The switch starts from
 * the flag stored by BabySpUtils.isAdAct, and every change is written straight back with setAdAct,
 * so the stored value updates without any save step. The back arrow only closes the screen.
 */
package com.alex.onekey.user.policy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alex.onekey.user.R;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.suke.widget.SwitchButton;

public class ServiceAdActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvFunc;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_user_service_ad;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this,R.color.colorWhite);
    }

    @Override
    protected void onCreate() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvFunc = findViewById(R.id.tv_func);
        SwitchButton mSwitch = findViewById(R.id.switch_button);
        mTvTitle.setText("个性化推荐管理");
        mTvFunc.setVisibility(View.GONE);
        // The stored value is read before the listener is attached, so setting the switch's
        // initial state here does not trigger a write.
        boolean isOpen = BabySpUtils.getInstance(mActivity).isAdAct();
        mSwitch.setChecked(isOpen);
        // Each toggle persists at once, so leaving by the back arrow or the system Back keeps the
        // last choice.
        mSwitch.setOnCheckedChangeListener((view, isChecked) -> BabySpUtils.getInstance(mActivity).setAdAct(isChecked));

        mIvBack.setOnClickListener(view -> finish());
    }

}
