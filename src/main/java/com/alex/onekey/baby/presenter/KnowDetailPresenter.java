/*
 * Downloads one baby-knowledge article page, reduces its detail sections with Jsoup to a small
 * HTML fragment, and shows that fragment in the view. It also reads and writes the liked-items
 * store for the article. getContent downloads and parses on the io scheduler, hands the result to
 * the main thread, and caches it in detailData. insertData builds its saved entry from that cache,
 * so it can only save a like after getContent has succeeded; before that it shows a failure
 * message. The remaining methods pass straight through to DataManager.
 */
package com.alex.onekey.baby.presenter;

import com.alex.onekey.Constant;
import com.alex.onekey.baby.bean.KnowledgeBean;
import com.alex.onekey.baby.bean.KnowledgeDetailBean;
import com.alex.onekey.baby.bean.RealmLikeBean;
import com.alex.onekey.baby.contract.KnowDetailContract;
import com.alex.onekey.base.RxPresenter;
import com.alex.onekey.model.DataManager;
import com.alex.onekey.util.SystemUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 育儿宝典详情
 */
public class KnowDetailPresenter extends RxPresenter<KnowDetailContract.View> implements KnowDetailContract.Presenter {
    DataManager mDataManager;

    /**
     * Set only by a successful getContent and read by insertData. It is null until the first
     * success, and a later failed load leaves the previous article in place.
     */
    private KnowledgeDetailBean detailData;

    @Inject
    public KnowDetailPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void getContent(KnowledgeBean bean, String[] titleWords) {
        // Passed to addSubscribe, so detaching the view disposes it.
        addSubscribe(mDataManager.getBabyKnowDetail(bean.infoUrl)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> {
                    // responseBody.string() reads the whole body into memory; an IOException
                    // thrown here reaches the error callback below.
                    return Jsoup.parse(responseBody.string());
                })
                .filter(document -> {
                    return document != null;
                })
                .map(document -> {
                    StringBuffer buffer = new StringBuffer();
                    // Each div.detail-box becomes one section: the text of its h2 as an h3
                    // heading, then its p elements. For example, two boxes with three paragraphs
                    // each give two headings and six paragraphs, in page order.
                    Elements eles = document.select("div.detail-box");

                    for (int i = 0; i < eles.size(); i++) {
                        Element ele = eles.get(i);
                        buffer.append("<h3>" + ele.select("h2").text() + "</h3>");
                        Elements pe = ele.select("p");
                        for (Element element : pe) {
                            // Links are pointed at a placeholder href that opens in the same
                            // frame, and images get zero width and height, so the fragment keeps
                            // the text without live links or visible pictures.
                            element.select("a").attr("href", "####");
                            element.select("a").attr("target", "_self");
                            element.select("img").attr("width", "0");
                            element.select("img").attr("height", "0");
                            // Appending the Element writes its outer HTML, including the attribute
                            // changes made just above.
                            buffer.append(element);
                        }
                    }
                    String html = buffer.toString();
                    KnowledgeDetailBean detailBean = new KnowledgeDetailBean();
                    detailBean.html = html;
                    // The article's info URL serves as its id, which insertData stores as the id
                    // of the like.
                    detailBean.id = bean.infoUrl;
                    detailBean.img = bean.imgUrl;
                    detailBean.title = bean.title;
                    return detailBean;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            detailData = data;
                            // Unlike the error path, this call does not check mView for null; a
                            // detached view has disposed the request.
                            mView.showContent(data.html);
                        },
                        throwable -> {
                            if (mView != null) {
                                mView.showError();
                            }
                            // The error message depends on connectivity: a connected device gets
                            // the download-failed text, and an offline one gets the network text.
                            if (SystemUtil.isNetworkConnected()) {
                                if (mView != null) {
                                    mView.showErrorMsg("下载错误咯，请重试O(∩_∩)O~ ");
                                }
                            } else {
                                if (mView != null) {
                                    mView.showErrorMsg("网络有些拥堵，请检查网络哟~");
                                }
                            }
                        }));
    }

    @Override
    public void getLikeData(String id) {
        // Queries the store on the caller's thread and sets the button state from the result
        // straight away.
        mView.setLikeButtonState(mDataManager.queryLikeId(String.valueOf(id)));
    }

    @Override
    public void insertData() {
        if (detailData != null) {
            RealmLikeBean realmLikeBean = new RealmLikeBean();
            realmLikeBean.setId(String.valueOf(detailData.id));
            realmLikeBean.setImage(detailData.img);
            realmLikeBean.setTitle(detailData.title);
            // The save time is in milliseconds since the epoch, and the type constant marks the
            // entry as baby knowledge.
            realmLikeBean.setTime(System.currentTimeMillis());
            realmLikeBean.setType(Constant.TYPE_BABY_KNOWLEDGE);
            // Stores the fragment built in getContent, not the raw page.
            realmLikeBean.setContent(detailData.html);
            mDataManager.insertLikeBean(realmLikeBean);
        } else {
            if (mView != null) {
                mView.showErrorMsg("操作失败");
            }
        }

    }

    @Override
    public void deleteData(String id) {
        mDataManager.deleteLikeBean(id);
    }

    @Override
    public void insertRealmBean(RealmLikeBean realmLikeBean) {
        // Unlike insertData, this saves a bean built by the caller as it is and does not need
        // detailData.
        mDataManager.insertLikeBean(realmLikeBean);
    }
}
