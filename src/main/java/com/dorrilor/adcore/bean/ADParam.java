package com.dorrilor.adcore.bean;

import android.view.ViewGroup;

/**
 * One ad position: tag, the channel that serves it, the ad type (1 reward video, 2 splash) and the
 * channel's position id.
 */
public class ADParam {
    private final String adTag;
    private final String adChannel;
    /**
     * IADProvider's timeout falls through to the next provider only for 1 and 2.
     */
    private final int adType;
    private final String posId;
    /**
     * Not set by this constructor; subclasses fill it, otherwise getContainer returns null.
     */
    protected ViewGroup container;

    public ADParam(String adTag, String adChannel, int adType, String posId) {
        this.adTag = adTag;
        this.adChannel = adChannel;
        this.adType = adType;
        this.posId = posId;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public int getAdType() {
        return adType;
    }

    public String getPosId() {
        return posId;
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public String toString() {
        return "ADParam{adTag='" + adTag + "', adChannel='" + adChannel + "', adType=" + adType + ", posId='" + posId + "'}";
    }
}
