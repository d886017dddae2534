/*
 * Connects MyFragment to MyContract.MyModel for loading history. It keeps the view reference
 * between attach and detach and forwards the model's callbacks to it, calling hideLoading on each
 * path before the data or failure callback.
 */
package com.alex.onekey.main.my;

import com.minolor.onekey.babybase.cache.HistoryBean;
import com.calvilia.common.base.base.mvp.MvpCallBack;
import com.calvilia.xsql.dao.IBaseDao;

import java.util.List;

public class MyPresenter implements MyContract.Presenter {

    /**
     * Null before attach and after detach; loadData checks it before using it.
     */
    private MyContract.View mView;
    private MyContract.MyModel mModel;

    public MyPresenter() {
        mModel = new MyContract.MyModel();
    }

    @Override
    public void detach() {
        mView = null;
    }

    @Override
    public void attach(MyContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadData(IBaseDao<HistoryBean> baseDao) {
        // Calls made while no view is attached are dropped without any callback.
        if (mView != null) {
            mView.showLoading();
            // getHistoryData calls back before returning, so the view checked above is still set
            // when these callbacks run on the same thread.
            mModel.getHistoryData(baseDao, new MvpCallBack<HistoryBean>() {
                @Override
                public void onSuccess(List<HistoryBean> datas) {
                    mView.hideLoading();
                    mView.onDataCallback(datas);
                }

                @Override
                public void onFailure(String title) {
                    mView.hideLoading();
                    mView.onGetHistoryDataFailure(title);
                }

                @Override
                public void onFinish() {
                    mView.hideLoading();
                }
            });
        }
    }


}
