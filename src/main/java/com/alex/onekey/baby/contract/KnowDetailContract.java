/*
 * Defines the presenter and view of the knowledge-article screen. The presenter loads an article's
 * content and adds, looks up or deletes its liked record by id, and the view shows the HTML, an
 * error, or the like button's state.
 */
package com.alex.onekey.baby.contract;

import com.alex.onekey.baby.bean.KnowledgeBean;
import com.alex.onekey.baby.bean.RealmLikeBean;
import com.alex.onekey.base.BasePresenter;
import com.alex.onekey.base.BaseView;

public interface KnowDetailContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * Loads the article for the bean; titleWords are the words of its title.
         */
        void getContent(KnowledgeBean bean, String[] titleWords);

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
