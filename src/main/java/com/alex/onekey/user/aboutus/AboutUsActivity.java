package com.alex.onekey.user.aboutus;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alex.onekey.user.R;
import com.minolor.onekey.babybase.talkingdata.TalkingDataUtils;
import com.minolor.onekey.babybase.utils.Updater;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;

/**
 * Description : 关于我们界面
 */

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvLogo;
    private TextView mTvAppname;
    private TextView mTvVersion;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvFunc;
    private TextView mCheckUpdate;
    private TextView mCopyrights;
    /**
     * Created lazily on the first update click and kept, so repeated clicks reuse one instance.
     */
    private Updater mUpdater;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_about_us;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this, R.color.colorWhite);
    }

    @Override
    protected void onCreate() {
        initView();
    }

    private void initView() {
        mIvLogo = findViewById(R.id.iv_logo);
        mTvAppname = findViewById(R.id.tv_appname);
        mTvVersion = findViewById(R.id.tv_version);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvFunc = findViewById(R.id.tv_func);
        mCheckUpdate = findViewById(R.id.check_update);

        // This page uses only the back button and title of the shared title bar, so the function
        // text is hidden.
        mTvFunc.setVisibility(View.GONE);
        mTvTitle.setText(getString(R.string.about_us));
        // When OsUtils returns no icon or an empty name, whatever the layout already holds stays
        // in place.
        Drawable appIcon = OsUtils.getAppIcon(mActivity);
        if (appIcon != null) {
            mIvLogo.setImageDrawable(appIcon);
        }
        String appName = OsUtils.getAppName(mActivity);
        if (!TextUtils.isEmpty(appName)) {
            mTvAppname.setText(appName);
        }
        // A version name of "1.2.0" is shown as "V1.2.0".
        mTvVersion.setText(String.format("V%s", OsUtils.getVersionName(mActivity)));

        mIvBack.setOnClickListener(this);
        mCheckUpdate.setOnClickListener(this);

        mCopyrights = findViewById(R.id.copyrights);
        // copy_rights is a format string; the app name fills its placeholder.
        mCopyrights.setText(getString(R.string.copy_rights, OsUtils.getAppName(mActivity)));
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by id against the two views that got this listener.
        if (v.getId() == mIvBack.getId()) {
            finish();
        } else if (v.getId() == mCheckUpdate.getId()) {
            // 更新
            if (null == mUpdater) {
                mUpdater = new Updater(mActivity);
            }
            // An analytics event carrying the current version name is recorded before each check.
            TalkingDataUtils.event(mActivity, "点击检查版本更新", "当前版本号:" + OsUtils.getVersionName(mActivity));
            mUpdater.checkUpdate(new Updater.OnUpdateListener() {
                @Override
                public void onNeedUpdate(String versionname, boolean _isForce, boolean _isIgnorable, String updateContent, String apkurl) {
                    // Any newer version goes straight to startUpdate(false); the force and
                    // ignorable flags and the update text from the checker are not used here.
                    mUpdater.startUpdate(false);
                }

                @Override
                public void onNeedNotUpdate() {
                    // The toast tells the user that the installed version is already the latest.
                    ToastUtils.toast(getApplicationContext(), "已经是最新版本");
                }
            });
        }
    }
}
