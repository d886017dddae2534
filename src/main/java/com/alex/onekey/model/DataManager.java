/*
 * Gives callers one object for both network requests and stored likes. Every HttpHelper method is
 * passed straight to the injected HTTP helper, and every DBHelper method to the injected database
 * helper, with results returned unchanged. It holds no state beyond those two references, so
 * threading, caching and error handling are whatever the helpers' returned streams and calls do.
 */
package com.alex.onekey.model;

import com.alex.onekey.baby.bean.HtmlBean;
import com.alex.onekey.baby.bean.RealmLikeBean;
import com.alex.onekey.model.bean.ImgBean;
import com.alex.onekey.model.bean.WelcomeBean;
import com.alex.onekey.model.db.DBHelper;
import com.alex.onekey.model.http.HttpHelper;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

public class DataManager implements HttpHelper,DBHelper {
    HttpHelper  mHttpHelper;
    DBHelper mDBhelper;
    /**
     * Both helpers are stored as given, with no null check. A null one fails with a
     * NullPointerException only when one of its methods is first called through this class.
     */
    public DataManager(HttpHelper httpHelper, DBHelper dbHelper) {
        mHttpHelper=httpHelper;
        mDBhelper=dbHelper;
    }
    @Override
    public Flowable<WelcomeBean> fetchWelcomeInfo(String res) {
        return mHttpHelper.fetchWelcomeInfo(res);
    }

    @Override
    public Flowable<ImgBean> getImg() {
        return mHttpHelper.getImg();
    }

    @Override
    public Flowable<HtmlBean> gettest() {
        return mHttpHelper.gettest();
    }

    @Override
    public Observable<ResponseBody> getStory() {
        return mHttpHelper.getStory();
    }

    @Override
    public Flowable<ResponseBody> getBabyStoryDetail(String url) {
        return mHttpHelper.getBabyStoryDetail(url);
    }

    @Override
    public Flowable<ResponseBody> getBabyKnowledge(String url) {
        return mHttpHelper.getBabyKnowledge(url);
    }

    @Override
    public Flowable<ResponseBody> getBabyKnowDetail(String url) {
        return mHttpHelper.getBabyKnowDetail(url);
    }

    @Override
    public Flowable<ResponseBody> getBabyStory(String url) {
        return mHttpHelper.getBabyStory(url);
    }

    @Override
    public Flowable<ResponseBody> getBabyPic() {
        return mHttpHelper.getBabyPic();
    }

    @Override
    public Flowable<ResponseBody> getBabyPicDetail(String url) {
        return mHttpHelper.getBabyPicDetail(url);
    }

    @Override
    public void insertLikeBean(RealmLikeBean realmLikeBean) {
        mDBhelper.insertLikeBean(realmLikeBean);
    }

    @Override
    public void deleteLikeBean(String id) {
        mDBhelper.deleteLikeBean(id);
    }

    @Override
    public boolean queryLikeId(String id) {
        return mDBhelper.queryLikeId(id);
    }

    @Override
    public List<RealmLikeBean> getLikeList() {
        return mDBhelper.getLikeList();
    }
}
