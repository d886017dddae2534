/*
 * Shows one baby-knowledge article in a WebView under a collapsing image header, with a like
 * button and a banner ad. It has two entry modes. With a "bean" extra, the presenter loads the
 * article content and like state and calls back showContent, setLikeButtonState or showError.
 * Otherwise a saved RealmLikeBean from the "baby_knowledge" extra supplies stored HTML, which is
 * shown directly. In both modes the id field keeps the article key used later to delete the like.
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alex.onekey.R;
import com.alex.onekey.baby.bean.KnowledgeBean;
import com.alex.onekey.baby.bean.RealmLikeBean;
import com.alex.onekey.baby.contract.KnowDetailContract;
import com.alex.onekey.baby.presenter.KnowDetailPresenter;
import com.alex.onekey.base.RootActivity;
import com.alex.onekey.util.ImageLoader;
import com.xiaomi.ad.adView.BannerAd;
import com.xiaomi.ad.common.pojo.AdEvent;

public class KnowledgeActivity extends RootActivity<KnowDetailPresenter> implements KnowDetailContract.View {
    @BindView(R.id.view_main)
    WebView mWebview;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.fab_like)
    FloatingActionButton fabLike;
    @BindView(R.id.news_detail_photo_iv)
    ImageView imageView;
    @BindView(R.id.mask_view)
    View maskView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    /**
     * Non-null only in the network entry mode; likeArticle checks it to choose how to insert.
     */
    private KnowledgeBean bean;
    /**
     * Holds bean.infoUrl in network mode or the saved RealmLikeBean id; deleteData uses it to
     * remove the like.
     */
    private String id;
    @BindView(R.id.ll_banner)
    ViewGroup container;

    RealmLikeBean mRealmLikeBean;
    private BannerAd mBannerAd;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_knowledge;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        toolbar.setNavigationOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        });
        bean = (KnowledgeBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            ImageLoader.load(mContext, bean.imgUrl, imageView);
            // The title is split on spaces: the first token becomes the toolbar title and the
            // whole array goes to the presenter. For example, "Sleep tips for infants" shows
            // "Sleep".
            String[] list = bean.title.split(" ");
            setToolBarLayout(list[0]);
            // The loading state stays until the presenter calls showContent or showError.
            stateLoading();
            mPresenter.getLikeData(bean.infoUrl);
            mPresenter.getContent(bean, list);
            id = bean.infoUrl;
        } else {
            // Saved mode loads stored HTML at once, so it never enters the loading state.
            mRealmLikeBean = (RealmLikeBean) getIntent().getSerializableExtra("baby_knowledge");
            ImageLoader.load(mContext, mRealmLikeBean.getImage(), imageView);
            String[] list = mRealmLikeBean.getTitle().split(" ");
            setToolBarLayout(list[0]);
            id = mRealmLikeBean.getId();
            mPresenter.getLikeData(mRealmLikeBean.getId());
            mWebview.loadDataWithBaseURL(null, mRealmLikeBean.getContent(), "text/html", "utf-8", null);
            mWebview.setBackgroundColor(Color.TRANSPARENT);
        }
        initAd();
    }

    private void initAd() {
        // The ad is built with the application context, and the event types 1, 2 and 0 are only
        // logged as click, close and show.
        mBannerAd = new BannerAd(getApplicationContext(), container, new BannerAd.BannerListener() {
            @Override
            public void onAdEvent(AdEvent adEvent) {
                if (adEvent.mType == 1) {
                    Log.e(TAG, "ad has been clicked!");
                } else if (adEvent.mType == 2) {
                    Log.e(TAG, "x button has been clicked!");
                } else if (adEvent.mType == 0) {
                    Log.e(TAG, "ad has been showed!");
                }
            }
        });
        mBannerAd.show("YOUR_BANNER_AD_ID");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling is wrapped so that any exception is printed and does not escape onDestroy.
        try {
            if (mBannerAd != null) {
                mBannerAd.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setToolBarLayout(String title) {
        toolbarLayout.setTitle(title);
        toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.colorWhite));
        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
    }

    @Override
    public void showContent(String content) {
        stateMain();
        // The HTML is loaded with a null base URL as UTF-8 text/html, and a transparent background
        // lets the layout behind the WebView show through.
        mWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        mWebview.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setLikeButtonState(boolean isLiked) {
        fabLike.setSelected(isLiked);
    }

    @Override
    public void showError() {
        stateError();
    }

    @OnClick(R.id.fab_like)
    void likeArticle() {
        // The button state flips before the presenter call, so the UI updates at once. Unliking
        // deletes by id. Liking calls insertData with no argument in network mode, or inserts the
        // saved RealmLikeBean otherwise.
        if (fabLike.isSelected()) {
            fabLike.setSelected(false);
            mPresenter.deleteData(id);
        } else {
            fabLike.setSelected(true);
            if (bean != null){
                mPresenter.insertData();
            } else if (mRealmLikeBean != null){
                mPresenter.insertRealmBean(mRealmLikeBean);
            }
        }
    }
}
