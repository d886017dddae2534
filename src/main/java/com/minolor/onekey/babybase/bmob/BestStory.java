package com.minolor.onekey.babybase.bmob;

import cn.bmob.v3.BmobObject;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

/**
 * "四合一精彩" story record (BmobConst.StoryType.BEST_STORY). The ad flag only marks the ad rows a
 * list puts among the stories; it is never stored.
 */
public class BestStory extends BmobObject {
    /**
     * A string id, unlike the int id of TopBabyStory.
     */
    private String id;
    private String title;
    private String desc;
    private String image;
    /**
     * May be HTML.
     */
    private String content;
    private String read;
    /**
     * Both are transient, so Gson leaves them out. A story rebuilt from HistoryBean.data comes
     * back with ad false and no adInfo.
     */
    private transient boolean ad;
    private transient ADSuyiNativeAdInfo adInfo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public ADSuyiNativeAdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(ADSuyiNativeAdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
