/*
 * Groups the MVP contract for the find screen: the view receives either loaded items or a line of
 * text, and the presenter exposes a single loadData entry point. FindModel's BaseModel methods
 * have empty bodies, and getText returns a fixed string.
 */
package com.alex.onekey.main.find;

import com.calvilia.common.base.base.mvp.BaseModel;
import com.calvilia.common.base.base.mvp.BasePresenter;
import com.calvilia.common.base.base.mvp.BaseView;
import com.calvilia.common.base.base.mvp.MvpCallBack;

import java.util.List;

public class FindContract {

    public interface View extends BaseView {
        void onDataCallback(List<Object> data);

        void onTextCallback(String text);
    }

    public interface Presenter extends BasePresenter<View> {
        void loadData();
    }

    public static class FindModel implements BaseModel<Object> {

        @Override
        public void onInterrupt() {

        }

        @Override
        public void getModel(MvpCallBack<Object> callback) {

        }


        public String getText() {
            return "小明，今天中了桃花运";
        }
    }

}
