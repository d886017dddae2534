/*
 * Activity that reads the content and title extras in beforeOnCreate, then in onCreate shows the
 * title, makes the back button finish the page and puts the content into an XWebView.
 */
package com.alex.onekey.main.web;

import android.os.Bundle;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.alex.onekey.main.R;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.widget.webview.XWebView;

/**
 * A titled web page. The "content" extra is a web address to load, or else the page's HTML itself.
 */
public class WebViewActivity extends BaseActivity {

    private String mContent;
    private String mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // Light status bar mode over a white bar keeps the status icons dark and readable.
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this, R.color.colorWhite);
        mContent = getIntent().getStringExtra("content");
        mTitle = getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(mTitle);
        XWebView webView = findViewById(R.id.xWebView);
        if (URLUtil.isNetworkUrl(mContent)) {
            webView.loadUrl(mContent);
        } else if (mContent != null) {
            // With a null base URL the page loads as about:blank, so relative links and resources
            // in the HTML do not resolve.
            webView.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
        }
    }
}
