/*
 * Shows one recommended story passed in as an intent extra: its title, body text, header image,
 * read count, tag buttons and an optional short review. beforeOnCreate reads the story and, on an
 * IO thread, records or refreshes a local browsing-history row. onCreate then builds the views,
 * binds clicks, fills the content, asks Bmob whether the logged-in user has already collected the
 * story, and shows the review. A scroll listener fades the toolbar from transparent to white and
 * re-tints its icons. The Bmob callbacks, the scroll listener and the collect button share
 * isCollected, mBabyCollection and mToolbarIconFilterColor to keep the collect icon consistent.
 */
package com.alex.onekey.main.category;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alex.onekey.main.R;
import com.alex.onekey.main.utils.BabyUtils;
import com.minolor.onekey.babybase.bmob.BabyCollection;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.bmob.BmobConst;
import com.minolor.onekey.babybase.cache.HistoryBean;
import com.minolor.onekey.babybase.cache.HistoryUpdateEvent;
import com.minolor.onekey.babybase.talkingdata.TalkingDataUtils;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.BabyStoryUtils;
import com.minolor.onekey.babybase.utils.HtmlUtils;
import com.minolor.onekey.babybase.utils.LoginUtils;
import com.minolor.onekey.babybase.widget.ReaderView;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.GlideUtils;
import com.calvilia.common.base.utils.IOUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.log.XLog;
import com.calvilia.common.widget.scroll.AbListView;
import com.calvilia.xsql.XSql;
import com.calvilia.xsql.dao.IBaseDao;
import com.calvilia.xsql.where.WhereBuilder;
import com.qmuiteam.qmui.layout.IQMUILayout;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIObservableScrollView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener for the back, collect, previous-story and next-story
 * views; onClick tells them apart by view id.
 */
