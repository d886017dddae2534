/*
 * Shows one story passed in the launching intent, either a BestStory (type 0) or a TopBabyStory
 * (type 1), with its title, image and text, and records the visit. In beforeOnCreate it bumps the
 * story's read count on the Bmob backend and, on a background thread, inserts or refreshes a local
 * HistoryBean row, posting a HistoryUpdateEvent when that row changes. In onCreate it binds views
 * and listeners and fills the reader. It then starts independent Bmob queries: whether the
 * logged-in user already collected the story, two suggested stories, and a previous/next pair.
 * mStoryType and mStoryObject are set first and steer every branch, while query callbacks write
 * mLastStory, mNextStory, mBabyCollection and isCollected for the click handler to read.
 */
package com.alex.onekey.main.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alex.onekey.main.R;
import com.alex.onekey.main.detail.adapter.DetailStoryAdapter;
import com.alex.onekey.main.utils.BabyUtils;
import com.minolor.onekey.babybase.bmob.BabyCollection;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.bmob.BmobConst;
import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.minolor.onekey.babybase.cache.HistoryBean;
import com.minolor.onekey.babybase.cache.HistoryUpdateEvent;
import com.minolor.onekey.babybase.talkingdata.TalkingDataUtils;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.HtmlUtils;
import com.minolor.onekey.babybase.utils.LoginUtils;
import com.minolor.onekey.babybase.widget.ReaderView;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.calvilia.common.base.base.BaseActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 故事详情页
 */
