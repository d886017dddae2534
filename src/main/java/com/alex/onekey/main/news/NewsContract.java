/*
 * Defines the news screen's contract: the view that receives text and list results, the presenter
 * that starts loading, and a model whose only real output is a fixed text string.
 */
package com.alex.onekey.main.news;

import com.calvilia.common.base.base.mvp.BaseModel;
import com.calvilia.common.base.base.mvp.BasePresenter;
import com.calvilia.common.base.base.mvp.BaseView;
import com.calvilia.common.base.base.mvp.MvpCallBack;

import java.util.List;

public class NewsContract {

    public interface View extends BaseView {
        void onTextCallback(String text);
        void onDataCallback(List<Object> list);
    }

    public interface Presenter extends BasePresenter<View> {
        void loadData();
    }

    public static class NewsModel implements BaseModel<Object> {
        @Override
        public void getModel(MvpCallBack<Object> mvpCallBack) {

        }

        @Override
        public void onInterrupt() {

        }

        /**
         * Returns a constant string and makes no query.
         */
        public String getText() {
            return "小林，今天中了桃花运";
        }
    }
}
