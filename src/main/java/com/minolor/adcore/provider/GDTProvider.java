/*
 * Serves GDT banner and splash ads using settings parsed from a JSON string. The constructor reads
 * the show flag, the app ID and the placement IDs, then initialises the SDK with the application
 * context. After that, banner and splash requests return early unless the flag is true. Splash
 * events are logged and relayed to the caller's SplashADCallBack. The insert, media, native and
 * lifecycle methods do nothing.
 */
package com.minolor.adcore.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.minolor.adcore.base.IADProvider;
import com.minolor.adcore.callback.SplashADCallBack;
import com.calvilia.common.log.XLog;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTProvider implements IADProvider {

    private String appId;

    private String bannerId;
    private String splashId;
    private String insertId;
    private String nativeId;
    private boolean isShowAD;

    public GDTProvider(Activity activity, String config) {
        try {
            // An empty or null config leaves every field at its default, so isShowAD stays false
            // and appId stays null when init runs.
            if (!TextUtils.isEmpty(config)) {
                JSONObject object = new JSONObject(config);
                // getBoolean and getString throw JSONException on a missing key, and the catch
                // keeps the fields already set. For example, if splashId is absent, isShowAD,
                // appId and bannerId keep their values while splashId, insertId and nativeId stay
                // null.
                isShowAD = object.getBoolean("isShowAD");
                appId = object.getString("appId");
                bannerId = object.getString("bannerId");
                splashId = object.getString("splashId");
                insertId = object.getString("insertId");
                nativeId = object.getString("nativeId");
                Log.d("GDTProvider", "isShowAD:" + isShowAD);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // init runs even when parsing failed, so the SDK is initialised with whatever appId holds,
        // possibly null.
        init(activity);
    }

    @Override
    public void init(Activity activity) {
        Context context = activity.getApplicationContext();
        GDTADManager.getInstance().initWith(context, appId);
    }

    @Override
    public boolean isShowAD() {
        return isShowAD;
    }

    @Override
    public View obtainBannerAD(Activity activity) {
        if (!isShowAD()) {
            return null;
        }
        // The banner starts loading before it is returned, and the caller must still attach it to
        // a layout for it to appear.
        BannerView bv = new BannerView(activity, ADSize.BANNER, appId, bannerId);
        bv.setRefresh(30);
        bv.loadAD();
        return bv;
    }

    @Override
    public void obtainSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, int fetchDelay, final SplashADCallBack callBack) {
        if (!isShowAD()) {
            return;
        }
        // Each SDK event is logged and forwarded to callBack; none of the handlers check callBack
        // for null, so it must be non-null.
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                XLog.e("onADDismissed");
                callBack.onDismiss();
            }

            @Override
            public void onNoAD(AdError adError) {
                XLog.e("onNoAD");
                // The failure reaches the caller as a single string; for example, code 5004 with
                // message "x" becomes "5004:x".
                callBack.onError(adError.getErrorCode() + ":" + adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                XLog.e("onADPresent");
                callBack.onShow();
            }

            @Override
            public void onADClicked() {
                XLog.e("onADClicked");
                callBack.onClicked();
            }

            @Override
            public void onADTick(long l) {
                XLog.e("onADTick");
                callBack.onTick(l);
            }

            // Exposure is only logged and is not forwarded to callBack.
            @Override
            public void onADExposure() {
                XLog.e("onADExposure");
            }

            @Override
            public void onADLoaded(long l) {
                XLog.e("onADLoaded");
                callBack.onReady();

            }
        };

        // fetchDelay and skipContainer go straight to the SDK, and fetchAndShowIn both fetches the
        // ad and shows it inside adContainer.
        SplashAD splashAD = new SplashAD(activity, skipContainer, splashId, splashADListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    @Override
    public void obtainInsertAD(Activity activity) {

    }

    @Override
    public void obtainMediaAD(Activity activity) {

    }

    @Override
    public void obtainNativeAD(Activity activity, ViewGroup container) {

    }

    @Override
    public void obtainNativeExpressAD(Activity activity) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