public class StoryDetailActivity extends BaseActivity
        implements View.OnClickListener
{
    private ReaderView mReaderView;
    private TextView mReaderTitle;
    private RelativeLayout mToolbar;
    private ImageView mIvBack, mIvAudioPlay, mIvCollect;
    private QMUIRelativeLayout mTellYouContentLayout, mDetailLastStoryLayout, mDetailNextStoryLayout;
    private View mLastNextLayout;
    private TextView mTellYouContent, mStoryLastTitle, mStoryNextTitle, mMoreTips;
    private QMUIButton mTellYouTip;
    private AbListView mMoreListView;
    /**
     * Selects the story kind: 0 means mStoryObject is a BestStory and 1 means it is a
     * TopBabyStory. Any other value, including the -1 used when the intent has no type, falls into
     * default branches that show little or nothing.
     */
    private int mStoryType = -1;
    /**
     * mLastStory and mNextStory are filled by loadNextAndLastData's callback; a null value makes
     * onClick show the hint text instead of navigating.
     */
    private BmobObject mStoryObject, mLastStory, mNextStory;
    /**
     * The backend row matching this story and user, found by checkIsCollected or created by
     * collectOrUncollectStory; it is the row deleted on un-collect.
     */
    private BabyCollection mBabyCollection;
    /**
     * Mirrors the collect icon state and picks the branch in collectOrUncollectStory; it changes
     * only after a backend call succeeds.
     */
    private boolean isCollected = false;
    /**
     * DAO for the local HistoryBean table, used from the background task in updateHistory.
     */
    private IBaseDao<HistoryBean> mBaseDao;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_story_detail;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // The DAO must exist before updateHistory runs, because its background task queries and
        // writes through it.
        mBaseDao = XSql.getDBManager(this).getBaseDao(HistoryBean.class);
        final Intent intent = getIntent();
        // Both extras are read before the two update calls below, since both branch on the type
        // and cast the object.
        mStoryObject = (BmobObject) intent.getSerializableExtra(BmobConst.KEY_STORY_BEAN);
        mStoryType = intent.getIntExtra(BmobConst.KEY_STORY_TYPE, -1);
        updateReaderNum();
        updateHistory();
    }

    /**
     * 自动生成 阅读数+1， 最小为100
     */
    private void updateReaderNum() {
        Random random = new Random();
        int readerNum;
        switch (mStoryType) {
            case 0:
                BestStory bestStory = (BestStory) mStoryObject;
                String read = bestStory.getRead();
                try {
                    int readNum = Integer.parseInt(read);
                    if (readNum < 100) {
                        //随机取一个0-400的数字
                        readNum = random.nextInt(400);
                        readerNum = 100 + readNum;
                    } else {
                        readerNum = readNum + 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    readerNum = 100 + random.nextInt(400);
                }
                bestStory.setRead(String.valueOf(readerNum));
                bestStory.update(null);
                break;
            case 1:
                TopBabyStory topBabyStory = (TopBabyStory) mStoryObject;
                String readTop = topBabyStory.getRead();
                try {
                    int readNum = Integer.parseInt(readTop);
                    if (readNum < 100) {
                        //随机取一个0-400的数字
                        readNum = random.nextInt(400);
                        readerNum = 100 + readNum;
                    } else {
                        readerNum = readNum + 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    readerNum = 100 + random.nextInt(400);
                }
                topBabyStory.setRead(String.valueOf(readerNum));
                topBabyStory.update(null);
                break;
        }
    }


    /**
     * The work is handed to IOUtils.runOnIOThread so the database query and write run off the
     * calling thread.
     */
    private void updateHistory() {
        IOUtils.runOnIOThread(() -> {
            if (mStoryObject == null) return;
            XLog.d("update_history: storyType: " + mStoryType);
            final String storyObject = new Gson().toJson(mStoryObject);
            final String objectId = mStoryObject.getObjectId();
            XLog.d("update_history: mStoryObject: " + storyObject);
            // Without an objectId there is no key to match or store, so no history row is written.
            if (objectId == null) return;
            TalkingDataUtils.event(mActivity, "故事详情页", new Gson().toJson(mStoryObject));
            XLog.d("update_history: mStoryObject class: " + mStoryObject.getClass().getName());
            // A row matches only when both the objectId and the concrete class name are equal.
            // This keeps a BestStory and a TopBabyStory that happen to share an id in separate
            // history entries.
            final List<HistoryBean> queryResult = mBaseDao.query(new WhereBuilder().eq("objectId", objectId)
                    .and().eq("dataClass", mStoryObject.getClass().getName()));
            XLog.d("HistoryBean: queryResult list: " + queryResult);
            // When a row exists only its scan time is refreshed. The event is posted only when
            // update reports exactly one changed row.
            if (queryResult != null && !queryResult.isEmpty()) {
                //更新
                final HistoryBean historyBean = queryResult.get(0);
                // Scan time is the wall clock, kept as a number, so newest-first holds across boots.
                historyBean.setScanTime("" + System.currentTimeMillis());
                XLog.d("update_history : historyBean update---> " + historyBean);
                if (mBaseDao.update(historyBean) == 1) {
                    EventBus.getDefault().post(new HistoryUpdateEvent());
                }
            } else {
                //写入
                HistoryBean historyBean = new HistoryBean();
                historyBean.setData(storyObject);
                historyBean.setObjectId(objectId);
                historyBean.setScanTime("" + System.currentTimeMillis());
                switch (mStoryType) {
                    case 0:
                        BestStory bestStory = (BestStory) mStoryObject;
                        historyBean.setHistoryId(bestStory.getId());
                        historyBean.setType(0);
                        historyBean.setDataClass(BestStory.class.getName());
                        historyBean.setTitle(bestStory.getTitle());
                        historyBean.setDesc(bestStory.getDesc());
                        historyBean.setImageUrl(bestStory.getImage());
                        break;
                    case 1:
                        TopBabyStory topStory = (TopBabyStory) mStoryObject;
                        // The TopBabyStory id is numeric, so it is turned into a string to fit the
                        // history id.
                        historyBean.setHistoryId(topStory.getId() + "");
                        historyBean.setType(1);
                        historyBean.setDataClass(TopBabyStory.class.getName());
                        historyBean.setTitle(topStory.getTitle());
                        historyBean.setDesc(topStory.getDesc());
                        // Type 1 rows store the small image URL built from the numeric id, while
                        // initData shows the big one.
                        historyBean.setImageUrl(BabyUtils.getStoryLittleUrl(topStory.getId()));
                        break;
                    default:
                        // For any other type the method returns before insert, so no history row
                        // and no event are produced.
                        return;
                }
                XLog.d("update_history : historyBean  insert---> " + historyBean);
                final long insert = mBaseDao.insert(historyBean);
                XLog.d("update_history : insert  insert is success: ---> " + insert);
                // The event is posted only when insert returns exactly 1.
                if (insert == 1) {
                    EventBus.getDefault().post(new HistoryUpdateEvent());
                }
            }

        });
    }

    @Override
    protected void onCreate() {
        // initView must run first, because every later step reads the view fields it assigns.
        initView();
        initListener();
        initData();
        // The three remote loads below run independently, and each one updates only its own part
        // of the screen when its callback arrives.
        checkIsCollected();
        initOneWordData();
        initMoreListView();
        loadNextAndLastData();
    }

    private void initView() {
        mReaderView = findViewById(R.id.reader_view);
        mReaderTitle = findViewById(R.id.reader_title);
        mIvBack = findViewById(R.id.iv_back);
        mIvAudioPlay = findViewById(R.id.iv_audio_play);
        mToolbar = findViewById(R.id.toolbar);
        mTellYouContentLayout = findViewById(R.id.tell_you_content_layout);
        mTellYouContent = findViewById(R.id.tell_you_content);
        mTellYouTip = findViewById(R.id.tell_you_tip);
        mTellYouTip.setHideRadiusSide(IQMUILayout.HIDE_RADIUS_SIDE_TOP);
        mMoreListView = findViewById(R.id.detail_more_listview);
        mDetailLastStoryLayout = findViewById(R.id.detail_last_story_layout);
        mDetailNextStoryLayout = findViewById(R.id.detail_next_story_layout);
        mLastNextLayout = findViewById(R.id.detail_last_next_layout);
        mStoryLastTitle = findViewById(R.id.detail_story_last_title);
        mStoryNextTitle = findViewById(R.id.detail_story_next_title);
        mMoreTips = findViewById(R.id.detail_more_tips);
        // The views below start hidden, and each loader shows its section only when it has data
        // for it.
        mIvCollect = findViewById(R.id.iv_collect);
        //默认隐藏一句话--简介
        showOrHideOneWord(false);
        //默认隐藏其他你可能喜欢的故事
        showOrHideMoreListView(false);
        //默认隐藏下一个跟上一个
        showOrHideNextAndLastLayout(false, -1);
        //默认隐藏音频播放
        mIvAudioPlay.setVisibility(View.GONE);
    }


    /**
     * All four click targets go to onClick, which tells them apart by view id.
     */
    private void initListener() {
        mIvCollect.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mDetailLastStoryLayout.setOnClickListener(this);
        mDetailNextStoryLayout.setOnClickListener(this);
    }

    /**
     * Content that contains a closing p or div tag is treated as HTML and passed through
     * HtmlUtils.delHTMLTagForIndent before display. Any other content is set as plain text. For
     * type 1 the image URL is built from the numeric story id.
     */
    private void initData() {
        switch (mStoryType) {
            case 0:
                BestStory bestStory = (BestStory) mStoryObject;
                mReaderTitle.setText(bestStory.getTitle());
                mReaderView.setTextSize(17);
                mReaderView.setImageUrlOrPath(bestStory.getImage());
                if (bestStory.getContent().contains("</p>") || bestStory.getContent().contains("</div>")) {
                    String storyContent = bestStory.getContent();
                    XLog.d("story_content: " + storyContent);
                    mReaderView.setText(HtmlUtils.delHTMLTagForIndent(storyContent));
                } else {
                    mReaderView.setText(bestStory.getContent());
                }
                break;
            case 1:
                TopBabyStory topBabyStory = (TopBabyStory) mStoryObject;
                mReaderTitle.setText(topBabyStory.getTitle());
                mReaderView.setTextSize(17);
                mReaderView.setImageUrlOrPath(BabyUtils.getStoryBigUrl(topBabyStory.getId()));
                if (topBabyStory.getContent().contains("</p>") || topBabyStory.getContent().contains("</div>")) {
                    String storyContent = topBabyStory.getContent();
                    XLog.d("story_content: " + storyContent);
                    mReaderView.setText(HtmlUtils.delHTMLTagForIndent(storyContent));
                } else {
                    mReaderView.setText(topBabyStory.getContent());
                }
                break;
            default:
                ToastUtils.toast(getApplicationContext(), "其他故事，没东西");
                break;
        }
    }

    /**
     * The tip label and its content block are shown or hidden together.
     */
    private void showOrHideOneWord(boolean isShow) {
        mTellYouTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTellYouContentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 检查该故事是否收藏
     */
    private void checkIsCollected() {
        // Without a login the query is skipped, so the icon stays in its normal state and
        // isCollected stays false.
        if (LoginUtils.isLoginSuccess(mActivity)) {
            List<BmobQuery<BabyCollection>> andQuery = new ArrayList<>();
            // 查询当前收藏的数据
            BmobQuery<BabyCollection> query = new BmobQuery<>();
            // Four equality conditions are combined with and: the story class name, its objectId,
            // a pointer to the stored user, and the story type. Only a collection row made for
            // this exact story by this user matches.
            BmobQuery<BabyCollection> classNameQuery = new BmobQuery<>();
            classNameQuery.addWhereEqualTo("storyClassName", mStoryObject.getClass().getName());
            BmobQuery<BabyCollection> objectIdQuery = new BmobQuery<>();
            objectIdQuery.addWhereEqualTo("storyObjectId", mStoryObject.getObjectId());
            BmobQuery<BabyCollection> userQuery = new BmobQuery<>();
            BabyUser userInfo = BabySpUtils.getInstance(mActivity).getUserInfo();
            userQuery.addWhereEqualTo("babyUser", new BmobPointer(userInfo));
            BmobQuery<BabyCollection> typeQuery = new BmobQuery<>();
            typeQuery.addWhereEqualTo("storyType", mStoryType);
            andQuery.add(classNameQuery);
            andQuery.add(objectIdQuery);
            andQuery.add(userQuery);
            andQuery.add(typeQuery);
            query.and(andQuery);
            query.findObjects(new FindListener<BabyCollection>() {
                @Override
                public void done(List<BabyCollection> list, BmobException e) {
                    // On an error or an empty result nothing changes, so the story counts as not
                    // collected. On a match the first row is kept for a later delete.
                    if (e == null && list != null && !list.isEmpty()) {
                        mBabyCollection = list.get(0);
                        mIvCollect.setImageResource(R.drawable.ic_collection_checked);
                        isCollected = true;
                    }
                }
            });
        }
    }

    /**
     * Only type 1 stories carry a comment. A non-empty comment is shown with the tip label "故事点评",
     * and other types leave the section hidden as initView set it.
     */
    private void initOneWordData() {
        switch (mStoryType) {
            case 0:
                showOrHideOneWord(false);
                break;
            case 1:
                TopBabyStory topBabyStory = (TopBabyStory) mStoryObject;
                final String comment = topBabyStory.getComment();
                if (TextUtils.isEmpty(comment)) {
                    //隐藏
                    showOrHideOneWord(false);
                } else {
                    showOrHideOneWord(true);
                    mTellYouContent.setText(comment);
                    mTellYouTip.setText("故事点评");
                }
                break;
        }
    }

    private void initMoreListView() {
        switch (mStoryType) {
            case 0:
                BmobQuery<BestStory> bestStoryBmobQuery = new BmobQuery<>();
                // The skip is random, 0 to 799 rows here and 0 to 79 for type 1, with a limit of
                // 2. For example, a skip of 523 returns the rows at positions 523 and 524. A skip
                // past the end of the table gives an empty list, and the section stays hidden.
                bestStoryBmobQuery.setSkip(new Random().nextInt(800));
                bestStoryBmobQuery.setLimit(2);
                bestStoryBmobQuery.findObjects(new FindListener<BestStory>() {
                    @Override
                    public void done(List<BestStory> list, BmobException e) {
                        if (e == null && list != null && !list.isEmpty()) {
                            DetailStoryAdapter detailStoryAdapter = new DetailStoryAdapter(mActivity, mStoryType, list);
                            mMoreListView.setAdapter(detailStoryAdapter);
                            mMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Opening a suggestion finishes this screen, so moving between
                                    // stories replaces the current page instead of stacking new
                                    // ones.
                                    BabyUtils.toDetailActivity(mActivity, 0, list.get(position));
                                    finish();
                                }
                            });
                            showOrHideMoreListView(true);
                        } else {
                            showOrHideMoreListView(false);
                        }
                    }
                });
                break;
            case 1:
                BmobQuery<TopBabyStory> topBabyStoryBmobQuery = new BmobQuery<>();
                topBabyStoryBmobQuery.setSkip(new Random().nextInt(80));
                topBabyStoryBmobQuery.setLimit(2);
                topBabyStoryBmobQuery.findObjects(new FindListener<TopBabyStory>() {
                    @Override
                    public void done(List<TopBabyStory> list, BmobException e) {
                        if (e == null && list != null && !list.isEmpty()) {
                            DetailStoryAdapter detailStoryAdapter = new DetailStoryAdapter(mActivity, mStoryType, list);
                            mMoreListView.setAdapter(detailStoryAdapter);
                            mMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    BabyUtils.toDetailActivity(mActivity, 1, list.get(position));
                                    finish();
                                }
                            });
                            showOrHideMoreListView(true);
                        } else {
                            showOrHideMoreListView(false);
                        }
                    }
                });
                break;
            default:
                showOrHideMoreListView(false);
                break;
        }
    }

    private void showOrHideMoreListView(boolean isShow) {
        mMoreTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mMoreListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Back closes the page. Collect needs a login. Previous/next either navigate or explain why
     * they cannot.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_collect) {
            if (LoginUtils.isLoginSuccess(mActivity)) {
                collectOrUncollectStory();
            } else {
                // Without a login the user component is called to open the login page. Its result
                // only shows a toast, and the collect action is not repeated after a successful
                // login.
                CC.obtainBuilder("UserComponent")
                        .setContext(mActivity)
                        .setActionName("User_Start_Login_Page")
                        .build()
                        .callAsyncCallbackOnMainThread(new IComponentCallback() {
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
            // The toast reuses the hint text that setLastNextData puts on the title view when no
            // previous story was found.
            if (mLastStory == null) {
                ToastUtils.toast(getApplicationContext(),
                        mStoryLastTitle.getHint().toString());
                return;
            }
            // 往前
            BabyUtils.toDetailActivity(mActivity,mStoryType, mLastStory);
            finish();
        } else if (id == R.id.detail_next_story_layout) {
            if (mNextStory == null) {
                ToastUtils.toast(getApplicationContext(),
                        mStoryNextTitle.getHint().toString());
                return;
            }
            // 往后
            BabyUtils.toDetailActivity(mActivity, mStoryType, mNextStory);
            finish();
        }
    }

    /**
     * Type 0 has no ordering, so two randomly skipped stories act as previous and next. Type 1
     * looks up neighbours by numeric id. The first story, id 1, asks only for id 2, and any other
     * id asks for id-1 or id+1 in one or-query.
     */
    private void loadNextAndLastData() {
        switch (mStoryType) {
            case 0:
                BmobQuery<BestStory> bestStoryBmobQuery = new BmobQuery<>();
                bestStoryBmobQuery.setSkip(new Random().nextInt(800));
                bestStoryBmobQuery.setLimit(2);
                bestStoryBmobQuery.findObjects(new FindListener<BestStory>() {
                    @Override
                    public void done(List<BestStory> list, BmobException e) {
                        if (e == null && list != null && !list.isEmpty()) {
                            mLastStory = list.get(0);
                            mNextStory = list.size() > 1 ? list.get(1) : null;
                            setLastNextData();
                            showOrHideNextAndLastLayout(true, -1);
                        } else {
                            showOrHideNextAndLastLayout(false, -1);
                        }
                    }
                });
                break;
            case 1:
                BmobQuery<TopBabyStory> topBabyStoryBmobQuery = new BmobQuery<>();
                TopBabyStory topBabyStory = (TopBabyStory) mStoryObject;
                final int id = topBabyStory.getId();
                List<BmobQuery<TopBabyStory>> topStoryQueris = new ArrayList<>();
                //第一个故事只查询下一个
                if (id == 1) {
                    showOrHideNextAndLastLayout(true, 2);
                    BmobQuery<TopBabyStory> nextQuery = new BmobQuery<>();
                    nextQuery.addWhereEqualTo("id", id + 1);
                    topStoryQueris.add(nextQuery);
                } else {
                    BmobQuery<TopBabyStory> lastQuery = new BmobQuery<>();
                    lastQuery.addWhereEqualTo("id", id - 1);
                    topStoryQueris.add(lastQuery);
                    BmobQuery<TopBabyStory> nextQuery = new BmobQuery<>();
                    nextQuery.addWhereEqualTo("id", id + 1);
                    topStoryQueris.add(nextQuery);
                    showOrHideNextAndLastLayout(true, 0);
                }
                topBabyStoryBmobQuery.or(topStoryQueris);
                topBabyStoryBmobQuery.findObjects(new FindListener<TopBabyStory>() {
                    @Override
                    public void done(List<TopBabyStory> list, BmobException e) {
                        XLog.d("TopBabyStory DD: list " + (list != null ? list.size() : 0));
                        if (e == null && list != null && !list.isEmpty()) {
                            TopBabyStory firstStory;
                            // A single result is placed by comparing ids. For example, with
                            // current id 5 and only story 4 returned, 5 > 4 makes it the previous
                            // story and next becomes null. If story 6 is returned instead, it
                            // becomes the next story.
                            if (list.size() == 1) {
                                firstStory = list.get(0);
                                if (id > firstStory.getId()) {
                                    mLastStory = list.get(0);
                                    mNextStory = null;
                                    showOrHideNextAndLastLayout(true, 1);
                                } else {
                                    mNextStory = list.get(0);
                                    mLastStory = null;
                                    showOrHideNextAndLastLayout(true, 2);
                                }
                                setLastNextData();
                            } else {
                                // With two results the first is taken as previous and the second
                                // as next, without comparing their ids.
                                mLastStory = list.get(0);
                                mNextStory = list.get(1);
                                setLastNextData();
                                showOrHideNextAndLastLayout(true, -1);
                            }
                        } else {
                            // An error or an empty result hides the whole previous/next block.
                            showOrHideNextAndLastLayout(false, -1);
                        }
                    }
                });
                break;
            default:
                showOrHideNextAndLastLayout(false, -1);
                break;
        }
    }

    /**
     * Shows or hides the outer container, and always sets both inner previous and next layouts to
     * visible.
     */
    private void showOrHideNextAndLastLayout(boolean isShow, int type) {
        mLastNextLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mDetailLastStoryLayout.setVisibility(View.VISIBLE);
        mDetailNextStoryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A present neighbour shows its title. A missing one gets a hint instead, which onClick later
     * shows as a toast. Unknown types hide the block.
     */
    private void setLastNextData() {
        switch (mStoryType) {
            case 0:
                if (mLastStory != null) {
                    BestStory bestStory = (BestStory) mLastStory;
                    mStoryLastTitle.setText(bestStory.getTitle());
                } else {
                    mStoryLastTitle.setHint("往前没有啦~");
                }
                if (mNextStory != null) {
                    BestStory bestStory = (BestStory) mNextStory;
                    mStoryNextTitle.setText(bestStory.getTitle());
                } else {
                    mStoryNextTitle.setHint("往后没有啦~");
                }
                break;
            case 1:
                if (mLastStory != null) {
                    TopBabyStory topBabyStory = (TopBabyStory) mLastStory;
                    mStoryLastTitle.setText(topBabyStory.getTitle());
                } else {
                    mStoryLastTitle.setHint("往前没有啦~");
                }
                if (mNextStory != null) {
                    TopBabyStory topBabyStory = (TopBabyStory) mNextStory;
                    mStoryNextTitle.setText(topBabyStory.getTitle());
                } else {
                    mStoryNextTitle.setHint("往后没有啦~");
                }
                break;
            default:
                showOrHideNextAndLastLayout(false, -1);
                break;
        }
    }

    /**
     * 收藏或取消收藏
     * 需要登录
     */
    private void collectOrUncollectStory() {
        //已收藏
        if (isCollected) {
            // Deletes the row held in mBabyCollection. Only on success are the icon and flag
            // reset, so a failed delete leaves the story shown as collected.
            mBabyCollection.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        mIvCollect.setImageResource(R.drawable.ic_collection_normal);
                        isCollected = false;
                        //talking data
                        TalkingDataUtils.event(mActivity, "故事取消收藏", "表名:" + mStoryObject.getTableName()
                                + "-> 收藏的故事的objectId:" + mStoryObject.getObjectId());
                        ToastUtils.toast(getApplicationContext(), "已取消收藏");
                    } else {
                        ToastUtils.toast(getApplicationContext(), "亲，网络好像有点问题呢~");
                    }
                }
            });
        } else {
            // A new collection row carries the same four values that checkIsCollected matches on,
            // so a later visit finds it.
            mBabyCollection = new BabyCollection();
            mBabyCollection.setStoryClassName(mStoryObject.getClass().getName());
            mBabyCollection.setStoryType(mStoryType);
            mBabyCollection.setStoryObjectId(mStoryObject.getObjectId());
            mBabyCollection.setBabyUser(BabySpUtils.getInstance(mActivity).getUserInfo());
            switch (mStoryType){
                case 0:
                    // Type 0 also links the BestStory object itself. Type 1 saves without that
                    // link, and any other type returns before saving.
                    mBabyCollection.setBestStory((BestStory)mStoryObject);
                    break;
                case 1:
                    break;
                default:
                    return;
            }
            mBabyCollection.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {
                    if (e == null) {
                        // Storing the returned objectId on the local object lets a later
                        // un-collect delete this exact row without querying again.
                        mBabyCollection.setObjectId(s);
                        mIvCollect.setImageResource(R.drawable.ic_collection_checked);
                        isCollected = true;
                        //talking data
                        TalkingDataUtils.event(mActivity, "故事收藏", "表名:" + mStoryObject.getTableName()
                                + "-> 收藏的故事的objectId:" + mStoryObject.getObjectId());
                        ToastUtils.toast(getApplicationContext(), "已收藏");
                    } else {
                        ToastUtils.toast(getApplicationContext(), "亲，收藏失败了~");
                    }
                }
            });
        }
    }

}
