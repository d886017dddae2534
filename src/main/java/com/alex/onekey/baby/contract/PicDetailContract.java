/*
 * Pairs a presenter that loads picture details from a given URL with a view that displays the
 * resulting PicDetailBean list.
 */
package com.alex.onekey.baby.contract;

import com.alex.onekey.baby.bean.PicDetailBean;
import com.alex.onekey.base.BasePresenter;
import com.alex.onekey.base.BaseView;

import java.util.List;

public interface PicDetailContract {

    interface View extends BaseView {

        void showPic(List<PicDetailBean> data);
    }

    interface Presenter extends BasePresenter<View> {

        void loadData(String url);
    }


}
