/*
 * Shows the service agreement or privacy policy page in a web view, choosing the page from the int
 * "type" extra read in beforeOnCreate. When the user has already accepted the policy, it loads the
 * Bmob BabyPrivacy records and uses the one whose channel matches the app's UMENG_CHANNEL
 * metadata, falling back to built-in URLs. Before acceptance, or on query error, it loads the
 * built-in URL directly. The title comes from the same type value.
 */
package com.alex.onekey.user.policy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alex.onekey.user.R;
import com.minolor.onekey.babybase.bmob.BabyPrivacy;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.AppUtils;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.widget.webview.XWebView;

import java.util.List;

public class UserWebViewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvFunc;
    private XWebView mWebview;
    /**
     * 1 means the service agreement and 2 the privacy policy; 0 is the default when the extra is
     * missing.
     */
    private int type = 0;
    /**
     * The host comes from the "onekey.host" system property, with a fixed fallback when the
     * property is not set.
     */
    private static final String HOST = System.getProperty("onekey.host", "203.0.113.10:8081");
    private static final String user_service_asso = "http://" + HOST + "/onekey/association/association_huawei.html";
    private static final String privacy_asso = "http://" + HOST + "/onekey/privacy/privacy_huawei.html";

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_webview;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this,R.color.colorWhite);
        Intent intent = getIntent();
        // Read before onCreate so that initView's getTitles and initWebView both see the requested
        // type.
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected void onCreate() {
        initView();
        // Appends "1" to the logged ad parameters, so a null value shows as "null1".
        Log.d("ad==params",BabySpUtils.getInstance(this).getAdParams() +"1");
        initWebView();
    }

    private void initWebView() {
        String channel = AppUtils.getMetaDataString(this, "UMENG_CHANNEL");
        Log.d("channel>>>",channel);
        mWebview.getSettings().setTextZoom(100);
        if (BabySpUtils.getInstance(this).isAgreePolicy()) {
            // 按渠道查找协议地址，找不到时使用默认地址
            BmobQuery<BabyPrivacy> query = new BmobQuery<>();
            // The query has no conditions, so it fetches every BabyPrivacy record and filters by
            // channel on the device.
            query.findObjects(new FindListener<BabyPrivacy>() {
                @Override
                public void done(List<BabyPrivacy> list, BmobException e) {
                    if (e == null) {
                        boolean found = false;
                        // The loop does not stop at the first match, so if several records share
                        // the channel, the last one's loadUrl call is the final one.
                        for (BabyPrivacy bp : list) {
                            if (channel.equals(bp.getChannel())) {
                                found = true;
                                // A matching record can override each URL; a missing field falls
                                // back to the built-in one. A type other than 1 or 2 loads the
                                // built-in privacy URL.
                                if (type == 1)
                                    mWebview.loadUrl(bp.getService() == null ?
                                            user_service_asso : bp.getService());
                                else if (type == 2)
                                    mWebview.loadUrl(bp.getPrivacy() == null ?
                                            privacy_asso : bp.getPrivacy());
                                else
                                    mWebview.loadUrl(privacy_asso);
                            }
                        }
                        // With no matching channel, type 1 gets the built-in agreement and every
                        // other type gets the built-in privacy page.
                        if (!found) {
                            mWebview.loadUrl(type == 1 ? user_service_asso : privacy_asso);
                        }
                    } else {
                        mWebview.loadUrl(type == 1 ? user_service_asso : privacy_asso);
                    }
                }
            });

        } else {
            mWebview.loadUrl(type == 1 ? user_service_asso : privacy_asso);
        }
    }

    /**
     * Type 0 and any value other than 1 or 2 both give an empty title.
     */
    private String getTitles() {
        if (type == 0) {
            return "";
        } else if (type == 1) {
            return getString(R.string.user_services_association);
        } else if (type == 2) {
            return getString(R.string.privacy_policies);
        }
        return "";
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvFunc = findViewById(R.id.tv_func);
        mWebview = findViewById(R.id.id_webview);
        mIvBack.setOnClickListener(this);
        mTvFunc.setVisibility(View.GONE);
        mTvTitle.setText(getTitles());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
