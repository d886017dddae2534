/*
 * Shows one baby story in a collapsing-toolbar layout, with a header image, an HTML body in a
 * WebView, a like button and a banner ad. It opens in one of two modes. With a "bean" extra it
 * shows a loading state and asks the presenter for the content, which returns through showContent
 * or showError. Without one it renders a saved "baby_story" record directly from storage. Both
 * modes share id, the key the presenter uses to check and delete the like.
 */
package com.alex.onekey.baby.activity;

import android.graphics.Color;
import android.os.Build;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alex.onekey.R;
import com.alex.onekey.baby.bean.RealmLikeBean;
import com.alex.onekey.baby.bean.StoryBean;
import com.alex.onekey.baby.contract.StoryDetailContract;
import com.alex.onekey.baby.presenter.StoryDetailPresenter;
import com.alex.onekey.base.RootActivity;
import com.alex.onekey.util.ImageLoader;
import com.xiaomi.ad.adView.BannerAd;
import com.xiaomi.ad.common.pojo.AdEvent;

public class StoryActivity extends RootActivity<StoryDetailPresenter> implements StoryDetailContract.View {
    @BindView(R.id.news_detail_photo_iv)
    ImageView newsDetailPhotoIv;
    @BindView(R.id.view_main)
    WebView mWebview;
    @BindView(R.id.mask_view)
    View maskView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.fab_like)
    FloatingActionButton fabLike;
    private MenuItem menuItem;
    private boolean isLiked;
    /**
     * id is the like key: bean.infoUrl for a live story, or the saved record's id otherwise.
     */
    private String id, topicId, html;
    private StoryBean bean;
    RealmLikeBean mRealmLikeBean;
    @BindView(R.id.ll_banner)
    ViewGroup container;
    private BannerAd mBannerAd;

    @Override
    protected int getLayout() {
        return R.layout.activity_story;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        setToolBar(toolbar, "");
        // From Lollipop on, finishAfterTransition lets a shared-element exit transition play
        // before closing; older versions simply finish.
        toolbar.setNavigationOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        });
        bean = (StoryBean) getIntent().getSerializableExtra("bean");
        System.out.println(bean);
        if (bean != null) {
            // The loading state stays until the presenter calls showContent, which switches to
            // stateMain, or showError.
            stateLoading();
            setToolBarLayout(bean.title);
            ImageLoader.load(mContext, bean.imgUrl, newsDetailPhotoIv);
            mPresenter.getContent(bean);
            mPresenter.getLikeData(bean.infoUrl);
            id = bean.infoUrl;
        } else {
            // Without a "bean" extra a saved record is required here. Its stored HTML is loaded at
            // once, so no loading state or content request happens.
            mRealmLikeBean = (RealmLikeBean) getIntent().getSerializableExtra("baby_story");
            id = mRealmLikeBean.getId();
            mPresenter.getLikeData(mRealmLikeBean.getId());
            setToolBarLayout(mRealmLikeBean.getTitle());
            ImageLoader.load(mContext, mRealmLikeBean.getImage(), newsDetailPhotoIv);
            mWebview.loadDataWithBaseURL(null, mRealmLikeBean.getContent(), "text/html", "utf-8", null);
            // A transparent background lets the layout behind the WebView show through the
            // article.
            mWebview.setBackgroundColor(Color.TRANSPARENT);
        }
        // The banner is set up in both modes.
        initAd();
    }

    private void initAd() {
        mBannerAd = new BannerAd(getApplicationContext(), container, new BannerAd.BannerListener() {
            @Override
            public void onAdEvent(AdEvent adEvent) {
                // Only event types 0, 1 and 2 are logged; any other type is ignored.
                if (adEvent.mType == 1) {
                    Log.e(TAG, "ad has been clicked!");
                } else if (adEvent.mType == 2) {
                    Log.e(TAG, "x button has been clicked!");
                } else if (adEvent.mType == 0) {
                    Log.e(TAG, "ad has been showed!");
                }
            }
        });
        mBannerAd.show("YOUR_BANNER_POSITION_ID");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions thrown while recycling the banner are printed and do not break activity
        // teardown.
        try {
            if (mBannerAd != null)
                mBannerAd.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToolBarLayout(String newsTitle) {
        // Uses the same white for the expanded and the collapsed title so the text looks the same
        // in both states.
        toolbarLayout.setTitle(newsTitle);
        toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
    }

    @Override
    public void showContent(String content) {
        stateMain();
        // The HTML string goes in with no base URL, as UTF-8.
        mWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        mWebview.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setLikeButtonState(boolean flag) {
        fabLike.setSelected(flag);
    }

    @Override
    public void showError() {
        stateError();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Flips the button's selected state right away, then asks the presenter to store or delete the
     * like. Deletion uses id. Storing uses insertData for a live story, or hands the saved record
     * back for one opened from likes.
     */
    @OnClick(R.id.fab_like)
    void likeArticle() {

        if (fabLike.isSelected()) {
            fabLike.setSelected(false);
            mPresenter.deleteData(id);
        } else {
            fabLike.setSelected(true);
            if (bean != null) {
                mPresenter.insertData();
            } else if (mRealmLikeBean != null) {
                mPresenter.insertRealmBean(mRealmLikeBean);
            }
        }
    }
}
