/*
 * Loads paged lists of baby stories. It parses each li in ul.list-conBox-ul into a StoryBean with
 * its link, title, image and summary. The index field tracks the last page requested: getStoryData
 * sets it back to 1, getMoreData advances it, and a failed load moves it back. Results for page 1
 * go to showListData and later pages go to showMoreData. Each request's Disposable is handed to
 * the RxPresenter base through addSubscribe.
 */
package com.alex.onekey.baby.presenter;

import com.alex.onekey.baby.bean.StoryBean;
import com.alex.onekey.baby.contract.StoryContract;
import com.alex.onekey.base.RxPresenter;
import com.alex.onekey.model.DataManager;
import com.alex.onekey.util.SystemUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class StoryPresenter extends RxPresenter<StoryContract.View> implements StoryContract.Presenter {

    private DataManager mDataManager;
    /**
     * Page 1 is the bare list path; page N, for N of 2 or more, is List_N.html.
     */
    private int index = 1;
    @Inject
    public StoryPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**获取宝宝故事数据
     */
    @Override
    public void getStoryData() {
        // Reset before the request, because loadData keeps the page it asks for to choose between
        // showListData and showMoreData.
        index = 1;
        loadData("jiaoyu/tj/tjgs/");
    }

    /**获取更多故事数据
     */
    @Override
    public void getMoreData() {
        index++;
        // Example: the first call fetches List_2.html. index is raised before the request and
        // rolled back on failure, so a retry asks for the same page.
        loadData("jiaoyu/tj/tjgs/List_"+index+".html");
    }


    /**
     * 加载故事数据
     * @param path        列表页的相对路径
     */
    private void loadData(String path) {
        // The page number is captured when the request starts, so the callback chooses between
        // replacing and appending based on the page that was actually requested.
        int page = index;
        Disposable disposable = mDataManager.getBabyStory(path)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> {
                    return Jsoup.parse(responseBody.string());
                })
                .filter(document -> document != null)
                .map(document -> {
                    List<StoryBean> dataList = new ArrayList<>();
                    // A page with no matching li elements yields an empty list.
                    Elements lis=document.select("ul.list-conBox-ul li");
                    for(Element li:lis){
                        StoryBean bean = new StoryBean();
                        // Jsoup's attr and text return an empty string when nothing matches, so a
                        // missing link, title, image or summary gives an empty field rather than
                        // null.
                        bean.infoUrl = li.select("a").attr("href");
                        bean.title = li.select("div a.title").text();
                        bean.imgUrl = li.select("a img").attr("src");
                        bean.info = li.select("div p.info").text();

                        dataList.add(bean);
                    }
                    return dataList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                //订阅者
                .subscribe(dataList -> {
                    if (mView != null) {
                        if (dataList == null) {
                            mView.showErrorMsg("下载失败，请检查网络哟O(∩_∩)~~");
                            mView.showError();
                        } else {
                            if (page == 1) {
                                mView.showListData(dataList);
                            } else {
                                mView.showMoreData(dataList);
                            }
                        }
                    }
                }, throwable -> {
                    // The guard keeps index at 1 when the first page fails. Example: a failed
                    // List_3.html request takes index from 3 back to 2.
                    if (index > 1) index--;
                    if (mView != null) {
                        mView.showError();
                        if (SystemUtil.isNetworkConnected()) {
                            mView.showErrorMsg("加载失败，请稍后重试~");
                        } else {
                            mView.showErrorMsg("网络有些拥堵，请检查网络哟~");
                        }
                    }
                });
        addSubscribe(disposable);
    }


}
