/*
 * Loads a paged list of baby-knowledge articles and turns each list item into a KnowledgeBean.
 * getKnowledgeData resets to page 1 on a fixed path, and getMoreData advances the index field and
 * requests List_<index>.html. loadData records the page number when it subscribes, so the results
 * go to the view's load for page 1 or to loadMoreData for any later page. The index field is the
 * state shared across these calls: the two public methods set it, and the error callback rolls it
 * back.
 */
package com.alex.onekey.baby.presenter;

import com.alex.onekey.baby.bean.KnowledgeBean;
import com.alex.onekey.baby.contract.KnowledgeContract;
import com.alex.onekey.base.RxPresenter;
import com.alex.onekey.model.DataManager;
import com.alex.onekey.util.SystemUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class KnowledgePresenter extends RxPresenter<KnowledgeContract.View> implements KnowledgeContract.Presenter{
    /**
     * 加载更多 index
     */
    private int index = 1;
    private DataManager mDataManager;

    @Inject
    public KnowledgePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void getKnowledgeData() {
        // Resetting here sends this load's results to load, and the next getMoreData requests page
        // 2.
        index=1;
        loadData("jiaoyu/tj/tjcs/");
    }

    @Override
    public void getMoreData() {
        // The index goes up before the request and is rolled back on failure, so the next
        // getMoreData asks for the failed page again.
        index+=1;
        // Page 1 uses the bare directory path and later pages use a List_ file. For example, the
        // first call after a refresh raises index to 2 and requests jiaoyu/tj/tjcs/List_2.html.
        loadData("jiaoyu/tj/tjcs/List_" + index + ".html");
    }

    private void loadData(String path) {
        // Copies index at call time, because the lambdas need an effectively final local and index
        // can change before the response arrives.
        int page = index;
        addSubscribe(
                mDataManager.getBabyKnowledge(path)
                        .subscribeOn(Schedulers.io())
                        .map(responseBody -> Jsoup.parse(responseBody.string()))
                        .filter(document -> document != null)
                        .map(document -> {
                            List<KnowledgeBean> datas = new ArrayList<>();
                            // Each li under ul.list-conBox-ul becomes one bean: the image src, the
                            // link href and the image alt as the title. Jsoup returns an empty
                            // string for a missing attribute, and a page with no items gives an
                            // empty list.
                            Elements eles = document.select("ul.list-conBox-ul li");
                            for (Element ele : eles) {
                                KnowledgeBean bean = new KnowledgeBean();
                                bean.imgUrl = ele.select("a img").attr("src");
                                bean.infoUrl = ele.select("a").attr("href");
                                bean.title = ele.select("a img").attr("alt");
                                datas.add(bean);
                            }
                            return datas;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(datas -> {
                                    if (datas == null) {
                                        mView.showErrorMsg("下载失败，请检查网络哟O(∩_∩)~~");
                                        mView.showError();
                                    } else {
                                        // page is the one asked for, not index now, so a
                                        // page that arrives after a refresh began is appended.
                                        if (page == 1) {
                                            mView.load(datas);
                                        } else {
                                            mView.loadMoreData(datas);
                                        }
                                    }
                                },
                                e -> {
                                    // The index never drops below 1. For example, if page 3 fails,
                                    // index goes from 3 to 2 and the next getMoreData requests
                                    // List_3.html again; a failed first page leaves it at 1.
                                    if (index > 1) index--;
                                    if (mView != null) {
                                        mView.showError();
                                        // Connectivity picks the message: the retry-later text
                                        // when connected and the network text when offline.
                                        if (SystemUtil.isNetworkConnected()) {
                                            mView.showErrorMsg("加载失败，请稍后重试~");
                                        } else {
                                            mView.showErrorMsg("网络有些拥堵，请检查网络哟~");
                                        }
                                    }
                                }));
    }
}
