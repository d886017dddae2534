// Stand-in for the Xiaomi ad SDK's com.xiaomi.ad.adView.BannerAd, which no registry serves: a
// banner slot that never loads or shows an ad (no network), so its container stays empty and its
// listener hears nothing.
package com.xiaomi.ad.adView;

import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.ad.common.pojo.AdEvent;

public class BannerAd {

    public interface BannerListener {
        void onAdEvent(AdEvent adEvent);
    }

    public BannerAd(Context context, ViewGroup container, BannerListener listener) {
    }

    /**
     * Asks for the banner of this position: there is none.
     */
    public void show(String positionId) {
    }

    public void recycle() {
    }
}
