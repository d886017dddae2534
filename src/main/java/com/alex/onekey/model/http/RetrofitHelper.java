/*
 * Carries out each HttpHelper request by calling one of three injected Retrofit interfaces and
 * returning its stream unchanged. Welcome info, images and the test page go to ZHApi, stories and
 * knowledge pages go to BabyApi, and picture pages go to PicApi. No scheduling or parsing is added
 * here, so threads and errors are left to whoever subscribes.
 */
package com.alex.onekey.model.http;

import com.alex.onekey.baby.bean.HtmlBean;
import com.alex.onekey.model.bean.ImgBean;
import com.alex.onekey.model.bean.WelcomeBean;
import com.alex.onekey.model.http.api.BabyApi;
import com.alex.onekey.model.http.api.PicApi;
import com.alex.onekey.model.http.api.ZHApi;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class RetrofitHelper implements HttpHelper {

    private ZHApi mZHApi;
    private BabyApi mBabyApi;
    private PicApi mPicApi;

    /**
     * Marked for injection, so the three API interfaces come from the injection graph rather than
     * being built here.
     */
    @Inject
    public RetrofitHelper(ZHApi ZHApi, BabyApi babyApi, PicApi picApi) {
        mZHApi = ZHApi;
        mBabyApi=babyApi;
        mPicApi=picApi;
    }

    @Override
    public Flowable<WelcomeBean> fetchWelcomeInfo(String res) {
        return mZHApi.getWelcomeInfo(res);
    }

    @Override
    public Flowable<ImgBean> getImg() {
        return mZHApi.getImg();
    }
    @Override
    public Flowable<ResponseBody> getBabyStory(String url) {
        return mBabyApi.getBabyStory(url);
    }

    @Override
    public Flowable<HtmlBean> gettest() {
        return mZHApi.gettest();
    }

    @Override
    public Observable<ResponseBody> getStory() {
        return mBabyApi.getStory();
    }

    @Override
    public Flowable<ResponseBody> getBabyStoryDetail(String url) {
        return mBabyApi.getBabyStoryDetail(url);
    }



    @Override
    public Flowable<ResponseBody> getBabyKnowledge(String url) {
        return mBabyApi.getBabyKnowledge(url);
    }

    @Override
    public Flowable<ResponseBody> getBabyKnowDetail(String url) {
        return mBabyApi.getBabyKnowDetail(url);
    }

    @Override
    public Flowable<ResponseBody> getBabyPic() {
        return mPicApi.getBabyPic();
    }

    @Override
    public Flowable<ResponseBody> getBabyPicDetail(String url) {
        // The name differs from the interface method: PicApi calls this request getBabyDetailPic.
        return mPicApi.getBabyDetailPic(url);
    }
}
