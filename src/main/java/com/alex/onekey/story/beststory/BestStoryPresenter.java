/*
 * Connects BestStoryActivity's view callbacks to the Bmob-backed Model. Every callback result is
 * passed to the view and then the loading dialog is hidden, and callbacks and loads are ignored
 * once the view is detached.
 */
package com.alex.onekey.story.beststory;

import com.minolor.onekey.babybase.bmob.BestStory;
import com.calvilia.common.base.base.mvp.MvpCallBack;

import java.util.List;

public class BestStoryPresenter implements BestStoryContract.Presenter {

    private BestStoryContract.View mView;
    private BestStoryContract.Model mModel = new BestStoryContract.Model();

    private MvpCallBack<BestStory> callBack = new MvpCallBack<BestStory>() {
        @Override
        public void onSuccess(List<BestStory> data) {
            if (mView != null) {
                mView.onDataCallback(data);
                mView.hideLoading();
            }
        }

        @Override
        public void onFailure(String error) {
            if (mView != null) {
                mView.onGetDataFailure(error);
                mView.hideLoading();
            }
        }

        @Override
        public void onFinish() {
            if (mView != null) {
                mView.onNoMoreData();
                mView.hideLoading();
            }
        }
    };

    /**
     * A fresh load shows the dialog and resets the Model to the first page; loadMore below
     * continues from the current page without a dialog.
     */
    @Override
    public void loadData() {
        if (mView != null) {
            mView.showLoading();
            mModel.refresh();
            mModel.getModel(callBack);
        }
    }

    @Override
    public void loadMore() {
        if (mView != null) {
            mModel.getModel(callBack);
        }
    }

    @Override
    public void attach(BestStoryContract.View view) {
        mView = view;
    }

    @Override
    public void detach() {
        // Stops the latest query before dropping references; loads and callbacks check mView
        // first, so none of them reaches the null mModel afterwards.
        mModel.onInterrupt();
        mModel = null;
        mView = null;
    }
}
