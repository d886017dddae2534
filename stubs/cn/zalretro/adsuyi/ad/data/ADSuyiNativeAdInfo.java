// Stand-in for the ADSuyi ad SDK (cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo), not served: one
// native ad handed out by a load. It reports its exposure, clicks and close to the load's listener,
// and is released once closed.
package cn.zalretro.adsuyi.ad.data;

import android.view.View;

import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;

public abstract class ADSuyiNativeAdInfo {

    private ADSuyiNativeAdListener listener;
    private ADSuyiExtraParams extraParams;
    private boolean released;
    private boolean exposed;

    /**
     * Called by ADSuyiNativeAd when a load hands this ad out.
     */
    public void attach(ADSuyiNativeAdListener listener, ADSuyiExtraParams extraParams) {
        this.listener = listener;
        this.extraParams = extraParams;
    }

    public boolean isReleased() {
        return released;
    }

    protected ADSuyiExtraParams getExtraParams() {
        return extraParams;
    }

    protected ADSuyiNativeAdListener getListener() {
        return listener;
    }

    /**
     * The ad counts as exposed once the view is on screen (attached to a window), once only.
     */
    protected void trackExposure(View adView) {
        if (adView.isAttachedToWindow()) {
            expose();
            return;
        }
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                expose();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void expose() {
        if (!exposed && !released && listener != null) {
            exposed = true;
            listener.onAdExpose(this);
        }
    }

    protected void click() {
        if (!released && listener != null) {
            listener.onAdClick(this);
        }
    }

    protected void close() {
        if (released) {
            return;
        }
        released = true;
        if (listener != null) {
            listener.onAdClose(this);
        }
    }
}
