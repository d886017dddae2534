/*
 * Mirrors the knowledge-detail contract for stories: the presenter loads a StoryBean's content and
 * adds, looks up or deletes its liked record, and the view shows the HTML, an error, or the like
 * state.
 */
package com.alex.onekey.baby.contract;

import com.alex.onekey.baby.bean.RealmLikeBean;
import com.alex.onekey.baby.bean.StoryBean;
import com.alex.onekey.base.BasePresenter;
import com.alex.onekey.base.BaseView;

public interface StoryDetailContract {

    interface Presenter extends BasePresenter<View> {

        void getContent(StoryBean bean);

        void deleteData(String id);

        void getLikeData(String id);

        void insertData();

        void insertRealmBean(RealmLikeBean bean);
    }

    interface View extends BaseView {

        void showContent(String html);

        void showError();

        void setLikeButtonState(boolean isLike);
    }
}
