/*
 * Contract for the category screen. It holds a Model that pages TopBabyStory records from Bmob,
 * the View callbacks the screen implements, and the Presenter operations it calls. The Model keeps
 * a page counter that each non-empty result advances and only refresh resets, so a new filter must
 * call refresh before loadData to start from the first page. Its latest query is kept so
 * onInterrupt can cancel it.
 */
package com.alex.onekey.story.category;

import android.text.TextUtils;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.calvilia.common.base.base.mvp.BaseModel;
import com.calvilia.common.base.base.mvp.BasePresenter;
import com.calvilia.common.base.base.mvp.BaseView;
import com.calvilia.common.base.base.mvp.MvpCallBack;
import com.calvilia.common.log.XLog;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CategoryContract {

    public static class Model implements BaseModel<TopBabyStory> {

        /**
         * Zero-based page index. A query skips pageSize * page rows, e.g. page 2 skips 20 and
         * fetches rows 21–30.
         */
        private int page = 0;
        private static final int pageSize = 10;
        private Disposable mDisposable;

        @Override
        public void getModel(MvpCallBack<TopBabyStory> callBack) {

        }

        public void loadData(MvpCallBack<TopBabyStory> callBack, String... category) {
            BmobQuery<TopBabyStory> query = new BmobQuery<>();
            // Joins the trimmed non-empty filter values with commas: ("A", " ", "B") gives "A,B".
            // All-empty input adds no category condition and queries every record.
            StringBuffer categoryBuffer = new StringBuffer();
            if (category != null && category.length > 0) {
                for (String item : category) {
                    if (!TextUtils.isEmpty(item.trim())) {
                        categoryBuffer.append(item.trim());
                        categoryBuffer.append(",");
                    }
                }
            }
            String realCategory = categoryBuffer.toString();
            if (realCategory.length() > 0) {
                if (realCategory.endsWith(",")) {
                    realCategory = realCategory.substring(0, realCategory.length() - 1);
                }
                // The whole joined string must equal the stored category field exactly; it is not
                // split into separate conditions.
                query.addWhereEqualTo("category", realCategory);
                XLog.d("category: " + realCategory);
            }
            query.setSkip(pageSize * page);
            query.setLimit(pageSize);
            mDisposable = query.findObjects(new FindListener<TopBabyStory>() {
                @Override
                public void done(List<TopBabyStory> object, BmobException e) {
                    // An empty page means the end was reached and calls onFinish. An error or a
                    // null list reports failure.
                    if (e == null && object != null) {
                        if (object.isEmpty()) {
                            callBack.onFinish();
                        } else {
                            // page only grows after a non-empty result, so a failed or empty
                            // request can be retried for the same page.
                            page++;
                            callBack.onSuccess(object);
                        }
                    } else {
                        callBack.onFailure("no data find");
                    }
                }
            });
        }

        @Override
        public void onInterrupt() {
            if (mDisposable != null) {
                mDisposable.dispose();
            }
        }

        public void refresh() {
            page = 0;
        }
    }

    public interface View extends BaseView {

        void onDataCallback(List<TopBabyStory> data);

        void onGetDataFailure(String msg);

        void onNoMoreData();
    }

    public interface Presenter extends BasePresenter<View> {

        void loadData(String... category);

        void loadMore(String... category);

    }

}
