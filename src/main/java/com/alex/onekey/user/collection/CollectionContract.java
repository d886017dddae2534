/*
 * Declares the MVP contract for the collection page: the callbacks the View receives, the load
 * calls the Presenter offers, and a Model that queries the Bmob BabyCollection table one page at a
 * time. Model.loadData filters rows by a pointer to the stored user and fills the linked story
 * objects. It reports through MvpCallBack: onSuccess for a non-empty page, onFinish for an empty
 * one, and onFailure for an error.
 */
package com.alex.onekey.user.collection;

import android.content.Context;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.minolor.onekey.babybase.bmob.BabyCollection;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.calvilia.common.base.base.mvp.BaseModel;
import com.calvilia.common.base.base.mvp.BasePresenter;
import com.calvilia.common.base.base.mvp.BaseView;
import com.calvilia.common.base.base.mvp.MvpCallBack;
import com.calvilia.common.log.XLog;

import java.util.List;

/**
 * Description : CollectionContract
 */

public class CollectionContract {
    public interface View extends BaseView {
        Context getContext();

        void onLoadDataSuccess(List<BabyCollection> list);

        void onNoMoreData();

        void onLoadDataFailure(String errorMsg);
    }

    public interface Presenter extends BasePresenter<View> {
        void loadData();

        void loadMoreData();
    }

    public static class Model implements BaseModel<BabyCollection> {
        @Override
        public void getModel(MvpCallBack<BabyCollection> callBack) {

        }

        public void loadData(Context context, int page, int pageSize, final MvpCallBack<BabyCollection> callBack) {
            BmobQuery<BabyCollection> query = new BmobQuery<>();
            // Pages are zero-based; page 2 with pageSize 10 skips 20 rows and returns rows 21 to
            // 30.
            query.setSkip(page * pageSize);
            query.setLimit(pageSize);
            // Only collections whose babyUser points to the user info held in BabySpUtils are
            // returned.
            query.addWhereEqualTo("babyUser", new BmobPointer(BabySpUtils.getInstance(context).getUserInfo()));

            // Fills the bestStory and babyStory pointers with their objects, so the activity can
            // read them without another query.
            query.include("bestStory,babyStory");
            query.findObjects(new FindListener<BabyCollection>() {
                @Override
                public void done(List<BabyCollection> list, BmobException e) {
                    XLog.d("BabyCollection E:: " + e);
                    if (e == null && list != null) {
                        XLog.d("BabyCollection: " + list.size());
                        // An empty page is reported as onFinish rather than as a success with no
                        // items; callers treat it as the end of the data.
                        if (!list.isEmpty()) {
                            callBack.onSuccess(list);
                        } else {
                            callBack.onFinish();
                        }
                    } else {
                        // A null list without an exception is reported with an empty message.
                        callBack.onFailure((e == null ? "" : e.toString()));
                    }
                }
            });
        }

        @Override
        public void onInterrupt() {
        }
    }
}
