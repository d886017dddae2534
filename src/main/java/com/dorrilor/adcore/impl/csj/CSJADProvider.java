/*
 * Fetches CSJ ads for reward video, banner, splash and native express and links them into a
 * fallback chain; getInsertAD does nothing. Each request starts the base-class timer, builds an
 * AdSlot from mADParam and loads through a new TTAdNative. Most load callbacks cancel the timer
 * and test isTimeout so that a late result is dropped. On failure the same activity and callback
 * go to nextADProvider, and at the end of the chain the error goes to the ADCallback. A successful
 * load or cache sets isInterrupt and the local flags, and later display events are forwarded only
 * when isCanCallback() allows it.
 */
package com.dorrilor.adcore.impl.csj;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dorrilor.adcore.base.ADCallback;
import com.dorrilor.adcore.base.ADLifecycleObserver;
import com.dorrilor.adcore.base.IADProvider;
import com.dorrilor.adcore.bean.ADParam;
import com.dorrilor.adcore.bean.NativeExpressADParam;
import com.dorrilor.adcore.bean.SplashADParam;
import com.dorrilor.adcore.utils.ADLog;
import com.dorrilor.adcore.utils.ADUtils;

import java.util.List;

/**
 * Every request method shares the base-class fields mActivity, mCallback, mTimerHelper,
 * isInterrupt, isTimeout and nextADProvider, so a second request on the same instance overwrites
 * the activity and callback of the first.
 */
public class CSJADProvider extends IADProvider {

    private static final String TAG = "CSJADProvider";

    /**
     * Holds the latest native express ad so the lifecycle observer added in getNativeExpressAD can
     * destroy it when the activity is destroyed; each new load replaces it.
     */
    private TTNativeExpressAd mttNativeExpressAd;

    /**
     * Passes the parameters to the base class and logs them; the requests below read the position
     * id and container from mADParam.
     */
    public CSJADProvider(ADParam mADParam) {
        super(mADParam);
        ADLog.d(TAG + ":: " + "adParam: " + mADParam);
    }

    /**
     * Set when a reward video, banner or splash ad loads; only onRewardVideoCached reads it, and
     * it shows the reward video only if the load callback has already run.
     */
    private boolean isAdLoaded = false;
    /**
     * Set when the reward video is cached, when the splash ad is attached or when the native
     * express video loads.
     */
    private boolean isAdCached = false;

