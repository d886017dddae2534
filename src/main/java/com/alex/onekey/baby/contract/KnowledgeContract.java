/*
 * Pairs the knowledge-list presenter, which fetches a first batch and then more data, with the
 * view that replaces its list, extends it, or shows an error.
 */
package com.alex.onekey.baby.contract;

import com.alex.onekey.baby.bean.KnowledgeBean;
import com.alex.onekey.base.BasePresenter;
import com.alex.onekey.base.BaseView;

import java.util.List;

public interface KnowledgeContract {

    interface Presenter extends BasePresenter<View> {

        void getKnowledgeData();

        void getMoreData();
    }

    interface View extends BaseView {

        void load(List<KnowledgeBean> list);

        void loadMoreData(List<KnowledgeBean> list);

        void showError();
    }
}
