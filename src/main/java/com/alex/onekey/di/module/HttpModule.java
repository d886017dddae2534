/*
 * Dagger module that builds the Retrofit service interfaces the app calls. Each provider passes
 * its API's HOST to createRetrofit and turns the result into the interface; being singletons, each
 * interface is built once per component.
 */
package com.alex.onekey.di.module;

import com.alex.onekey.model.http.api.BabyApi;
import com.alex.onekey.model.http.api.PicApi;
import com.alex.onekey.model.http.api.ZHApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per API host, sharing one OkHttpClient.
 */
@Module
public class HttpModule {

    @Provides
    @Singleton
    public OkHttpClient provideClient() {
        return new OkHttpClient();
    }

    @Provides
    @Singleton
    public ZHApi provideZhiHuService(OkHttpClient client) {
        // Each API type gets a Retrofit of its own, even where two HOST values are equal.
        return createRetrofit(client, ZHApi.HOST).create(ZHApi.class);
    }

    @Provides
    @Singleton
    public BabyApi provideBabyService(OkHttpClient client) {
        return createRetrofit(client, BabyApi.HOST).create(BabyApi.class);
    }

    @Provides
    @Singleton
    public PicApi providePicService(OkHttpClient client) {
        return createRetrofit(client, PicApi.HOST).create(PicApi.class);
    }

    /**
     * Retrofit's baseUrl throws IllegalArgumentException unless url parses and its path ends in a
     * slash, so each HOST must meet that; the RxJava2 adapter lets interface methods return
     * Flowable, and Gson turns JSON bodies into the bean types.
     */
    public static Retrofit createRetrofit(OkHttpClient client, String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
