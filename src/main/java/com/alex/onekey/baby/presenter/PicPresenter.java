/*
 * Loads the picture list page through DataManager, parses it with Jsoup off the main thread and
 * maps each picture item into a PicBean with its link, title and thumbnail address. Results go to
 * showBabyPic on the main thread. On any error the view gets stateError or stateEmpty, depending
 * on connectivity. Each view call is skipped when mView is null.
 */
package com.alex.onekey.baby.presenter;

import com.alex.onekey.baby.bean.PicBean;
import com.alex.onekey.baby.contract.PicContract;
import com.alex.onekey.base.RxPresenter;
import com.alex.onekey.model.DataManager;
import com.alex.onekey.util.SystemUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PicPresenter extends RxPresenter<PicContract.View> implements PicContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public PicPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void loadBabyPic() {
        mDataManager.getBabyPic().subscribeOn(Schedulers.io())
                .map(responseBody -> Jsoup.parse(responseBody.string()))
                .filter(doc -> doc != null)
                .map(
                        doc -> {
                            // Only li.photo-list-padding items count, and only inside a ul that
                            // carries all three classes; a page without that list yields an empty
                            // list rather than an error.
                            Elements els = doc.select("ul.pic-list2.martop.clearfix li.photo-list-padding");
                            List<PicBean> datas = new ArrayList<>();
                            for (Element el : els) {
                                PicBean bean = new PicBean();
                                // Missing attributes come back as empty strings, so a bean can
                                // hold an empty infoUrl, title or picUrl.
                                bean.infoUrl = el.select("a").attr("href");
                                bean.title = el.select("a").attr("title");
                                bean.picUrl = el.select("a img").attr("src");
                                datas.add(bean);
                            }
                            return datas;
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pics -> {
                            if (mView != null) {
                                mView.showBabyPic(pics);
                            }
                        },
                        e -> {
                            if (mView != null) {
                                // With a connection the failure shows as an error state; without
                                // one the view shows its empty state.
                                if (SystemUtil.isNetworkConnected())
                                    mView.stateError();
                                else
                                    mView.stateEmpty();
                            }
                        });
    }
}
