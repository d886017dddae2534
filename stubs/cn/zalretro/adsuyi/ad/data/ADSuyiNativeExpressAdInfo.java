// Stand-in for the ADSuyi ad SDK (cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo), not served:
// a native ad that brings its own view (here a text view of its title) and renders itself.
package cn.zalretro.adsuyi.ad.data;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public class ADSuyiNativeExpressAdInfo<T extends View> extends ADSuyiNativeAdInfo {

    private final String title;
    private TextView adView;

    public ADSuyiNativeExpressAdInfo(String title) {
        this.title = title;
    }

    /**
     * The ad's view, made once, of the ad size asked for (a height of 0 wraps the content).
     */
    @SuppressWarnings("unchecked")
    public T getNativeExpressAdView(ViewGroup container) {
        if (adView == null) {
            adView = new TextView(container.getContext());
            adView.setGravity(Gravity.CENTER);
            ADSuyiAdSize size = getExtraParams() == null ? null : getExtraParams().getAdSize();
            int width = size == null || size.getWidth() <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : size.getWidth();
            int height = size == null || size.getHeight() <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : size.getHeight();
            adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            adView.setOnClickListener(v -> click());
        }
        return (T) adView;
    }

    /**
     * Fills the ad view; a released ad fails to render instead.
     */
    public void render(ViewGroup container) {
        if (isReleased()) {
            if (getListener() != null) {
                getListener().onRenderFailed(this, new ADSuyiError(ADSuyiError.AD_RELEASED, "ad released"));
            }
            return;
        }
        getNativeExpressAdView(container);
        adView.setText(title);
        trackExposure(adView);
    }
}
