/*
 * Declares the app's network requests as RxJava streams. The welcome info, image list and test
 * page come back as typed results, while the story, knowledge and picture pages come back as raw
 * response bodies that callers parse themselves.
 */
package com.alex.onekey.model.http;

import com.alex.onekey.baby.bean.HtmlBean;
import com.alex.onekey.model.bean.ImgBean;
import com.alex.onekey.model.bean.WelcomeBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface HttpHelper {
    Flowable<WelcomeBean> fetchWelcomeInfo(String res);
    Flowable<ImgBean> getImg();
    Flowable<HtmlBean> gettest();
    Observable<ResponseBody> getStory();
    Flowable<ResponseBody> getBabyStoryDetail(String url);
    Flowable<ResponseBody> getBabyKnowledge(String url);
    Flowable<ResponseBody> getBabyKnowDetail(String url);
    Flowable<ResponseBody> getBabyStory(String url);
    Flowable<ResponseBody> getBabyPic();
    Flowable<ResponseBody> getBabyPicDetail(String url);
}
