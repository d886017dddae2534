/*
 * Declares the view, presenter and model contract for the "my" page's history list. MyModel reads
 * the most recent HistoryBean rows from the DAO it is given and reports them through an
 * MvpCallBack: onSuccess for any non-null list, including an empty one, and onFailure when the
 * query returns null.
 */
package com.alex.onekey.main.my;

import com.minolor.onekey.babybase.cache.HistoryBean;
import com.calvilia.common.base.base.mvp.BaseModel;
import com.calvilia.common.base.base.mvp.BasePresenter;
import com.calvilia.common.base.base.mvp.BaseView;
import com.calvilia.common.base.base.mvp.MvpCallBack;
import com.calvilia.xsql.dao.IBaseDao;
import com.calvilia.xsql.where.WhereBuilder;

import java.util.List;

public class MyContract {

    public interface View extends BaseView {
        void onDataCallback(List<HistoryBean> datas);

        void onGetHistoryDataFailure(String title);
    }

    public interface Presenter extends BasePresenter<View> {
        void loadData(IBaseDao<HistoryBean> baseDao);
    }

    public static class MyModel implements BaseModel<HistoryBean> {

        @Override
        public void onInterrupt() {

        }

        @Override
        public void getModel(MvpCallBack<HistoryBean> callBack) {

        }

        /**
         * Runs the query on the caller's thread and calls back before returning. Rows are ordered
         * by scanTime, newest first, and limited by page(0, 10).
         */
        public void getHistoryData(IBaseDao<HistoryBean> baseDao, MvpCallBack<HistoryBean> callBack) {
            List<HistoryBean> datas = baseDao.query(new WhereBuilder()
                    .orderByDesc("scanTime")
                    .page(0, 10));
            // A null result goes to onFailure, but an empty list still goes to onSuccess, so the
            // view must handle an empty list on its own.
            if (datas != null) {
                callBack.onSuccess(datas);
            } else {
                callBack.onFailure("It's no history data");
            }
        }
    }
}
