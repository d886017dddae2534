/*
 * Mediates between a category view and its model. loadData shows the loading indicator, asks the
 * model to refresh, then loads with the given arguments; loadMore loads with the arguments only.
 * One shared callback forwards success, failure and finish to the view and hides the indicator
 * each time. Every callback does nothing once no view is attached. attach must come before any
 * load, because both load methods skip all work while mView is null.
 */
package com.alex.onekey.story.category;

import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.calvilia.common.base.base.mvp.MvpCallBack;

import java.util.List;

public class CategoryPresenter implements CategoryContract.Presenter {

    private CategoryContract.View mView;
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

    private CategoryContract.Model mModel = new CategoryContract.Model();

    @Override
    public void loadData(String... args) {
        if (mView != null) {
            mView.showLoading();
            mModel.refresh();
            mModel.loadData(callBack, args);
        }
    }

    @Override
    public void loadMore(String... args) {
        if (mView != null) {
            mModel.loadData(callBack, args);
        }
    }

    @Override
    public void attach(CategoryContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detach() {
        // Interrupts the model's work before the references are cleared, so a late result meets a
        // null view and is dropped.
        mModel.onInterrupt();
        mModel = null;
        mView = null;
    }
}
