// Stand-in for the ADSuyi ad SDK (cn.zalretro.adsuyi.util.ADSuyiAdUtil), not served.
package cn.zalretro.adsuyi.util;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

public class ADSuyiAdUtil {

    /**
     * Whether the ad can no longer be shown: missing, or released (closed).
     */
    public static boolean adInfoIsRelease(ADSuyiNativeAdInfo adInfo) {
        return adInfo == null || adInfo.isReleased();
    }
}
