/*
 * Presenter for StoryContract that keeps the view between attach and detach and owns its
 * StoryModel. Each request goes to the model, and every callback checks mView again because the
 * view may detach while a Bmob query runs. requestNewData can start a second query from its
 * success or failure callback, so its two results reach the view through separate callbacks.
 */
package com.alex.onekey.main.story;

import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.calvilia.common.base.base.mvp.MvpCallBack;
import com.calvilia.common.log.XLog;

import java.util.List;

/**
 * Loads the home tab's data through StoryContract.StoryModel; results reach the view only while
 * it is attached.
 */
public class StoryPresenter implements StoryContract.Presenter {

    private StoryContract.View mView;
    private StoryContract.StoryModel mModel = new StoryContract.StoryModel();

    @Override
    public void attach(StoryContract.View view) {
        mView = view;
    }

    @Override
    public void detach() {
        mView = null;
    }

    @Override
    public void loadNewStoryData() {
        // With no view attached nothing is shown, so no query is sent.
        if (mView == null) {
            return;
        }
        mView.showLoading();
        mModel.getModel(new MvpCallBack<BestStory>() {
            @Override
            public void onSuccess(List<BestStory> data) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onStoryCallback(data);
                }
            }

            @Override
            public void onFailure(String error) {
                if (mView != null) {
                    mView.hideLoading();
                    // Failure reaches the view as null, not an empty list, so onStoryCallback must
                    // accept null.
                    mView.onStoryCallback(null);
                }
            }

            // StoryModel's queries call only onSuccess or onFailure, which is why those two paths
            // hide the loading indicator themselves.
            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * The week's audio stories go to onRecommendCallback; when they fill fewer than the four
     * cover slots, audio stories of other weeks fill the rest through onRecommendOtherCallback.
     */
    @Override
    public void requestNewData(String week, String day) {
        XLog.d("requestNewData week: " + week + ", day: " + day);
        mModel.getWeekStories(week, new MvpCallBack<BabyStory>() {
            @Override
            public void onSuccess(List<BabyStory> data) {
                // requestNewData sends its query even without a view and shows no loading
                // indicator; a view gone by now also stops the fill-up query.
                if (mView == null) {
                    return;
                }
                // An empty week sends nothing to onRecommendCallback; e.g. with 1 story it is
                // shown, then requestOther asks for 4 - 1 = 3 more.
                if (!data.isEmpty()) {
                    mView.onRecommendCallback(data);
                }
                if (data.size() < StoryContract.StoryModel.RECOMMEND_COUNT) {
                    requestOther(week, StoryContract.StoryModel.RECOMMEND_COUNT - data.size());
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed week query leaves all four slots to stories of other weeks.
                requestOther(week, StoryContract.StoryModel.RECOMMEND_COUNT);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void requestOther(String week, int count) {
        mModel.getOtherStories(week, count, new MvpCallBack<BabyStory>() {
            @Override
            public void onSuccess(List<BabyStory> data) {
                // Failures and empty results leave the remaining slots as they are.
                if (mView != null && !data.isEmpty()) {
                    mView.onRecommendOtherCallback(data);
                }
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
