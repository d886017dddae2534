/*
 * Connects the top stories view to the paging Model. loadData shows the loading dialog, resets the
 * model to the first page and queries; loadMore queries the next page without the dialog. One
 * callback forwards each outcome to the view and then hides the dialog. That callback and both
 * load methods do nothing while no view is attached.
 */
package com.alex.onekey.story.topbeststory;

import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.calvilia.common.base.base.mvp.MvpCallBack;

import java.util.List;

public class TopBestStoryPresenter implements TopBestStoryContract.Presenter {

    private TopBestStoryContract.View mView;
    private MvpCallBack<TopBabyStory> callBack = new MvpCallBack<TopBabyStory>() {
        @Override
        public void onSuccess(List<TopBabyStory> data) {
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

    private TopBestStoryContract.Model mModel = new TopBestStoryContract.Model();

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
    public void attach(TopBestStoryContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detach() {
        // Cancels any pending query, then drops both references; a result that still arrives is
        // ignored because mView is null.
        mModel.onInterrupt();
        mModel = null;
        mView = null;
    }
}
