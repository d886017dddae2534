/*
 * Holds one goods item loaded from the Bmob backend: name, price, sales, coupon price, image and
 * link. It has no setters, so code here only reads the loaded values, and prices and sales stay
 * text that needs parsing before any arithmetic.
 */
package com.minolor.onekey.babybase.bmob;

import cn.bmob.v3.BmobObject;

/**
 * Taobao goods record.
 */
public class Goods extends BmobObject {
    private String goodsName;
    private String goodsPrice;
    private String goodsSales;
    private String couponPrice;
    private String goodsImage;
    private String goodsUrl;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsSales() {
        return goodsSales;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }
}
