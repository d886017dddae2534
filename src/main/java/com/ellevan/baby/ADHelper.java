/*
 * Reads the ad configuration, saved as JSON in BabySpUtils, into two lists and a show flag, then
 * initializes ADManager once with one ADConfig per configured channel. The show methods read the
 * shared isShowAd flag and the parameter lists, keeping only the entries whose type and tag match,
 * and hand them to ADManager with a callback wrapper. initADData must finish first: until it does,
 * isShowAd stays false, so the reward method reports an error and the splash method goes straight
 * to the main page. One shared instance is reached through getInstance.
 */
package com.ellevan.baby;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.minolor.onekey.babybase.bmob.AppConfigBean;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.log.XLog;
import com.dorrilor.adcore.ADManager;
import com.dorrilor.adcore.base.ADCallback;
import com.dorrilor.adcore.bean.ADConfig;
import com.dorrilor.adcore.bean.ADParam;
import com.dorrilor.adcore.bean.SplashADParam;

import java.util.ArrayList;
import java.util.List;

public class ADHelper {
    /**
     * Cleared and refilled on each parse attempt. Their sizes are also checked when a repeated
     * initADData call reports its result.
     */
    private List<AppConfigBean.Data.AdConfigs> mAdConfigs = new ArrayList<>();
    private List<AppConfigBean.Data.AdParams> mAdParams = new ArrayList<>();

    /**
     * Set to true only when the stored adshow field is exactly "true". It goes back to false when
     * the manager setup throws. It gates both show methods.
     */
    private boolean isShowAd = false;

    /**
     * Set only on the path where ADManager initialized without throwing, so a failed attempt is
     * parsed again on the next call.
     */
    private boolean isInit = false;

    interface Holder {
        /**
         * Interface fields are implicitly static and final. The instance is created when Holder is
         * first used, which is on the first getInstance call.
         */
        ADHelper instance = new ADHelper();
    }

    public static ADHelper getInstance() {
        return Holder.instance;
    }

    /**
     * Once initialized, a repeated call reports success only if the flag is on and both lists are
     * non-empty. The first call reports the flag as parsed, so with adshow "false" the first call
     * gives onSuccess(false) and later calls give onFailed.
     */
    public void initADData(Activity mActivity, OnInitCallback onInitCallback) throws RuntimeException {
        if (isInit) {
            if (isShowAd && mAdConfigs.size() > 0 && mAdParams.size() > 0) {
                if (null != onInitCallback) {
                    onInitCallback.onSuccess(true);
                }
            } else {
                if (null != onInitCallback) {
                    onInitCallback.onFailed();
                }
            }
            return;
        }
        String appConfigBeanJson = BabySpUtils.getInstance(mActivity).getAdParams();
        // An absent or empty stored string ends in onFailed, and isInit stays false.
        if (!TextUtils.isEmpty(appConfigBeanJson)) {
            initAdParams(mActivity, appConfigBeanJson, onInitCallback);
        } else {
            if (null != onInitCallback) {
                onInitCallback.onFailed();
            }
        }
    }

    private void initAdParams(Activity mActivity, String appConfigBeanJson, OnInitCallback onInitCallback) {
        AppConfigBean appConfigBean = new Gson().fromJson(appConfigBeanJson, AppConfigBean.class);
        // A null parse result, for example from the JSON literal null, is logged and reported as a
        // failure.
        if (null != appConfigBean) {
            try {
                // A missing data section or list throws inside the try and ends in onFailed.
                List<AppConfigBean.Data.AdConfigs> adConfigs = appConfigBean.getData().getAdConfigs();
                mAdConfigs.clear();
                mAdConfigs.addAll(adConfigs);
                // ad params
                mAdParams.clear();
                mAdParams.addAll(appConfigBean.getData().getAdParams());
                // isShowad
                isShowAd = TextUtils.equals("true", appConfigBean.getData().getAdshow());
                int len = adConfigs.size();
                ADConfig[] adConfigList = new ADConfig[len];
                for (int i = 0; i < len; i++) {
                    AppConfigBean.Data.AdConfigs item = adConfigs.get(i);
                    // The Android id is read on every pass, but it is the same for every entry.
                    String androidIdStr = OsUtils.getAndroidIdStr(mActivity);
                    adConfigList[i] = new ADConfig(item.getAdchannel(), item.getAppid(), item.getAppkey(), androidIdStr);
                }
                // This runs before init on every first-time setup. ADSplashActivity sets
                // timeout(10000) just before calling initADData, so after the first successful
                // setup the value is 5000, while later calls, which return early, keep the
                // activity's 10000.
                ADManager.getInstance().timeout(5000);
                ADManager.getInstance().init(mActivity, adConfigList);
                isInit = true;
                if (null != onInitCallback) {
                    onInitCallback.onSuccess(isShowAd);
                }
            } catch (Exception e) {
                e.printStackTrace();
                XLog.e("isShowAD: " + isShowAd + " --1,,, mAdConfigs: " + mAdConfigs);
                // Without a working ad manager no ad is shown.
                isShowAd = false;
                if (null != onInitCallback) {
                    onInitCallback.onFailed();
                }
            }
        } else {
            XLog.e("isShowAD: " + isShowAd + " --2,,, appConfigBean: " + appConfigBean);
            if (null != onInitCallback) {
                onInitCallback.onFailed();
            }
        }
    }

