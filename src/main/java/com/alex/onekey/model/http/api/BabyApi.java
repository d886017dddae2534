/*
 * Declares Retrofit GET requests for baby pages, all returning raw bodies; the @Url methods take
 * the address from the caller.
 */
package com.alex.onekey.model.http.api;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface BabyApi {
    /**
     * The site the pages come from; the system property onekey.baby.host (host:port) overrides it.
     */
    String HOST = "http://" + System.getProperty("onekey.baby.host", "www.qbaobei.com") + "/";

    /**
     * getStory and gettest hit the same listing path, but gettest returns a Call, which is run
     * explicitly with execute or enqueue, instead of a stream.
     */
    @GET("jiaoyu/tj/tjgs/")
    Observable<ResponseBody> getStory();
    @GET
    Flowable<ResponseBody> getBabyStoryDetail(@Url String url);
    @GET
    Flowable<ResponseBody> getBabyKnowledge(@Url String url);
    @GET
    Flowable<ResponseBody> getBabyKnowDetail(@Url String url);
    @GET
    Flowable<ResponseBody> getBabyStory(@Url String url);

    @GET("jiaoyu/tj/tjgs/")
    Call<ResponseBody> gettest();
}
