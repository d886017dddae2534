/*
 * Pairs a presenter that loads baby pictures with a view that receives the resulting PicBean list.
 */
package com.alex.onekey.baby.contract;

import com.alex.onekey.baby.bean.PicBean;
import com.alex.onekey.base.BasePresenter;
import com.alex.onekey.base.BaseView;

import java.util.List;

public interface PicContract {

    interface Presenter extends BasePresenter<View> {
        void loadBabyPic();
    }

    interface View extends BaseView {
        void showBabyPic(List<PicBean> list);
    }
}