    @Override
    public void getRewardVideoAD(AppCompatActivity activity, final ADCallback callback) {
        mActivity = activity;
        mCallback = callback;
        // The timer starts before the request is sent; the listener methods cancel it and test
        // isTimeout to decide whether a result still counts.
        mTimerHelper.startTimer();
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mADParam.getPosId()) //广告id
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(ADUtils.getScreenWidth(activity), ADUtils.getScreenHeight(activity))
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(100)  //奖励的数量
                .setOrientation(1)
                .build();
        // The slot above asks for a 500 by 500 express view, an image the size of the screen in
        // pixels and a reward amount of 100. In the listener, the load callback stores the ad and
        // the cached callback shows it.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                ADLog.d(TAG + ":: " + "onError: code " + i + "-----message:" + s);
                mTimerHelper.cancelTimer();
                // Once the cached callback has marked the request interrupted, or after a timeout,
                // an error goes to the caller with a fixed message and nextADProvider is not
                // tried; otherwise the chain continues, and only the last provider passes on the
                // SDK message.
                if (isInterrupt || isTimeout) {
                    if (callback != null) {
                        callback.onError(10001, "广告加载错误");
                    }
                } else {
                    if (nextADProvider != null) {
                        nextADProvider.getRewardVideoAD(activity, callback);
                    } else if (callback != null) {
                        callback.onError(10001, "" + s);
                    }
                }

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                ADLog.d(TAG + ":: " + "onRewardVideoAdLoad: ");
                // Storing the ad and setting isAdLoaded here is what lets onRewardVideoCached show
                // it; the ad is not shown until the video is cached.
                mttRewardVideoAd = ttRewardVideoAd;
                isAdLoaded = true;
                // Playback events are forwarded only when isCanCallback() allows it and the
                // callback is non-null; onRewardVerify becomes onReward whatever the verify flag
                // and error code say.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (isCanCallback()) {
                            if (callback != null) callback.onADShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (isCanCallback()) {
                            if (callback != null) callback.onADClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        mTimerHelper.cancelTimer();
                        if (isCanCallback()) {
                            if (callback != null) callback.onADClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        ADLog.d(TAG + ":: " + "onVideoComplete: ");
                        if (isCanCallback()) {
                            if (callback != null) callback.onComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // A playback failure hands the request to nextADProvider with the original
                        // activity and callback unless a timeout has already settled it; the last
                        // provider in the chain reports 10002.
                        ADLog.d(TAG + ":: " + "onVideoError: ");
                        mTimerHelper.cancelTimer();
                        if (isTimeout) {
                            return;
                        }
                        if (nextADProvider != null) {
                            nextADProvider.getRewardVideoAD(activity, callback);
                        } else if (callback != null) {
                            callback.onError(10002, "视频加载错误");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        if (isCanCallback()) {
                            if (callback != null) callback.onReward();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (isCanCallback()) {
                            if (callback != null) callback.onADSkip();
                        }
                    }
                });
                // Of the download events, only a failed download (reported as error 10005) and a
                // finished install are passed on; the others are ignored.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long l, long l1, String s, String s1) {

                    }

                    @Override
                    public void onDownloadPaused(long l, long l1, String s, String s1) {

                    }

                    @Override
                    public void onDownloadFailed(long l, long l1, String s, String s1) {
                        if (callback != null) {
                            callback.onError(10005, "软件下载错误");
                        }
                    }

                    @Override
                    public void onDownloadFinished(long l, String s, String s1) {

                    }

                    @Override
                    public void onInstalled(String s, String s1) {
                        if (callback != null) {
                            callback.onAppInstall(s, s1);
                        }
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                ADLog.d(TAG + ":: " + "onRewardVideoCached: ");
                // For reward video, caching is the point of success. The timer is cancelled, a
                // cache that arrives after a timeout is ignored, and isInterrupt marks the request
                // settled so that a later onError reports the error instead of falling back.
                mTimerHelper.cancelTimer();
                if (isTimeout) {
                    return;
                }
                isInterrupt = true;
                isAdCached = true;
                // If onRewardVideoAdLoad has not run yet, nothing is shown here.
                if (isAdLoaded) {
                    // Posted to the main thread so that showing the ad and sending onVideoCached
                    // happen there, whichever thread delivered this callback; mCallback is the
                    // field set when the request started.
                    ADUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mttRewardVideoAd != null)
                                mttRewardVideoAd.showRewardVideoAd(activity);
                            if (mCallback != null) mCallback.onVideoCached();
                        }
                    });
                }
            }
        });
    }

    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Banner requests put only the position id in the slot and place the result in mADParam's
     * container; every path uses this.mCallback, which is set just below.
     */
    @Override
    public void getBannerAD(AppCompatActivity activity, final ADCallback mCallback) {
        mActivity = activity;
        this.mCallback = mCallback;
        mTimerHelper.startTimer();
        TTAdSdk.getAdManager()
                .createAdNative(activity)
                .loadBannerAd(new AdSlot.Builder().setCodeId(mADParam.getPosId()).build(), new TTAdNative.BannerAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // A load error cancels the timer and passes the request down the chain
                        // with the same callback, or reports 10001 if there is no next provider.
                        mTimerHelper.cancelTimer();
                        ADLog.e(TAG + ":: " + "onError: code:" + i + "=== msg:" + s);
                        if (nextADProvider != null) {
                            nextADProvider.getBannerAD(activity, CSJADProvider.this.mCallback);
                        } else if (CSJADProvider.this.mCallback != null) {
                            CSJADProvider.this.mCallback.onError(10001, "BannerView load error");
                        }
                    }

                    @Override
                    public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                        mTimerHelper.cancelTimer();
                        if (isTimeout) {
                            return;
                        }
                        // A null banner view counts as a failed load and takes the same fallback
                        // path as onError.
                        View bannerView = ttBannerAd.getBannerView();
                        if (bannerView != null) {
                            isInterrupt = true;
                            isAdLoaded = true;
                            // The container is cleared before the view is added, so repeated loads
                            // leave one banner in it; without a container the caller gets error
                            // -20 and nothing is shown.
                            if (mADParam.getContainer() != null) {
                                mADParam.getContainer().removeAllViews();
                                mADParam.getContainer().addView(bannerView);
                                if (CSJADProvider.this.mCallback != null) {
                                    CSJADProvider.this.mCallback.onADShow();
                                }
                            } else if (CSJADProvider.this.mCallback != null) {
                                CSJADProvider.this.mCallback.onError(-20, "Banner AD ViewGroup container is null reference ");
                            }
                        } else {
                            if (nextADProvider != null) {
                                nextADProvider.getBannerAD(activity, CSJADProvider.this.mCallback);
                            } else if (CSJADProvider.this.mCallback != null) {
                                CSJADProvider.this.mCallback.onError(10001, "BannerView load error");
                            }
                        }


                    }
                });

    }

    @Override
    public void getInsertAD(AppCompatActivity activity, ADCallback callback) {

    }

    @Override
    public void getSplashAD(final AppCompatActivity activity, final ADCallback callback) {
        mActivity = activity;
        mCallback = callback;
        mTimerHelper.startTimer();
        // Only a SplashADParam carries the skip view and fetch delay used below; any other
        // parameter type returns here without sending a request.
        if (!(mADParam instanceof SplashADParam)) {
            return;
        }
        final SplashADParam splashADParam = (SplashADParam) mADParam;
        ADLog.d(TAG + ":: " + "SplashADParam: " + splashADParam.toString());
        // The last argument is the SDK load timeout, getFetchDelay() times 1000, so a delay of 3
        // gives 3000 ms; the slot asks for one autoplaying ad with a screen-sized image.
        TTAdSdk.getAdManager()
                .createAdNative(activity)
                .loadSplashAd(new AdSlot.Builder()
                        .setCodeId(splashADParam.getPosId())
                        .setIsAutoPlay(true)
                        .setImageAcceptedSize(ADUtils.getScreenWidth(activity), ADUtils.getScreenHeight(activity))
                        .setAdCount(1)
                        .build(), new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        ADLog.d(TAG + ":: " + "onError: code=" + i);
                        ADLog.d(TAG + ":: " + "onError: message=" + s);
                        mTimerHelper.cancelTimer();
                        // Errors that arrive after the timeout are ignored; otherwise the next
                        // provider gets the same activity and callback, and only the last provider
                        // reports 10002 with the SDK message.
                        if (isTimeout) {
                            return;
                        }
                        if (nextADProvider != null) {
                            nextADProvider.getSplashAD(activity, callback);
                        } else if (callback != null) {
                            callback.onError(10002, "视频加载错误：" + s);
                        }

                    }

                    @Override
                    public void onTimeout() {
                        // The SDK's own timeout takes the same path as an error, but the last
                        // provider reports a timeout message.
                        ADLog.d(TAG + ":: " + "onTimeout: ");
                        mTimerHelper.cancelTimer();
                        if (isTimeout) {
                            return;
                        }
                        if (nextADProvider != null) {
                            nextADProvider.getSplashAD(activity, callback);
                        } else if (callback != null) {
                            callback.onError(10002, "视频加载超时");
                        }
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                        ADLog.d(TAG + ":: " + "CJS onSplashAdLoad: ad=" + ttSplashAd);
                        // A load callback with a null ad is handled like an error, and the early
                        // return keeps everything below from running.
                        if (ttSplashAd == null) {
                            mTimerHelper.cancelTimer();
                            if (isTimeout) {
                                return;
                            }
                            if (nextADProvider != null) {
                                nextADProvider.getSplashAD(activity, callback);
                            } else if (callback != null) {
                                callback.onError(10002, "视频加载错误");
                            }

                            return;
                        }
                        // The load has succeeded, so both the timer and the settled flags are
                        // updated before the view is attached; after a timeout the request is
                        // already settled and the late ad is dropped.
                        mTimerHelper.cancelTimer();
                        if (isTimeout) {
                            return;
                        }
                        isInterrupt = true;
                        isAdCached = true;
                        isAdLoaded = true;
                        View splashView = ttSplashAd.getSplashView();
                        // A View can have only one parent and ViewGroup.addView throws if it
                        // already has one, so the splash view is detached from any earlier parent
                        // before it goes into the container.
                        try {
                            ViewParent parent = splashView.getParent();
                            if (parent != null) {
                                ((ViewGroup) parent).removeView(splashView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The container and the caller's skip view are both made visible, and the
                        // container is emptied so that only this splash view remains.
                        splashADParam.getContainer().setVisibility(View.VISIBLE);
                        splashADParam.getSkipView().setVisibility(View.VISIBLE);
                        splashADParam.getContainer().removeAllViews();
                        splashADParam.getContainer().addView(splashView);
                        //设置开屏广告交互监听
                        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                ADLog.d(TAG + ":: " + "onAdClicked: ");
                                if (isCanCallback()) {
                                    if (callback != null) callback.onADClick();
                                }
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                ADLog.d(TAG + ":: " + "onAdShow: ");
                                if (isCanCallback()) {
                                    if (callback != null) callback.onADShow();
                                }
                            }

                            @Override
                            public void onAdSkip() {
                                ADLog.d(TAG + ":: " + "onAdSkip: ");
                                if (isCanCallback()) {
                                    if (callback != null) callback.onADSkip();
                                }
                            }

                            @Override
                            public void onAdTimeOver() {
                                ADLog.d(TAG + ":: " + "onAdTimeOver: ");
                                if (isCanCallback()) {
                                    if (callback != null) callback.onComplete();
                                }
                            }
                        });
                    }
                }, splashADParam.getFetchDelay() * 1000); //秒转换为毫秒

    }


    /**
     * The activity parameter shadows the field, so once it is assigned the listeners reach it as
     * CSJADProvider.this.mActivity.
     */
    @Override
    public void getNativeExpressAD(AppCompatActivity mActivity, final ADCallback callback) {

        this.mActivity = mActivity;
        this.mCallback = callback;
        mTimerHelper.startTimer();
        // The observer destroys whatever ad mttNativeExpressAd holds when the activity is
        // destroyed; every call adds another observer.
        this.mActivity.getLifecycle().addObserver(new ADLifecycleObserver() {
            @Override
            public void onDestroy() {
                if (mttNativeExpressAd != null) {
                    mttNativeExpressAd.destroy();
                }
            }
        });
        final NativeExpressADParam param;
        // A plain ADParam is wrapped in a NativeExpressADParam so the width, height and container
        // getters below are available.
        if (mADParam instanceof NativeExpressADParam) {
            param = (NativeExpressADParam) this.mADParam;
        } else {
            param = new NativeExpressADParam(this.mADParam);

        }


        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(mActivity);

        float expressWidth;
        // A width of 0 means the full screen width; in both cases the pixel width is converted to
        // dp for the slot, while the height is passed as given.
        if (param.getAdViewWidth() == 0) {
            expressWidth = ADUtils.px2dp(this.mActivity, ADUtils.getScreenWidth(this.mActivity));
        } else {
            expressWidth = ADUtils.px2dp(this.mActivity, param.getAdViewWidth());
        }

        // The slot asks for one ad with deep-link support, sized to the width above and the
        // configured height.
        final AdSlot adSlot =
                new AdSlot.Builder()
                        .setCodeId(this.mADParam.getPosId())
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(expressWidth, param.getAdViewHeight())
                        .build();
        ttan.loadNativeExpressAd(adSlot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        mTimerHelper.cancelTimer();
                        // As with reward video, once the request is interrupted or timed out an
                        // error goes straight to the caller with a fixed message; otherwise it
                        // falls back down the chain.
                        if (isInterrupt || isTimeout) {
                            if (CSJADProvider.this.mCallback != null) {
                                CSJADProvider.this.mCallback.onError(10001, "广告加载错误");
                            }
                        } else {
                            if (nextADProvider != null) {
                                nextADProvider.getNativeExpressAD(CSJADProvider.this.mActivity, CSJADProvider.this.mCallback);
                            } else if (CSJADProvider.this.mCallback != null) {
                                CSJADProvider.this.mCallback.onError(10001, "" + message);
                            }
                        }

                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            return;
                        }
                        // A list arriving after the timeout is dropped: the request was already
                        // handed on or ended in an error.
                        mTimerHelper.cancelTimer();
                        if (isTimeout) {
                            return;
                        }

                        // Only the first ad is used, which matches the ad count of 1 in the slot;
                        // keeping it in the field lets the lifecycle observer destroy it.
                        mttNativeExpressAd = ads.get(0);
                        View adView = mttNativeExpressAd.getExpressAdView();
                        final ViewGroup container = param.getContainer();
                        if (container != null) {
                            container.removeAllViews();
                            // The container is cleared first and the ad view fills it, so a reload
                            // replaces the previous ad.
                            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));

                            mttNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadPaused(long l, long l1, String s, String s1) {

                                }

                                @Override
                                public void onDownloadFailed(long l, long l1, String s, String s1) {
                                    if (callback != null) {
                                        callback.onError(10005, "软件下载错误");
                                    }
                                }

                                @Override
                                public void onDownloadFinished(long l, String s, String s1) {

                                }

                                @Override
                                public void onInstalled(String s, String s1) {
                                    // Unlike the reward video listener, this listener passes the
                                    // install event on only when isCanCallback() allows it.
                                    if (isCanCallback()) {
                                        if (callback != null) {
                                            callback.onAppInstall(s, s1);
                                        }
                                    }
                                }
                            });
                            mttNativeExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                                @Override
                                public void onVideoLoad() {

                                    // For native express, the video being ready is the point of
                                    // success. The timer is cancelled, late loads are ignored, and
                                    // the request is marked interrupted and cached before
                                    // onADLoaded is sent.
                                    mTimerHelper.cancelTimer();
                                    if (isTimeout) {
                                        return;
                                    }
                                    isInterrupt = true;
                                    isAdCached = true;
                                    if (isCanCallback()) {
                                        if (callback != null) callback.onADLoaded();
                                    }
                                }

                                @Override
                                public void onVideoError(int errorCode, int extraCode) {
                                    // A video failure falls back to nextADProvider unless a
                                    // timeout has already settled the request; the end of the
                                    // chain reports 10002.
                                    mTimerHelper.cancelTimer();
                                    if (isTimeout) {
                                        return;
                                    }
                                    if (nextADProvider != null) {
                                        nextADProvider.getNativeExpressAD(CSJADProvider.this.mActivity, callback);
                                    } else if (callback != null) {
                                        callback.onError(10002, "视频加载错误");
                                    }
                                }

                                @Override
                                public void onVideoAdStartPlay() {
                                    if (isCanCallback()) {
                                        // The start of playback is reported as an exposure,
                                        // separate from the onADShow sent after render.
                                        if (callback != null) callback.onADExpose();
                                    }
                                }

                                @Override
                                public void onVideoAdPaused() {

                                }

                                @Override
                                public void onVideoAdContinuePlay() {

                                }

                                @Override
                                public void onProgressUpdate(long l, long l1) {

                                }

                                @Override
                                public void onVideoAdComplete() {
                                    if (isCanCallback()) {
                                        if (callback != null) callback.onComplete();
                                    }
                                }

                                @Override
                                public void onClickRetry() {

                                }
                            });
                            // render() is called and onADShow is sent straight afterwards, before
                            // any video callback arrives.
                            mttNativeExpressAd.render();
                            if (CSJADProvider.this.mCallback != null) {
                                CSJADProvider.this.mCallback.onADShow();
                            }
                        } else if (CSJADProvider.this.mCallback != null) {
                            // Without a container the ad is not rendered and the caller gets error
                            // -20; the message text is the same one the banner path uses.
                            CSJADProvider.this.mCallback.onError(-20, "Banner AD ViewGroup container is null reference ");
                        }
                    }
                });
    }
}
