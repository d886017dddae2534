/*
 * Loads one story page through DataManager and turns its paragraphs into a single styled HTML
 * string for the view. The fetch, Jsoup parse and HTML rebuild run on the io scheduler, and the
 * result is delivered on the main thread. A successful load also caches a StoryDetailBean holding
 * that HTML and the story's url, image and title. insertData saves that cached bean as a like
 * record, so it only succeeds after getContent has delivered content. The other like methods pass
 * straight through to DataManager.
 */
package com.alex.onekey.baby.presenter;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.alex.onekey.Constant;
import com.alex.onekey.baby.bean.RealmLikeBean;
import com.alex.onekey.baby.bean.StoryBean;
import com.alex.onekey.baby.bean.StoryDetailBean;
import com.alex.onekey.baby.contract.StoryDetailContract;
import com.alex.onekey.base.RxPresenter;
import com.alex.onekey.model.DataManager;
import com.alex.onekey.util.L;
import com.alex.onekey.util.SystemUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class StoryDetailPresenter extends RxPresenter<StoryDetailContract.View> implements StoryDetailContract.Presenter {

    private DataManager mDataManager;
    /**
     * Replaced on each successful getContent and read by insertData; it stays null until the first
     * load succeeds.
     */
    private StoryDetailBean detailBean;


    @Inject
    public StoryDetailPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * 加载故事详情，并把段落整理成带样式的html
     *
     * @param bean
     */
    @Override
    public void getContent(StoryBean bean) {
        mDataManager.getBabyStoryDetail(bean.infoUrl)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, Document>() {
                    @Override
                    public Document apply(@NonNull ResponseBody responseBody) throws Exception {
                        // Reads the whole response body as one string, and the body can only be
                        // read once.
                        return Jsoup.parse(responseBody.string());
                    }
                })
                .filter(new Predicate<Document>() {
                    @Override
                    public boolean test(Document document) throws Exception {
                        return document != null;
                    }
                })
                .map(new Function<Document, StringBuffer>() {
                    @Override
                    public StringBuffer apply(@NonNull Document document) throws Exception {
                        L.e("insert...");
                        // Only paragraphs inside the first div.detail-box are kept. If the page
                        // has no such div, first() returns null, the select call throws, and the
                        // error consumer below handles it.
                        Elements paragraphs=document.select("div.detail-box").first().select("p");
                        L.e("e-size:"+paragraphs.size());
                        StringBuffer myhtml=new StringBuffer();
                        for(Element e:paragraphs){
                            // Each link in a paragraph gets the href "###", so its original target
                            // is dropped.
                            e.select("a").attr("href","###");
                            // Zero width and height keep each img element in the markup but hide
                            // it.
                            e.select("img").attr("width","0");
                            e.select("img").attr("height","0");
                            // Sets the style attribute on the p element itself, replacing any
                            // style it had. outerHtml then includes the p tag with that style.
                            String paragraphHtml = e.attr("style",
                                    "text-indent:2em;font-family:\"微软雅黑\";font-size:large;letter-spacing:2px;").outerHtml();
                            myhtml.append(paragraphHtml);
                        }
                        L.e(myhtml.toString());
                        return myhtml;
                    }
                })
                .map(new Function<StringBuffer, String>() {
                    @Override
                    public String apply(StringBuffer stringBuffer) throws Exception {
                        System.out.println("ceshi" + stringBuffer.toString());
                        L.e("buffer:::"+stringBuffer.toString());
                        return stringBuffer.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                //订阅者
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String  str) throws Exception {
                        // The like record's id is the story's infoUrl, and its image and title are
                        // copied from the list bean that opened the page.
                        detailBean = new StoryDetailBean();
                        detailBean.html = str;
                        detailBean.id = bean.infoUrl;
                        detailBean.img = bean.imgUrl;
                        detailBean.title = bean.title;
                        mView.showContent(str);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The view may already be detached when the error arrives, so each call on
                        // it is guarded.
                        if (mView != null) {
                            mView.showError();
                        }
                        // The message depends on connectivity: with a network it asks the user to
                        // retry the download, and without one it asks them to check the network.
                        if (SystemUtil.isNetworkConnected()) {
                            if (mView != null) {
                                mView.showErrorMsg("下载错误咯，请重试O(∩_∩)O~ ");
                            }
                        } else {
                            if (mView != null) {
                                mView.showErrorMsg("网络有些拥堵，请检查网络哟~");
                            }
                        }
                    }
                });
    }

    @NonNull
    private String getCommentHtml(String html) {
        // Example: "a/123.html" becomes "a/123_2.html". The input must contain a dot, because
        // lastIndexOf returns -1 otherwise and substring(0, -1) throws.
        int i = html.lastIndexOf(".");
        String newhtml = html.substring(0, i) + "_2.html";
        return newhtml;
    }




    /**
     * 查询是否被收藏
     * @param id
     */
    @Override
    public void getLikeData(String id) {
        // The id is expected to be the same infoUrl that getContent stores as the cached bean's
        // id.
        boolean isLike = mDataManager.queryLikeId(id);
        mView.setLikeButtonState(isLike);

    }


    @Override
    public void insertData() {
        // If the page had no paragraphs, the HTML is an empty string, so saving is refused and
        // "收藏失败" is shown instead.
        if (detailBean!=null && !TextUtils.isEmpty(detailBean.html)){
            RealmLikeBean likeBean = new RealmLikeBean();
            likeBean.setContent(detailBean.html);
            likeBean.setType(Constant.TYPE_BABY_STORY);
            likeBean.setId(detailBean.id);
            likeBean.setImage(detailBean.img);
            likeBean.setTitle(detailBean.title);
            // The save time is stored in epoch milliseconds.
            likeBean.setTime(System.currentTimeMillis());
            mDataManager.insertLikeBean(likeBean);
        }else {
            mView.showErrorMsg("收藏失败");
        }
    }

    @Override
    public void deleteData(String id) {
        mDataManager.deleteLikeBean(id);
    }

    @Override
    public void insertRealmBean(RealmLikeBean realmLikeBean) {
        mDataManager.insertLikeBean(realmLikeBean);
    }


}
