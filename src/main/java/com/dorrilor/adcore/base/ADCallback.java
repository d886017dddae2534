/*
 * A base class whose methods do nothing, so callers override only the ad events they need and
 * providers can fire any event. ADManager and IADProvider call onError with their error codes.
 */
package com.dorrilor.adcore.base;

/**
 * Ad events; override the ones of interest.
 */
public class ADCallback {
    public void onError(int code, String msg) {
    }

    public void onADShow() {
    }

    public void onADClick() {
    }

    public void onADClose() {
    }

    public void onADSkip() {
    }

    public void onComplete() {
    }

    public void onReward() {
    }

    public void onADTick(long millisUntilFinished) {
    }

    public void onVideoCached() {
    }

    public void onAppInstall(String fileName, String appName) {
    }

    public void onADLoaded() {
    }

    public void onADExpose() {
    }
}
