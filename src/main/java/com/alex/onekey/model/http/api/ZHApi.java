package com.alex.onekey.model.http.api;

import com.alex.onekey.baby.bean.HtmlBean;
import com.alex.onekey.model.bean.ImgBean;
import com.alex.onekey.model.bean.WelcomeBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * General data: start image, picture list and a test page (JSON, read by Gson).
 */
public interface ZHApi {
    String HOST = BabyApi.HOST;

    /**
     * res fills one URL-encoded path segment, so a "/" in it cannot add more segments.
     */
    @GET("start-image/{res}")
    Flowable<WelcomeBean> getWelcomeInfo(@Path("res") String res);

    @GET("img")
    Flowable<ImgBean> getImg();

    @GET("test")
    Flowable<HtmlBean> gettest();
}
