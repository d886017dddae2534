/*
 * Defines the view and presenter interfaces for the top stories screen, and the model that pages
 * through TopBabyStory records on Bmob. The model keeps a page counter across calls, and each
 * query skips page times pageSize rows. Only a non-empty result advances the counter, so repeated
 * getModel calls walk forward page by page until refresh resets it.
 */
package com.alex.onekey.story.topbeststory;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.calvilia.common.base.base.mvp.BaseModel;
import com.calvilia.common.base.base.mvp.BasePresenter;
import com.calvilia.common.base.base.mvp.BaseView;
import com.calvilia.common.base.base.mvp.MvpCallBack;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class TopBestStoryContract {

    public interface View extends BaseView {

        void onDataCallback(List<TopBabyStory> data);

        void onGetDataFailure(String error);

        void onNoMoreData();

    }

    public interface Presenter extends BasePresenter<TopBestStoryContract.View> {

        void loadData();

        void loadMore();
    }


    public static class Model implements BaseModel<TopBabyStory> {

        private Disposable mDisposable;
        private static final int pageSize = 10;
        private int page = 0;

        @Override
        public void getModel(final MvpCallBack<TopBabyStory> callBack) {
            BmobQuery<TopBabyStory> bmobQuery = new BmobQuery<>();
            // Example: after two successful pages, page is 2, so the query skips 20 rows and asks
            // for the next 10.
            bmobQuery.setSkip(page * pageSize);
            bmobQuery.setLimit(pageSize);
            // Kept so onInterrupt can dispose of the pending query.
            mDisposable = bmobQuery.findObjects(new FindListener<TopBabyStory>() {
                @Override
                public void done(List<TopBabyStory> list, BmobException e) {
                    if (e == null && list != null) {
                        // An empty page marks the end of the data and leaves page unchanged.
                        if (list.isEmpty()) {
                            callBack.onFinish();
                        } else {
                            page++;
                            callBack.onSuccess(list);
                        }
                    } else {
                        // An exception and a null list both map to one fixed message; the
                        // exception detail is dropped.
                        callBack.onFailure("no data find");
                    }
                }
            });
        }

        @Override
        public void onInterrupt() {
            if (mDisposable != null) {
                mDisposable.dispose();
            }
        }

        /**
         * 刷新设置为第一页
         */
        public void refresh() {
            page = 0;
        }
    }
}
