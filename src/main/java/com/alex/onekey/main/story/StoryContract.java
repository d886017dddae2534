/*
 * MVP contract for the story home tab: the View receives lists, the Presenter asks for them, and
 * StoryModel runs Bmob queries and reports through MvpCallBack. Each query is asynchronous; its
 * FindListener turns any BmobException or a null list into onFailure and otherwise passes the list
 * on. getOtherStories also filters and trims what the server returns before reporting success.
 */
package com.alex.onekey.main.story;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.calvilia.common.base.base.mvp.BaseModel;
import com.calvilia.common.base.base.mvp.BasePresenter;
import com.calvilia.common.base.base.mvp.BaseView;
import com.calvilia.common.base.base.mvp.MvpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the new stories list and the week's recommended audio stories.
 */
public class StoryContract {

    /**
     * getWeek supplies the week key; the three callbacks deliver lists, and StoryPresenter passes
     * null to onStoryCallback when the new stories query fails.
     */
    public interface View extends BaseView {
        String getWeek();

        void onRecommendCallback(List<BabyStory> list);

        void onRecommendOtherCallback(List<BabyStory> list);

        void onStoryCallback(List<BestStory> list);
    }

    public interface Presenter extends BasePresenter<View> {
        void loadNewStoryData();

        void requestNewData(String week, String day);
    }

    public static class StoryModel implements BaseModel<BestStory> {

        /**
         * Cover slots on the home page.
         */
        public static final int RECOMMEND_COUNT = 4;
        /**
         * Most rows getModel asks for.
         */
        private static final int NEW_STORY_COUNT = 10;

        @Override
        public void getModel(MvpCallBack<BestStory> callBack) {
            BmobQuery<BestStory> query = new BmobQuery<>();
            // No condition or sort order, so this is whichever BestStory rows the server returns
            // first, at most ten.
            query.setLimit(NEW_STORY_COUNT);
            query.findObjects(new FindListener<BestStory>() {
                @Override
                public void done(List<BestStory> list, BmobException e) {
                    if (e == null && list != null) {
                        callBack.onSuccess(list);
                    } else {
                        callBack.onFailure("no data find");
                    }
                }
            });
        }

        /**
         * The audio stories of one week.
         */
        public void getWeekStories(String week, MvpCallBack<BabyStory> callBack) {
            BmobQuery<BabyStory> query = new BmobQuery<>();
            // Both conditions must hold: only stories of this week that have audio, and setLimit
            // caps them at the number of cover slots.
            query.addWhereEqualTo("week", week);
            query.addWhereEqualTo("hasAudio", true);
            query.setLimit(RECOMMEND_COUNT);
            query.findObjects(new FindListener<BabyStory>() {
                @Override
                public void done(List<BabyStory> list, BmobException e) {
                    if (e == null && list != null) {
                        callBack.onSuccess(list);
                    } else {
                        callBack.onFailure("no data find");
                    }
                }
            });
        }

        /**
         * Up to count audio stories of other weeks, to fill the slots the week leaves empty.
         */
        public void getOtherStories(String week, int count, MvpCallBack<BabyStory> callBack) {
            BmobQuery<BabyStory> query = new BmobQuery<>();
            query.addWhereEqualTo("hasAudio", true);
            // Asks for RECOMMEND_COUNT extra rows to leave room for rows of the given week, which
            // the loop drops; e.g. count 3 asks for 7 rows.
            query.setLimit(count + RECOMMEND_COUNT);
            query.findObjects(new FindListener<BabyStory>() {
                @Override
                public void done(List<BabyStory> list, BmobException e) {
                    if (e == null && list != null) {
                        List<BabyStory> others = new ArrayList<>();
                        for (BabyStory story : list) {
                            // Keeps server order and stops adding at count; week must not be null
                            // since equals is called on it, while a story whose week is null
                            // counts as another week.
                            if (others.size() < count && !week.equals(story.getWeek())) {
                                others.add(story);
                            }
                        }
                        // The list may be shorter than count, or empty, when too few rows qualify;
                        // that is still reported as success.
                        callBack.onSuccess(others);
                    } else {
                        callBack.onFailure("no data find");
                    }
                }
            });
        }

        /**
         * Does nothing, so a query already sent still calls back after an interrupt; the
         * presenter's mView checks cover that.
         */
        @Override
        public void onInterrupt() {

        }
    }
}
