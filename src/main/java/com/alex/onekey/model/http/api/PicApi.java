package com.alex.onekey.model.http.api;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Baby picture pages, returned as raw HTML for the presenters to parse.
 */
public interface PicApi {
    String HOST = BabyApi.HOST;

    @GET("tupian/")
    Flowable<ResponseBody> getBabyPic();

    /**
     * An absolute url replaces HOST; a relative one resolves against it.
     */
    @GET
    Flowable<ResponseBody> getBabyDetailPic(@Url String url);
}
