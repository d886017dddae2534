/*
 * Implements the ad provider contract without serving any ads: isShowAD reports false, the banner
 * call returns null, and every other method, including init and the lifecycle hooks, does nothing.
 */
package com.minolor.adcore.provider;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.minolor.adcore.base.IADProvider;
import com.minolor.adcore.callback.SplashADCallBack;

public class CSJProvider implements IADProvider {

    @Override
    public void init(Activity activity) {

    }

    @Override
    public boolean isShowAD() {
        return false;
    }

    @Override
    public View obtainBannerAD(Activity activity) {
        // A null result means there is no banner view, so a caller adding this to a layout must
        // check for null first.
        return null;
    }

    @Override
    public void obtainSplashAD(Activity activity, ViewGroup container, View skipContainer, int fetchDelay, SplashADCallBack callBack) {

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
