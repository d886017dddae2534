// Stand-in for the ADSuyi ad SDK (cn.zalretro.adsuyi.ad.ADSuyiNativeAd), not served: loads native
// ads without any network. A load answers on the main thread with no ad (onAdFailed) unless a test
// has set the ads to give with setTestAds.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;

public class ADSuyiNativeAd {

    private static final List<ADSuyiNativeAdInfo> TEST_ADS = new ArrayList<>();

    private final Activity activity;
    private ADSuyiExtraParams extraParams;
    private ADSuyiNativeAdListener listener;

    public ADSuyiNativeAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests: the ads that following loads give, in order (null or empty: no ad).
     */
    public static void setTestAds(List<? extends ADSuyiNativeAdInfo> ads) {
        synchronized (TEST_ADS) {
            TEST_ADS.clear();
            if (ads != null) {
                TEST_ADS.addAll(ads);
            }
        }
    }

    public void setLocalExtraParams(ADSuyiExtraParams extraParams) {
        this.extraParams = extraParams;
    }

    public void setListener(ADSuyiNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for up to count ads for the position. The answer comes later on the main thread, and not
     * at all once the activity is finishing.
     */
    public void loadAd(String posId, int count) {
        final List<ADSuyiNativeAdInfo> ads = new ArrayList<>();
        synchronized (TEST_ADS) {
            for (int i = 0; i < TEST_ADS.size() && i < count; i++) {
                ads.add(TEST_ADS.get(i));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null || activity.isFinishing()) {
                return;
            }
            if (ads.isEmpty()) {
                listener.onAdFailed(new ADSuyiError(ADSuyiError.NO_AD, "no ad for position " + posId));
                return;
            }
            for (ADSuyiNativeAdInfo ad : ads) {
                ad.attach(listener, extraParams);
            }
            listener.onAdReceive(ads);
        });
    }
}