public class RecStoryDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mStoryReader;
    private ReaderView mReaderView;
    private TextView mReaderTitle;
    private ImageView mIvBack;
    private ImageView mIvCollect;
    private ImageView mIvAudioPlay;//音频播放按钮
    private ImageView mIvImage;
    private QMUIRelativeLayout mTellYouContentLayout;
    private TextView mTellYouContent;
    private QMUIButton mTellYouTip;
    private AbListView mMoreListView;
    private QMUIRelativeLayout mDetailLastStoryLayout;
    private QMUIRelativeLayout mDetailNextStoryLayout;
    private TextView mStoryLastTitle;
    private TextView mStoryNextTitle;
    private TextView mMoreTips;
    private View mLastNextLayout;
    /**
     * Set from the intent in beforeOnCreate. Every later method dereferences it, and only
     * updateHistory checks it for null.
     */
    private BabyStory mBabyStory;
    /**
     * The server row that links the current user to this story. checkIsCollected sets it on a hit,
     * and collectOrUncollectStory sets it when it creates a new row. It must be non-null whenever
     * isCollected is true, because un-collecting deletes this object.
     */
    private BabyCollection mBabyCollection;
    /**
     * When this or mNextStory is null, tapping the matching row only toasts that title view's hint
     * text.
     */
    private BmobObject mLastStory;
    private BmobObject mNextStory;
    /**
     * Decides whether the collect icon is tinted or has its filter cleared. It is cleared when
     * collected so that the checked drawable keeps its own colours.
     */
    private boolean isCollected = false;
    private QMUIObservableScrollView mScrollView;
    private IBaseDao<HistoryBean> mBaseDao;
    private QMUIFloatLayout mFloatLayout;
    /**
     * The scroll offset at which the toolbar becomes fully opaque: the 188dp header height minus
     * the full toolbar height.
     */
    private int topScrollMax = 0;
    /**
     * Stops the past-the-header branch from restyling the toolbar on every scroll event once it
     * has already done so.
     */
    private boolean isScrollOver = false;
    /**
     * The last icon tint chosen by the scroll listener. Un-collecting reuses it so the plain icon
     * matches the current toolbar background.
     */
    private int mToolbarIconFilterColor = Color.WHITE;

    private TextView mSubTitle;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // Content is drawn under a translucent status bar, which is why initPictureAnimView later
        // pads the toolbar by the status bar height.
        QMUIStatusBarHelper.translucent(this);
        mBaseDao = XSql.getDBManager(this).getBaseDao(HistoryBean.class);
        mBabyStory = (BabyStory) getIntent().getSerializableExtra(BmobConst.KEY_STORY_BEAN);
        // Must run after mBaseDao and mBabyStory are assigned, because the background task reads
        // both. It touches no views, so running it before the layout exists is fine.
        updateHistory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_detail_activity;
    }

    @Override
    protected void onCreate() {
        // initView has to come first because every later step touches views. The data steps rely
        // on mBabyStory, which was set in beforeOnCreate.
        initView();
        initListener();
        initData();
        checkIsCollected();
        initOneWordData();
    }


    private void initView() {
        mReaderView = findViewById(R.id.reader_view);
        mReaderTitle = findViewById(R.id.reader_title);
        mIvBack = findViewById(R.id.iv_back);
        mIvAudioPlay = findViewById(R.id.iv_audio_play);
        mTellYouContentLayout = findViewById(R.id.tell_you_content_layout);
        mTellYouContent = findViewById(R.id.tell_you_content);
        mTellYouTip = findViewById(R.id.tell_you_tip);
        // Squares off the top corners of the review tip button.
        mTellYouTip.setHideRadiusSide(IQMUILayout.HIDE_RADIUS_SIDE_TOP);
        mMoreListView = findViewById(R.id.detail_more_listview);
        mDetailLastStoryLayout = findViewById(R.id.detail_last_story_layout);
        mDetailNextStoryLayout = findViewById(R.id.detail_next_story_layout);
        mLastNextLayout = findViewById(R.id.detail_last_next_layout);
        mStoryLastTitle = findViewById(R.id.detail_story_last_title);
        mStoryNextTitle = findViewById(R.id.detail_story_next_title);
        mMoreTips = findViewById(R.id.detail_more_tips);
        mIvCollect = findViewById(R.id.iv_collect);

        // The review and recommendation sections start hidden. initOneWordData shows the review
        // only when the story has one.
        showOrHideOneWord(false);
        showOrHideMoreListView(false);
        mIvAudioPlay.setVisibility(View.GONE);

        initPictureAnimView();

        mSubTitle = findViewById(R.id.sub_title);
        mStoryReader = findViewById(R.id.story_reader);
        mStoryReader.setVisibility(View.GONE);

    }

    /**
     * The big image sits under a toolbar that extends into the status bar. How far the page has
     * scrolled decides the toolbar's opacity, the icon tint and the status bar mode.
     */
    private void initPictureAnimView() {
        mFloatLayout = findViewById(R.id.float_layout);
        mScrollView = findViewById(R.id.scroll_view);
        mIvImage = findViewById(R.id.iv_big_image);

        RelativeLayout mToolBarLL = findViewById(R.id.toolbar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolBarLL.getLayoutParams();
        int statusbarHeight = QMUIDisplayHelper.getStatusBarHeight(mActivity);
        // Example: a 168px toolbar_height with a 72px status bar makes the toolbar 240px tall.
        // With dp_188 at 564px, the fade then finishes at t = 324.
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + statusbarHeight;
        // This fallback value is used only when the toolbar has no layout params.
        topScrollMax = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_188);
        if (null != params) {
            params.height = toolbarHeight;
            mToolBarLL.setLayoutParams(params);
            mToolBarLL.setPadding(0, statusbarHeight, 0, 0);
            topScrollMax = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_188) - toolbarHeight;
        }
        mScrollView.addOnScrollChangedListener(new QMUIObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(QMUIObservableScrollView view, int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset. At or above the very top, the toolbar is fully
                // transparent.
                if (t <= 0) {
                    mToolBarLL.setBackgroundColor(Color.TRANSPARENT);
                } else if (t <= topScrollMax) {
                    // Maps t linearly onto 0 to 255. With topScrollMax 324 and t 162, alpha is
                    // 127.5, and the cast below makes the background alpha 127.
                    float alpha = (float) t / (float) topScrollMax * 255;
                    // Past 120, which is about half opacity, the background is light enough that
                    // the icons switch to black and the status bar to light mode.
                    if (alpha > 120) {
                        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
                        mIvBack.setColorFilter(Color.BLACK);
                        // A collected icon is never tinted, so the checked drawable shows its own
                        // colour whatever the background.
                        if (!isCollected)
                            mIvCollect.setColorFilter(Color.BLACK);
                        else
                            mIvCollect.clearColorFilter();
                        mToolbarIconFilterColor = Color.BLACK;
                    } else {
                        QMUIStatusBarHelper.setStatusBarDarkMode(mActivity);
                        mIvBack.setColorFilter(Color.WHITE);
                        if (!isCollected)
                            mIvCollect.setColorFilter(Color.WHITE);
                        else
                            mIvCollect.clearColorFilter();
                        mToolbarIconFilterColor = Color.WHITE;
                    }
                    mToolBarLL.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // Resetting here lets the fully-scrolled styling apply again after the user
                    // scrolls back up into the fade zone and down once more.
                    isScrollOver = false;
                } else {
                    if (!isScrollOver) {
                        mIvBack.setColorFilter(Color.BLACK);
                        if (!isCollected)
                            mIvCollect.setColorFilter(Color.BLACK);
                        else
                            mIvCollect.clearColorFilter();
                        mToolbarIconFilterColor = Color.BLACK;
                        // Beyond topScrollMax the styling is fixed: white background, black icons
                        // and a light status bar, applied once per pass thanks to isScrollOver.
                        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
                        mToolBarLL.setBackgroundColor(Color.WHITE);
                        isScrollOver = true;
                    }
                }
            }
        });
    }


    private void initListener() {
        mIvCollect.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mDetailLastStoryLayout.setOnClickListener(this);
        mDetailNextStoryLayout.setOnClickListener(this);
    }

    private void initData() {
        mSubTitle.setVisibility(View.GONE);

        mReaderView.setImageUrlOrPath(null);
        mReaderTitle.setText(mBabyStory.getTitle());
        mReaderView.setTextSize(17);
        // Content with no closing p or div tag is shown as-is. Anything else goes through
        // HtmlUtils.delHTMLTagForIndent before display.
        if (!mBabyStory.getContent().contains("</p>") && !mBabyStory.getContent().contains("</div>")) {
            mReaderView.setText(mBabyStory.getContent());
        } else {
            String storyContent = mBabyStory.getContent();
            XLog.d("story_content: " + storyContent);
            mReaderView.setText(HtmlUtils.delHTMLTagForIndent(storyContent));
        }
        // The same placeholder drawable is shown while loading and if the load fails.
        GlideUtils.with(mActivity).load(BabyUtils.getStoryBigUrl(mBabyStory.getImage())).placeholder(R.drawable.icon_placeholder_rectangle)
                .error(R.drawable.icon_placeholder_rectangle).into(mIvImage);

        String readTimes = mBabyStory.getRead();
        mStoryReader.setVisibility(View.VISIBLE);
        // Either branch shows the raw count followed by 人阅读, so a read value of "12" displays as
        // 12人阅读.
        if (!TextUtils.isEmpty(readTimes) && "null".equalsIgnoreCase(readTimes)) {
            mStoryReader.setText(String.format("%s人阅读", readTimes));
        } else {
            mStoryReader.setText(readTimes + "人阅读");
        }
        // Each tag string becomes one button in mFloatLayout.
        initCategoryButton(mBabyStory.getTags());
    }

    /**
     * 初始化分类按钮
     */
    public void initCategoryButton(List<String> categoryNames) {
        // A null or empty list adds nothing and leaves the layout unchanged.
        if (categoryNames == null || categoryNames.isEmpty()) {
            return;
        }
        for (int i = 0; i < categoryNames.size(); i++) {
            // Inflating with a null root drops the layout_ attributes of the button's root, so
            // mFloatLayout's default parameters apply when it is added.
            QMUIRoundButton button = (QMUIRoundButton) LayoutInflater.from(mActivity).inflate(R.layout.detail_category_button, null);
            button.setText(categoryNames.get(i));
            button.setTextColor(ContextCompat.getColor(mActivity, R.color.story_green_color));
            // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
            // second time as sp.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_12));
            // Buttons are appended, so calling this twice would show every tag twice.
            mFloatLayout.addView(button);
        }
    }

    /**
     * 显示或隐藏评语部分
     *
     * @param show true 显示一句话简评部分  false : 隐藏
     */
    private void showOrHideOneWord(boolean show) {
        // The tip and content views always share one visibility state.
        mTellYouTip.setVisibility(show ? View.VISIBLE : View.GONE);
        mTellYouContentLayout.setVisibility(!show ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示或隐藏更多推荐列表
     *
     * @param show true 显示  false : 隐藏
     */
    private void showOrHideMoreListView(boolean show) {
        mMoreTips.setVisibility(show ? View.VISIBLE : View.GONE);
        mMoreListView.setVisibility(!show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_collect) {
            // When logged out, a tap opens the login page through a CC component call. Its
            // callback only shows a toast, so the user must tap collect again after logging in.
            boolean isLogin = LoginUtils.isLoginSuccess(mActivity);
            if (isLogin) {
                collectOrUncollectStory();
            } else {
                CC.obtainBuilder("UserComponent").setContext(mActivity).setActionName("User_Start_Login_Page").build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            ToastUtils.toast(getApplicationContext(), "登陆成功");
                        } else {
                            ToastUtils.toast(getApplicationContext(), "取消登陆");
                        }
                    }
                });
            }
        } else if (id == R.id.iv_audio_play) {
            ToastUtils.toast(getApplicationContext(), "播放");
        } else if (id == R.id.detail_last_story_layout) {
            // With no neighbouring story, the title view's hint text serves as the message.
            if (null == mLastStory) {
                ToastUtils.toast(getApplicationContext(), mStoryLastTitle.getHint().toString());
            } else {
                finish();
            }
        } else if (id == R.id.detail_next_story_layout) {
            if (null == mNextStory) {
                ToastUtils.toast(getApplicationContext(), mStoryNextTitle.getHint().toString());
            } else {
                finish();
            }
        }
    }

    /**
     * 检查故事是否被收藏
     */
    private void checkIsCollected() {
        // Logged-out users skip the query, so the icon stays in its uncollected state.
        boolean isLogin = LoginUtils.isLoginSuccess(mActivity);
        if (isLogin) {
            List<BmobQuery<BabyCollection>> andQuerys = new ArrayList<>();
            BmobQuery<BabyCollection> query = new BmobQuery<>();
            BmobQuery<BabyCollection> storyQuery = new BmobQuery<>();
            // The two conditions are ANDed: the row must both point at this story's objectId and
            // belong to the user cached in preferences.
            storyQuery.addWhereEqualTo("storyObjectId", mBabyStory.getObjectId());

            BmobQuery<BabyCollection> userQuery = new BmobQuery<>();
            BabyUser userInfo = BabySpUtils.getInstance(mActivity).getUserInfo();
            userQuery.addWhereEqualTo("babyUser", new BmobPointer(userInfo));
            andQuerys.add(storyQuery);
            andQuerys.add(userQuery);
            query.and(andQuerys);
            query.findObjects(new FindListener<BabyCollection>() {
                @Override
                public void done(List<BabyCollection> list, BmobException e) {
                    // An error or an empty result leaves isCollected false and the icon unchanged.
                    // Only the first match is kept.
                    if (e == null && list != null && !list.isEmpty()) {
                        mBabyCollection = list.get(0);
                        // The tint is cleared so the checked drawable shows its own colour,
                        // matching the rule used by the scroll listener.
                        mIvCollect.clearColorFilter();
                        mIvCollect.setImageResource(R.drawable.ic_collection_checked);
                        isCollected = true;
                    }
                }
            });
        }
    }

    private void collectOrUncollectStory() {
        // isCollected only becomes true after a successful lookup or save, which guarantees
        // mBabyCollection is non-null in this branch.
        if (isCollected) {
            mBabyCollection.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        mIvCollect.setImageResource(R.drawable.ic_collection_normal);
                        // The icon is re-tinted with whatever colour the scroll listener last
                        // chose, so it matches the toolbar's current background.
                        mIvCollect.setColorFilter(mToolbarIconFilterColor);
                        isCollected = false;
                        TalkingDataUtils.event(mActivity, "新推荐故事取消收藏", new Gson().toJson(mBabyCollection));
                        ToastUtils.toast(getApplicationContext(), "已取消收藏");
                    } else {
                        ToastUtils.toast(getApplicationContext(), "亲，网络好像有点问题呢~");
                    }
                }
            });
        } else {
            // Every collect builds a fresh row. The story is identified by its objectId and its
            // runtime class name, and the row is linked to the cached user.
            mBabyCollection = new BabyCollection();
            mBabyCollection.setStoryClassName(mBabyStory.getClass().getName());
            mBabyCollection.setStoryType(BmobConst.StoryType.OTHER_STORY);
            mBabyCollection.setStoryObjectId(mBabyStory.getObjectId());
            mBabyCollection.setBabyUser(BabySpUtils.getInstance(mActivity).getUserInfo());
            mBabyCollection.setBabyStory(mBabyStory);
            mBabyCollection.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {
                    if (e == null) {
                        // The objectId returned by the server is stored so that a later un-collect
                        // deletes exactly this row.
                        mBabyCollection.setObjectId(s);
                        mIvCollect.clearColorFilter();
                        mIvCollect.setImageResource(R.drawable.ic_collection_checked);
                        isCollected = true;
                        // The analytics event carries the whole collection serialized as JSON.
                        TalkingDataUtils.event(mActivity, "新推荐故事收藏", new Gson().toJson(mBabyCollection));
                        ToastUtils.toast(getApplicationContext(), "已收藏");
                    } else {
                        ToastUtils.toast(getApplicationContext(), "亲，收藏失败了~");
                    }
                }
            });
        }
    }

    private void initOneWordData() {
        String oneWord = mBabyStory.getComment();
        // A null or empty review keeps the whole section hidden.
        if (TextUtils.isEmpty(oneWord)) {
            showOrHideOneWord(false);
            return;
        }
        showOrHideOneWord(true);
        mTellYouContent.setText(oneWord);
        mTellYouTip.setText("故事点评");
    }

    private void initMoreListView() {

    }

    private void updateHistory() {
        // Database work runs off the main thread. Because it is asynchronous, it may finish after
        // onCreate has already run.
        IOUtils.runOnIOThread(() -> {
            if (mBabyStory == null) return;
            String storyObject = new Gson().toJson(mBabyStory);
            String objId = mBabyStory.getObjectId();
            XLog.d("update_history: mStoryObject: " + storyObject);
            // Without an objectId there is no key to match history rows on, so nothing is logged
            // or stored.
            if (objId == null) return;
            TalkingDataUtils.event(mActivity, "新推荐故事详情页", "表名:" + mBabyStory.getTableName() + "-> title:" + mBabyStory.getTitle() + ", id:" + mBabyStory.getId());
            XLog.d("update_history: mStoryObject class: " + mBabyStory.getClass().getName());
            // Rows are matched on both objectId and class name, so stories from different classes
            // that share an id stay as separate entries.
            List<HistoryBean> queryResult = mBaseDao.query(new WhereBuilder().eq("objectId", objId).and().eq("dataClass", mBabyStory.getClass().getName()));
            XLog.d("HistoryBean: queryResult list: " + queryResult);
            // 先按 objectId 查询，避免同一条记录重复出现
            if (queryResult != null && !queryResult.isEmpty()) {
                HistoryBean historyBean = queryResult.get(0);
                // A repeat visit only refreshes the scan time, stored as a string of epoch
                // milliseconds. The other fields keep the values from the first insert.
                historyBean.setScanTime(System.currentTimeMillis() + "");
                XLog.d("update_history : historyBean update---> " + historyBean);
                long ret = mBaseDao.update(historyBean);
                // History listeners are notified only when exactly one row was changed.
                if (ret == 1) {
                    EventBus.getDefault().post(new HistoryUpdateEvent());
                }
            } else {
                //  没查询到  去执行添加数据
                HistoryBean historyBean = new HistoryBean();
                historyBean.setData(storyObject);
                historyBean.setObjectId(objId);
                historyBean.setScanTime(System.currentTimeMillis() + "");
                historyBean.setHistoryId(mBabyStory.getId() + "");
                historyBean.setType(2);
                historyBean.setDataClass(mBabyStory.getClass().getName());
                historyBean.setTitle(mBabyStory.getTitle());
                historyBean.setDesc(mBabyStory.getDesc());
                // The history entry stores the little-image URL, not the big one shown on this
                // page.
                historyBean.setImageUrl(BabyStoryUtils.getStoryLittleUrl(mBabyStory.getImage()));
                XLog.d("update_history : historyBean  insert---> " + historyBean);
                long ret = mBaseDao.insert(historyBean);
                XLog.d("update_history : insert  insert is success: ---> " + ret);
                // As with the update, the event is posted only when the insert reports exactly one
                // row.
                if (ret == 1L) {
                    EventBus.getDefault().post(new HistoryUpdateEvent());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageEnd in onPause uses the same page name, so the analytics tool can pair the start
        // and end of each visit.
        MobclickAgent.onPageStart("新推荐故事详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("新推荐故事详情");
    }
}
