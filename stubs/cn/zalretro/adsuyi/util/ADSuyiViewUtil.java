// Stand-in for the ADSuyi ad SDK (cn.zalretro.adsuyi.util.ADSuyiViewUtil), not served.
package cn.zalretro.adsuyi.util;

import android.view.View;
import android.view.ViewGroup;

public class ADSuyiViewUtil {

    /**
     * Makes adView the only child of the container, taking it from any other parent first. A null
     * container or view changes nothing.
     */
    public static void addAdViewToAdContainer(ViewGroup adContainer, View adView) {
        if (adContainer == null || adView == null) {
            return;
        }
        if (adContainer.getChildCount() == 1 && adContainer.getChildAt(0) == adView) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
