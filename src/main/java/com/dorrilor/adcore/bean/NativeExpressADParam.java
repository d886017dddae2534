package com.dorrilor.adcore.bean;

/**
 * A native express position: the ad view's width in px (0 = screen width) and height in dp
 * (0 = as the ad needs).
 */
public class NativeExpressADParam extends ADParam {
    private int adViewWidth;
    private float adViewHeight;

    /**
     * Copies the base fields and the container; width and height stay 0, which means screen width
     * and the height the ad needs.
     */
    public NativeExpressADParam(ADParam param) {
        super(param.getAdTag(), param.getAdChannel(), param.getAdType(), param.getPosId());
        this.container = param.getContainer();
    }

    public int getAdViewWidth() {
        return adViewWidth;
    }

    public float getAdViewHeight() {
        return adViewHeight;
    }
}
