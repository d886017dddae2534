/*
 * Fetches a picture detail page by URL through DataManager, parses the HTML with Jsoup on an IO
 * thread and turns each list item into a PicDetailBean holding a larger image address. The list
 * reaches the view on the main thread through showPic. Any failure along the chain, including a
 * read or parse exception thrown inside a map step, goes to the error callback, which shows a
 * message instead. The view is checked for null before each call because it may be unset when the
 * result arrives.
 */
package com.alex.onekey.baby.presenter;

import android.text.TextUtils;

import com.alex.onekey.baby.bean.PicDetailBean;
import com.alex.onekey.baby.contract.PicDetailContract;
import com.alex.onekey.base.RxPresenter;
import com.alex.onekey.model.DataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PicDetailPresenter extends RxPresenter<PicDetailContract.View> implements PicDetailContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public PicDetailPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void loadData(String url) {
        mDataManager.getBabyPicDetail(url)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> Jsoup.parse(responseBody.string()))
                .filter(document -> document != null)
                .map(document -> {
                    List<PicDetailBean> datas = new ArrayList<>();
                    // Each matched li is one picture; a page with no matches gives an empty list,
                    // which is still passed to showPic.
                    Elements els = document.select("div.photo-list-box ul.clearfix li");
                    System.out.println(els.size());
                    for (Element e : els) {
                        PicDetailBean bean = new PicDetailBean();
                        // swap the thumbnail size for the larger image size
                        String src = e.select("a img").attr("src").replace("t_s120x90c", "t_s320x510c");
                        // Jsoup's attr returns an empty string, not null, when the attribute is
                        // absent, so isEmpty is the test; if both attributes are absent the bean
                        // gets an empty url.
                        if (TextUtils.isEmpty(src)) {
                            // fall back to the "srcs" attribute when "src" is missing
                            src = e.select("a img").attr("srcs").replace("t_s120x90c", "t_s320x510c");
                        }
                        bean.url = src;
                        // The image address doubles as the id, so two items with the same address
                        // share an id.
                        bean.id = src;
                        datas.add(bean);
                    }
                    return datas;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        pic -> {
                            if (mView != null) {
                                mView.showPic(pic);
                            }
                        },
                        throwable -> {
                            if (mView != null) {
                                mView.showErrorMsg("下载错误~ 请稍后重试。。O(∩_∩)O~~");
                            }
                        }
                );
    }
}
