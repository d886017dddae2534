/*
 * Drives the collection page through the model. loadData restarts at page 0 behind a loading
 * dialog, and loadMoreData fetches the next page without a dialog; both share the page counter.
 * Results arrive later in callbacks, so each callback checks that a view is still attached before
 * calling it. detach clears the view and the model, and attach recreates the model if it is
 * missing.
 */
package com.alex.onekey.user.collection;

import com.minolor.onekey.babybase.bmob.BabyCollection;
import com.calvilia.common.base.base.mvp.MvpCallBack;

import java.util.List;

/**
 * Description : CollectionPresenter
 */

public class CollectionPresenter implements CollectionContract.Presenter {
    private CollectionContract.Model mModel;
    private CollectionContract.View mView;
    /**
     * Zero-based index of the page most recently requested; with pageSize 10, page 3 covers rows
     * 31 to 40.
     */
    private int page = 0;
    private int pageSize = 10;

    public CollectionPresenter() {
        mModel = new CollectionContract.Model();
    }

    @Override
    public void loadData() {
        if (mView != null) {
            mView.showLoading();
            // Resetting to 0 makes a refresh start from the first rows, and the next load-more
            // then asks for page 1.
            page = 0;
            mModel.loadData(mView.getContext(), page, pageSize, new MvpCallBack<BabyCollection>() {
                @Override
                public void onSuccess(List<BabyCollection> _datas) {
                    if (mView == null) return;
                    mView.onLoadDataSuccess(_datas);
                    // On a first load, the dialog is hidden in every outcome, after the view has
                    // handled the result.
                    mView.hideLoading();
                }

                @Override
                public void onFailure(String errorMessage) {
                    if (mView == null) return;
                    mView.onLoadDataFailure(errorMessage);
                    mView.hideLoading();
                }

                @Override
                public void onFinish() {
                    if (mView == null) return;
                    mView.onNoMoreData();
                    mView.hideLoading();
                }
            });
        }
    }

    @Override
    public void loadMoreData() {
        if (mView != null) {
            // The page is advanced before the request and stepped back on failure, so the next
            // load more asks for the failed page again.
            page = page + 1;
            mModel.loadData(mView.getContext(), page, pageSize, new MvpCallBack<BabyCollection>() {
                @Override
                public void onSuccess(List<BabyCollection> _datas) {
                    if (mView == null) return;
                    mView.onLoadDataSuccess(_datas);
                }

                @Override
                public void onFailure(String errorMessage) {
                    // The counter is stepped back even when the view has already gone, so it stays
                    // consistent for a later attach.
                    page = page - 1;
                    if (mView == null) return;
                    mView.onLoadDataFailure(errorMessage);
                }

                @Override
                public void onFinish() {
                    if (mView == null) return;
                    // An empty page leaves the counter advanced; the view turns load-more off, so
                    // that page is not requested again unless a refresh resets it.
                    mView.onNoMoreData();
                }
            });
        }
    }

    @Override
    public void attach(CollectionContract.View mvpView) {
        this.mView = mvpView;
        // detach sets the model to null, so it has to be rebuilt here before loadData can use it
        // again.
        if (mModel == null) {
            mModel = new CollectionContract.Model();
        }
    }

    @Override
    public void detach() {
        // Callbacks still in flight skip the view once it is gone; attach makes the model again.
        this.mView = null;
        this.mModel = null;
    }
}
