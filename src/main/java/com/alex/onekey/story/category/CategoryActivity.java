/*
 * Screen that lists TopBabyStory entries filtered by a story category and an age range, each
 * chosen from a horizontal chip row. Both rows and the story list sit in a QMUI continuous
 * nested-scroll layout built in code, with pull-to-refresh and load-more wrapped around it. A chip
 * click, a refresh or a load-more turns the two selections into filter strings and calls the
 * presenter. Index 0 in either row means no filter and sends an empty string. Results come back
 * through the CategoryContract.View callbacks, which append to the shared list and settle the
 * swipe state.
 */
package com.alex.onekey.story.category;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alex.onekey.story.R;
import com.alex.onekey.story.category.adapter.StoryClassAdapter;
import com.alex.onekey.story.category.bean.CategoryClassBean;
import com.alex.onekey.story.topbeststory.adapter.TopBabyStoryAdapter;
import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.billy.android.swipe.SmartSwipeRefresh;
import com.calvilia.common.base.base.mvp.MvpActivity;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.widget.dialog.ProgressCommonDialog;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomAreaBehavior;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopLinearLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends MvpActivity<CategoryPresenter> implements CategoryContract.View, View.OnClickListener {

    private ImageView mIvBack;
    private RecyclerView mAgeRcv;
    private RecyclerView mCategoryRcv;
    /**
     * Chip labels double as filter values: the selected label's text, unless it is entry 0, is
     * what gets sent to the presenter.
     */
    private List<CategoryClassBean> mCategoryList;
    private List<CategoryClassBean> mAgeList;
    private TextView mStoryTitle;
    private QMUIRelativeLayout mToolbarRl;
    private QMUIContinuousNestedScrollLayout mNestedScrollLayout;
    private QMUIContinuousNestedBottomRecyclerView mContentRcv;
    private TopBabyStoryAdapter mDataAdapter;
    /**
     * The same list instance backs mDataAdapter, so clearing or appending here and then notifying
     * updates the screen.
     */
    private List<TopBabyStory> mDataList = new ArrayList<>();
    private ProgressCommonDialog mProgressDialog;
    /**
     * These are the indexes of the selected chip in mCategoryList and mAgeList. 0 is the "all"
     * entry and maps to an empty filter.
     */
    private int categoryPos = 0;
    private int agePos = 0;
    /**
     * Stays null until the first pull or load-more gesture hands it over, so results of the
     * initial load from onCreate leave the swipe state alone.
     */
    private SmartSwipeRefresh mSwipeRefresh;

    @Override
    protected CategoryPresenter initPresenter() {
        return new CategoryPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_activity_category;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this, R.color.colorWhite);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first, because initCategory attaches adapters to the RecyclerViews it
        // creates, and the chip listeners and data callbacks use mDataAdapter.
        initView();
        initCategory();
        // Called with no filter arguments, matching the "all" entries both rows start with.
        mPresenter.loadData();
        initRefreshLoadListener();
    }

    /**
     * Builds both chip rows. The first entry of each starts activated and stands for no filter.
     */
    private void initCategory() {
        mCategoryList = new ArrayList<>();
        mCategoryList.add(new CategoryClassBean(true, "全部"));
        mCategoryList.add(new CategoryClassBean(false, "经典故事"));
        mCategoryList.add(new CategoryClassBean(false, "童话故事"));
        mAgeList = new ArrayList<>();
        mAgeList.add(new CategoryClassBean(true, "全部"));
        mAgeList.add(new CategoryClassBean(false, "0~1岁"));
        mAgeList.add(new CategoryClassBean(false, "1~3岁"));
        mAgeList.add(new CategoryClassBean(false, "3岁以上"));
        StoryClassAdapter categoryAdapter = new StoryClassAdapter(mActivity,R.layout.story_item_category_class_layout, mCategoryList);
        mCategoryRcv.setAdapter(categoryAdapter);
        mCategoryRcv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        categoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Tapping the already-selected chip does nothing, so no duplicate load is started.
                if (categoryPos != position) {
                    categoryPos = position;
                    refreshCategoryPosition(mCategoryList, categoryPos);
                    categoryAdapter.notifyDataSetChanged();
                    // The list is emptied before the request so results for the new filter are not
                    // appended to old ones. Example: category 2 with age 0 requests ("童话故事", "").
                    mDataList.clear();
                    mDataAdapter.notifyDataSetChanged();
                    // The presenter's loadData resets the paging counter, so the new filter starts
                    // at the first page.
                    mPresenter.loadData(position == 0 ? "" : mCategoryList.get(position).getText(), agePos == 0 ? "" : mAgeList.get(agePos).getText());
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        StoryClassAdapter ageAdapter = new StoryClassAdapter(mActivity,R.layout.story_item_category_class_layout, mAgeList);
        mAgeRcv.setAdapter(ageAdapter);
        mAgeRcv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        ageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Same flow as the category row, but it reads the new position for age and the
                // stored categoryPos for category.
                if (agePos != position) {
                    agePos = position;
                    refreshCategoryPosition(mAgeList, agePos);
                    ageAdapter.notifyDataSetChanged();
                    mDataList.clear();
                    mDataAdapter.notifyDataSetChanged();
                    mPresenter.loadData(categoryPos == 0 ? "" : mCategoryList.get(categoryPos).getText(), position == 0 ? "" : mAgeList.get(position).getText());
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Deactivates every entry, then activates clickPos, so exactly one chip per row is active.
     * clickPos must be a valid index.
     */
    private void refreshCategoryPosition(List<CategoryClassBean> categoryList, int clickPos) {
        for (int i = 0; i < categoryList.size(); i++) {
            CategoryClassBean categoryClassBean = categoryList.get(i);
            categoryClassBean.setActivated(false);
        }
        categoryList.get(clickPos).setActivated(true);
    }

    private void initRefreshLoadListener() {
        // Both callbacks keep the SmartSwipeRefresh they receive so that the data callbacks below
        // can finish that gesture.
        SmartSwipeRefresh.translateMode(mNestedScrollLayout, false)
                .setDataLoader(new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
                    @Override
                    public void onRefresh(SmartSwipeRefresh refresh) {
                        mSwipeRefresh = refresh;
                        // Refresh clears the list and re-requests with the current filters.
                        // loadMore keeps the list and asks for the next page with the same
                        // filters.
                        mDataList.clear();
                        mDataAdapter.notifyDataSetChanged();
                        mPresenter.loadData(categoryPos == 0 ? "" : mCategoryList.get(categoryPos).getText(), agePos == 0 ? "" : mAgeList.get(agePos).getText());
                    }

                    @Override
                    public void onLoadMore(SmartSwipeRefresh refresh) {
                        mSwipeRefresh = refresh;
                        mPresenter.loadMore(categoryPos == 0 ? "" : mCategoryList.get(categoryPos).getText(), agePos == 0 ? "" : mAgeList.get(agePos).getText());
                    }
                });
    }

    @Override
    public void showLoading() {
        // The dialog is created once on first use and reused afterwards.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressCommonDialog(this).circularStyle().setText("加载中");
        }
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDataCallback(List<TopBabyStory> data) {
        // A null result still finishes the swipe below. Non-null pages are appended and never
        // replace earlier ones.
        if (data != null) {
            mDataList.addAll(data);
            if (mDataAdapter != null) {
                mDataAdapter.notifyDataSetChanged();
            }
        }
        if (mSwipeRefresh != null) {
            // Reset on each successful callback, before finishing the gesture.
            mSwipeRefresh.setNoMoreData(false);
            mSwipeRefresh.finished(true);
        }
    }

    @Override
    public void onGetDataFailure(String msg) {
        if (mSwipeRefresh != null) {
            // finished(false) ends the gesture as failed and leaves the list as it was.
            mSwipeRefresh.finished(false);
        }
    }

    @Override
    public void onNoMoreData() {
        if (mSwipeRefresh != null) {
            // Marking no more data stops further load-more until a later page arrives, such as
            // one for a new filter.
            mSwipeRefresh.setNoMoreData(true);
            mSwipeRefresh.finished(true);
        }
    }

    /**
     * Only the toolbar views come from the layout file. Both chip rows and the story list are
     * created in code and handed to the nested scroll layout.
     */
    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mStoryTitle = findViewById(R.id.story_title);
        mToolbarRl = findViewById(R.id.toolbar_rl);
        mNestedScrollLayout = findViewById(R.id.nested_scroll_layout);
        mIvBack.setOnClickListener(this);

        // Top area: a vertical column with the category row (8dp above) followed by the age row
        // (10dp above and below).
        QMUIContinuousNestedTopLinearLayout topLinearLayout = new QMUIContinuousNestedTopLinearLayout(mActivity);
        topLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mCategoryRcv = new RecyclerView(this);
        LinearLayout.LayoutParams topLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topLp.topMargin = OsUtils.dp2px(mActivity, 8);
        topLinearLayout.addView(mCategoryRcv, topLp);

        mAgeRcv = new RecyclerView(this);
        LinearLayout.LayoutParams ageLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ageLp.topMargin = OsUtils.dp2px(mActivity, 10);
        ageLp.bottomMargin = OsUtils.dp2px(mActivity, 10);
        topLinearLayout.addView(mAgeRcv, ageLp);
        CoordinatorLayout.LayoutParams topParams = new CoordinatorLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mNestedScrollLayout.setTopAreaView(topLinearLayout, topParams);

        // The story list is a QMUI nested bottom RecyclerView, set as the bottom area with its
        // behavior attached to the layout params.
        mContentRcv = new QMUIContinuousNestedBottomRecyclerView(this);
        CoordinatorLayout.LayoutParams rvLp = new CoordinatorLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rvLp.setBehavior(new QMUIContinuousNestedBottomAreaBehavior());
        mNestedScrollLayout.setBottomAreaView(mContentRcv, rvLp);

        mDataAdapter = new TopBabyStoryAdapter(this, R.layout.item_bestory_layout, mDataList);
        mContentRcv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mContentRcv.setAdapter(mDataAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, so any other id is ignored.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
