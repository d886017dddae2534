package com.minolor.onekey.babybase.bmob;

import cn.bmob.v3.BmobObject;

/**
 * Home banner record. bannerType is one of BmobConst.BannerType; routeParams is read per type (a
 * JSON array of CC params, a web address, a goods address or a tab position). Only rows with open
 * set are shown.
 */
public class BabyBanner extends BmobObject {
    /**
     * 0 when never set; compare with the BmobConst.BannerType values.
     */
    private int bannerType;
    private String imageUrl;
    private String title;
    private String route;
    private String routeAction;
    /**
     * Stored as plain text for every banner type; the reader parses it according to bannerType.
     */
    private String routeParams;
    private Goods goods;
    private boolean open;

    public int getBannerType() {
        return bannerType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getRoute() {
        return route;
    }

    public String getRouteAction() {
        return routeAction;
    }

    public String getRouteParams() {
        return routeParams;
    }

    public Goods getGoods() {
        return goods;
    }
}
