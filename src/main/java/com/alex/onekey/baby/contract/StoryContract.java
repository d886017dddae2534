/*
 * Pairs the story-list presenter, which fetches a first batch and then more data, with the view
 * that shows the first list, appends more, or shows an error.
 */
package com.alex.onekey.baby.contract;

import com.alex.onekey.baby.bean.StoryBean;
import com.alex.onekey.base.BasePresenter;
import com.alex.onekey.base.BaseView;

import java.util.List;

public interface StoryContract {

    interface Presenter extends BasePresenter<View> {

        void getStoryData();

        void getMoreData();

    }

    interface View extends BaseView {

        void showListData(List<StoryBean> list);

        void showMoreData(List<StoryBean> list);

        void showError();
    }
}
