/*
 * Defines the view and presenter contracts for the best-story list and a Model that pages
 * BestStory records out of Bmob. The Model keeps a page counter: refresh resets it, and each
 * getModel call queries the next slice, advancing the counter only when rows come back. Results
 * reach the caller through MvpCallBack as success, as finish when a page is empty, or as failure.
 */
package com.alex.onekey.story.beststory;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.minolor.onekey.babybase.bmob.BestStory;
import com.calvilia.common.base.base.mvp.BaseModel;
import com.calvilia.common.base.base.mvp.BasePresenter;
import com.calvilia.common.base.base.mvp.BaseView;
import com.calvilia.common.base.base.mvp.MvpCallBack;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class BestStoryContract {

    /**
     * 视图接口
     */
    public interface View extends BaseView {

        void onDataCallback(List<BestStory> beanList);

        void onGetDataFailure(String error);

        void onNoMoreData();
    }

    /**
     * 业务逻辑接口
     */
    public interface Presenter extends BasePresenter<View> {
        void loadData();

        void loadMore();
    }


    /**
     * 数据保存，网络请求
     */
    public static class Model implements BaseModel<BestStory> {

        private static final int pageSize = 10;
        private int page = 0;
        private Disposable mDisposable;

        public void refresh() {
            page = 0;
        }

        /**
         * 获取模型数据
         */
        @Override
        public void getModel(MvpCallBack<BestStory> callBack) {
            BmobQuery<BestStory> query = new BmobQuery<>();
            // With pageSize 10, page 2 skips 20 rows and fetches rows 20 to 29.
            query.setSkip(page * pageSize);
            query.setLimit(pageSize);
            mDisposable = query.findObjects(new FindListener<BestStory>() {

                @Override
                public void done(List<BestStory> bestStories, BmobException e) {
                    if (e == null && bestStories != null) {
                        // An empty page means the end has been reached; page is left unchanged, so
                        // a later call repeats the same query.
                        if (bestStories.isEmpty()) {
                            callBack.onFinish();
                        } else {
                            page++;
                            callBack.onSuccess(bestStories);
                        }
                    } else {
                        // Any error, or a null list without an error, reports the same fixed
                        // message; the BmobException itself is not passed on.
                        callBack.onFailure("no data find");
                    }
                }
            });
        }

        /**
         * 停止所有模型操作
         */
        @Override
        public void onInterrupt() {
            // Disposes the subscription of the most recent query only, since each getModel call
            // overwrites mDisposable.
            if (mDisposable != null) {
                mDisposable.dispose();
            }
        }
    }

}