    public void showRewardAD(AppCompatActivity activity, String adTag, final ADCallback adCallback) {
        // With the switch off, the caller receives code -10 and no ad is requested.
        if (!isShowAd) {
            if (null != adCallback) {
                adCallback.onError(-10, "广告开关已关闭");
            }
            return;
        }
        List<ADParam> adParams = new ArrayList<>();
        for (AppConfigBean.Data.AdParams item : mAdParams) {
            // Only type "1" entries with a matching tag are kept, so the parseInt below always
            // reads 1. If nothing matches, an empty list is passed on.
            if (String.valueOf(1).equals(item.getAdtype()) && TextUtils.equals(adTag, item.getAdtag())) {
                adParams.add(new ADParam(
                        item.getAdtag(),
                        item.getAdchannel(),
                        Integer.parseInt(item.getAdtype()),
                        item.getPosid()
                ));
            }
        }
        // Each event is forwarded to the caller's callback, when one is given, after the base
        // handler runs.
        ADManager.getInstance().getRewardVideoAD(activity, adParams, new ADCallback() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (null != adCallback) adCallback.onError(code, msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (null != adCallback) adCallback.onComplete();
            }

            @Override
            public void onReward() {
                super.onReward();
                if (null != adCallback) adCallback.onReward();
            }

            @Override
            public void onADSkip() {
                super.onADSkip();
                if (null != adCallback) adCallback.onADSkip();
            }

            @Override
            public void onADClick() {
                super.onADClick();
                if (null != adCallback) adCallback.onADClick();
            }
        });
    }

    public void showSplashAD(AppCompatActivity activity, String adTag, ViewGroup mAdContainer, View mSkipView, final int fetchDelay,
                             View adTagView) {
        // With ads off, the splash screen moves straight on to the main page.
        if (!isShowAd) {
            startMainAct(activity);
            activity.finish();
            return;
        }
        List<SplashADParam> adParams = new ArrayList<>();
        for (AppConfigBean.Data.AdParams item : mAdParams) {
            // Only type "2" entries with a matching tag are kept. Each one carries the container,
            // the skip view and the fetchDelay.
            if (String.valueOf(2).equals(item.getAdtype()) && TextUtils.equals(adTag, item.getAdtag())) {
                adParams.add(new SplashADParam(
                        item.getAdtag(),
                        item.getAdchannel(),
                        Integer.parseInt(item.getAdtype()),
                        item.getPosid(),
                        mAdContainer,
                        mSkipView,
                        fetchDelay
                ));
            }
        }
        ADManager.getInstance().getSplashAD(activity, adParams, new ADCallback() {
            @Override
            public void onADTick(long millisUntilFinished) {
                super.onADTick(millisUntilFinished);
                XLog.d("ADDD- onADTick:");

                // With the fetchDelay of 5 passed by ADSplashActivity, a tick of 5 or more opens
                // the main page, a tick of 3 or 4 shows the skip view and wires it to the main
                // page, and a tick below 3 does nothing.
                if (millisUntilFinished >= fetchDelay) {
                    startMainAct(activity);
                    activity.finish();
                } else if (millisUntilFinished >= 3) {
                    mSkipView.setVisibility(View.VISIBLE);
                    mSkipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startMainAct(activity);
                            activity.finish();
                        }
                    });
                }
            }

            @Override
            public void onADShow() {
                super.onADShow();
                // ADSplashActivity hides this view at start, so it appears only once an ad is
                // actually shown.
                adTagView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int code, String errorMsg) {
                // An error, a skip and a completion all lead to the same exit: open the main page
                // and finish the splash activity.
                super.onError(code, errorMsg);
                XLog.d("ADDD- onError:" + errorMsg);
                startMainAct(activity);
                activity.finish();
            }

            @Override
            public void onADSkip() {
                super.onADSkip();
                XLog.d("ADDD- onADSkip:");
                startMainAct(activity);
                activity.finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                XLog.d("ADDD- onComplete:");
                startMainAct(activity);
                activity.finish();
            }
        });
    }

    private void startMainAct(Activity mActivity) {
        // Opens the main page through a CC component call, selected by component and action name,
        // using the activity as its context.
        CC.obtainBuilder("MainComponent")
                .setContext(mActivity)
                .setActionName("Main_Start_Main_Page")
                .build()
                .call();
    }

    /**
     * onSuccess carries the parsed show flag, so a successful setup can still mean that no ad
     * should be shown.
     */
    public interface OnInitCallback {
        void onSuccess(boolean isShowAd);

        void onFailed();
    }
}
