/*
 * Shows a web page under a title bar, both taken from fragment arguments: newInstance packs url
 * and title into a Bundle, beforeOnCreateView reads them back before the view exists, and initView
 * binds them to the inflated views.
 */
package com.alex.onekey.main.babyname;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alex.onekey.main.R;
import com.calvilia.common.base.base.BaseFragment;
import com.calvilia.common.widget.webview.XWebView;

public class CommonWebFragment extends BaseFragment {
    private XWebView mWebView;
    private String mUrl;
    private String mTitle = "";
    private TextView mTitleView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_web;
    }

    @Override
    protected void beforeOnCreateView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString("url");
            // Title falls back to an empty string when missing or null, but url has no fallback
            // and stays null if absent.
            mTitle = bundle.getString("title", "");
        }
    }

    @Override
    protected void afterOnCreateView(View rootView) {
        initView();
    }

    private void initView() {
        mWebView = findViewById(R.id.xWebView);
        mTitleView = findViewById(R.id.tv_title);
        mTitleView.setText(mTitle);
        mWebView.loadUrl(mUrl);
    }

    public static Fragment newInstance(String url, String title) {
        Bundle bundle = new Bundle();
        // These keys must match the ones read in beforeOnCreateView.
        bundle.putString("title", title);
        bundle.putString("url", url);
        CommonWebFragment fragment = new CommonWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
