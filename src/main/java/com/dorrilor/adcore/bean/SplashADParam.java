package com.dorrilor.adcore.bean;

import android.view.View;
import android.view.ViewGroup;

/**
 * A splash position with the container the ad goes in, the skip view and the fetch delay in
 * seconds.
 */
public class SplashADParam extends ADParam {
    private final View skipView;
    private final int fetchDelay;

    /**
     * adType is kept as passed, not forced to 2; the timeout fallback requests a splash only when
     * it is 2.
     */
    public SplashADParam(String adTag, String adChannel, int adType, String posId, ViewGroup container, View skipView, int fetchDelay) {
        super(adTag, adChannel, adType, posId);
        this.container = container;
        this.skipView = skipView;
        this.fetchDelay = fetchDelay;
    }

    public View getSkipView() {
        return skipView;
    }

    public int getFetchDelay() {
        return fetchDelay;
    }
}
