/*
 * Shows one audio story with its text, a comment box, a daily line and the current date, and plays
 * the story's audio through a shared player. The story object arrives as a serialized intent
 * extra. onCreate opens the history DAO, binds views and then runs initStory, which fills the
 * text, checks whether the user has collected the story, starts playback and records a local
 * history row on an IO thread. The activity is also the player's progress, state and error
 * listener and the SeekBar's listener, so the bar and time labels follow playback while a drag is
 * in progress is respected. A native feed ad is loaded into ad_container only when
 * LoginUtils.isUserSelfAD() is false and BabySpUtils reports isAdAct as true.
 */
package com.alex.onekey.story.audio.detail;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alex.onekey.story.audio.R;
import com.minolor.onekey.babybase.bmob.BabyCollection;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.minolor.onekey.babybase.cache.HistoryBean;
import com.minolor.onekey.babybase.cache.HistoryUpdateEvent;
import com.minolor.onekey.babybase.media.EncodeUtils;
import com.minolor.onekey.babybase.media.MediaPlayerUtils;
import com.minolor.onekey.babybase.media.MpListUtils;
import com.minolor.onekey.babybase.talkingdata.TalkingDataUtils;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.minolor.onekey.babybase.utils.BabyStoryUtils;
import com.minolor.onekey.babybase.utils.HtmlUtils;
import com.minolor.onekey.babybase.utils.LoginUtils;
import com.minolor.onekey.babybase.widget.ReaderView;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.IOUtils;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.log.XLog;
import com.calvilia.xsql.XSql;
import com.calvilia.xsql.dao.IBaseDao;
import com.calvilia.xsql.where.WhereBuilder;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the MediaPlayerUtils callbacks so this one object receives duration, progress,
 * play/pause state and error events. The buffering, preparation and completion hooks are left
 * empty.
 */
public class AudioStoryDetailActivity extends BaseActivity implements View.OnClickListener
        , MediaPlayerUtils.OnPlayerProgressListener
        , MediaPlayerUtils.OnBufferingListener,
        MediaPlayerUtils.OnCompletionListener,
        MediaPlayerUtils.OnErrorListener
        , MediaPlayerUtils.OnPlayerStateListener
        , SeekBar.OnSeekBarChangeListener {

    private ImageView mIvBack, mIvCollect;
    private LinearLayout mLlCollect;
    private RelativeLayout mToolbar;
    private ReaderView mReaderView;
    private TextView mTellYouContent;
    private QMUIRelativeLayout mTellYouContentLayout;
    private QMUIButton mTellYouTip;
    /**
     * Server row recording that the current user collected this story. It is set by
     * checkIsCollected or by a successful save, and deleted on uncollect. It stays null until one
     * of those succeeds.
     */
    private BabyCollection mBabyCollection;
    /**
     * Story from the "key_story_bean" extra. When it is null, initStory does nothing and the page
     * stays empty.
     */
    private BmobObject mBmobObject;
    private ImageView mIvAudioPlay;
    private SeekBar mSeekBar;
    private TextView mMusicNow;
    private MediaPlayerUtils mMediaPlayer;
    /**
     * Singleton that owns the shared player; start, seekTo and stopAllMp go through it rather than
     * through mMediaPlayer directly.
     */
    private MpListUtils mMpListUtils;
    private TextView mTitleTv;
    private QMUIVerticalTextView mVerticalTv;
    private TextView mDay;
    private TextView mYearAndMth;
    /**
     * Last value reported by onProgressChanged, whether from the user or from onProgress. On
     * release it becomes the seek target.
     */
    private int seekBarProgress = 0;
    /**
     * Its output is split on "-" in initOneWord, so the pattern must keep year, month and day in
     * that order.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Mirrors whether mBabyCollection refers to a saved row; collectOrUncollectStory branches on
     * it.
     */
    boolean isCollected = false;
    private IBaseDao<HistoryBean> mBaseDao;
    private String mp3 = "staywithme.mp3";
    private TextView mMusicAll;
    /**
     * True while the thumb is being dragged, so player progress does not overwrite the user's
     * position.
     */
    private boolean isTrackingSeekBar = false;

    private FrameLayout ad_container;
    private String callId;

    @Override
    protected int getLayoutId() {
        return R.layout.audio_activity_detail;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtils.changeStatusBarColor(mActivity, R.color.colorWhite);
        // A missing extra yields null. An extra that is not a BmobObject makes the cast throw.
        mBmobObject = (BmobObject) getIntent().getSerializableExtra("key_story_bean");
        callId = getIntent().getStringExtra("callId");

    }

    @Override
    protected void onCreate() {
        // The DAO must exist before initStory, because updateHistory queries it on the IO thread.
        mBaseDao = XSql.getDBManager(this)
                .getBaseDao(HistoryBean.class);
        //初始化view
        initView();
        initStory();

        // Both checks must pass before any ad is requested. Otherwise ad_container keeps its
        // layout visibility.
        if (!LoginUtils.isUserSelfAD()) {
            boolean adAct = BabySpUtils.getInstance(mActivity).isAdAct();
            if (adAct) {
                initAd();
            }
        }
    }

    private void initStory() {
        if (mBmobObject != null) {
            // Only TopBabyStory is handled; any other BmobObject leaves the page unfilled and
            // starts no audio.
            if (mBmobObject instanceof TopBabyStory) {
                TopBabyStory story = (TopBabyStory) mBmobObject;
                // This is the same object as mBmobObject, so the flag is included in the JSON that
                // updateHistory stores.
                story.setHasAudio(true);
                //评论初始化
                initCommentData(story);
                //今日一句配置初始化
                initOneWord(story);

                initReader(story);
                //检查收藏
                checkIsCollected();

                //初始化音乐播放器
                initMusicData(story);

                //保存这条story到历史
                updateHistory(story);
            }
        }

    }

    /**
     * Sets the read count. A parsed value of 101 or more is incremented, so "250" becomes 251. A
     * value of 100 or less, or text that fails to parse, is replaced by 100 plus nextInt(400),
     * giving 100 to 499. The new value is set locally before the server update, and an update
     * failure is only logged.
     */
    private void updateReadNum(TopBabyStory story) {
        Random random = new Random();
        int currentNum = 0;
        try {
            int read = Integer.parseInt(story.getRead());
            if (read >= 101) {
                currentNum = read + 1;
            } else {
                int next = random.nextInt(400);
                currentNum = 100 + next;
            }
        } catch (Exception e) {
            e.printStackTrace();
            int next = random.nextInt(400);
            currentNum = 100 + next;
        }

        story.setRead(String.valueOf(currentNum));

        story.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e != null) {
                    XLog.e(e.toString());
                }
            }
        });
    }

    /**
     * Content containing a closing p or div tag is treated as HTML and passed through
     * HtmlUtils.delHTMLTagForIndent. Any other content is shown unchanged.
     */
    private void initReader(TopBabyStory story) {
        mTitleTv.setText(story.getTitle());
        mReaderView.setTextSize(17);
        mReaderView.setTextColor(Color.parseColor("#686868"));
        mReaderView.setImageUrlOrPath(null);
        mReaderView.setTypeFace(Typeface.DEFAULT);
        if (story.getContent().contains("</p>") || story.getContent().contains("</div>")) {
            String story_content = story.getContent();
            XLog.d("story_content: " + story_content);
            story_content = HtmlUtils.delHTMLTagForIndent(story_content);
            mReaderView.setText(story_content);
        } else {
            mReaderView.setText(story.getContent());
        }
    }

    /**
     * Takes the player from the MpListUtils singleton and registers this activity for every
     * callback, replacing whatever listeners were set before. Playback starts immediately after
     * setData.
     */
    private void initMusicData(TopBabyStory story) {
        mMpListUtils = MpListUtils.getInstance();
        mMediaPlayer = mMpListUtils.getMediaPlayerUtils();
        mMediaPlayer.setPlayerProgressListener(this);
        mMediaPlayer.setBufferingListener(this);
        mMediaPlayer.setCompletionListener(this);
        mMediaPlayer.setErrorListener(this);
        mMediaPlayer.setPlayerStateListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        try {
            // The audio URL is built from the story id. Any exception from setData or start is
            // only printed, so the page still opens without playback.
            mMediaPlayer.setData(BabyStoryUtils.getAudioUrl(story.getId()), AudioManager.STREAM_MUSIC);
            if (mMpListUtils != null) {
                mMpListUtils.start(mMediaPlayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The play button toggles playback. The icon is not changed here; it changes when the
        // player reports its state through onMediaPlayerState.
        mIvAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer.isPlayer()) {
                    mMediaPlayer.pause();
                } else {
                    if (mMpListUtils != null) {
                        mMpListUtils.start(mMediaPlayer);
                    }
                }
            }
        });
    }


    /**
     * Only the back and collect buttons use this activity as click listener. The play button gets
     * its own listener in initMusicData.
     */
    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvCollect = findViewById(R.id.iv_collect);
        mLlCollect = findViewById(R.id.ll_collect);
        mToolbar = findViewById(R.id.toolbar);
        mReaderView = findViewById(R.id.reader_view);
        mTellYouContent = findViewById(R.id.tell_you_content);
        mTellYouContentLayout = findViewById(R.id.tell_you_content_layout);
        mTellYouTip = findViewById(R.id.tell_you_tip);

        mIvBack.setOnClickListener(this);
        mIvCollect.setOnClickListener(this);

        mIvAudioPlay = findViewById(R.id.iv_audio_play);
        mSeekBar = findViewById(R.id.music_seek_bar);
        mMusicNow = findViewById(R.id.music_now);
        mTitleTv = findViewById(R.id.tv_audio_title);
        mVerticalTv = findViewById(R.id.tv_vertical);
        mMusicAll = findViewById(R.id.music_all);
        mDay = findViewById(R.id.day);
        mYearAndMth = findViewById(R.id.year_and_mth);
    }


    @Override
    public void onClick(View v) {
        // Back stops the player before finishing. onDestroy then stops all players through
        // MpListUtils as well.
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            finish();
        } else if (id == R.id.iv_collect) {
            // When the user is not logged in, the login page is opened through the CC component
            // bus. The result only shows a toast, so the user must tap collect again after logging
            // in.
            if (!LoginUtils.isLoginSuccess(mActivity)) {
                CC.obtainBuilder("UserComponent")
                        .setContext(mActivity)
                        .setActionName("User_Start_Login_Page")
                        .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            ToastUtils.toast(getApplicationContext(), "登陆成功");
                        } else {
                            ToastUtils.toast(getApplicationContext(), "取消登陆");
                        }
                    }
                });
            } else {
                collectOrUncollectStory();
            }
        }

    }

    /**
     * Toggles the collection on the server and updates isCollected and the icon only when the call
     * succeeds. A failed call leaves the previous state and shows a toast.
     */
    private void collectOrUncollectStory() {
        //判断是否已经收藏
        if (isCollected) {
            //直接取消收藏
            mBabyCollection.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        mIvCollect.setImageResource(R.drawable.ic_collection_normal);
                        isCollected = false;
                        TalkingDataUtils.event(mActivity, "故事取消收藏", "表名:" + mBmobObject.getTableName() + "-> 收藏的故事的objectId:" + mBmobObject.getObjectId());
                        ToastUtils.toast(getApplicationContext(), "已取消收藏");
                    } else {
                        ToastUtils.toast(getApplicationContext(), "亲，网络好像有点问题呢~");
                    }
                }
            });
        } else {
            //直接收藏
            mBabyCollection = new BabyCollection();
            // Class name, type 1, object id and user are the same four fields that
            // checkIsCollected matches, so a row saved here is found on the next visit.
            mBabyCollection.setStoryClassName(mBmobObject.getClass().getName());
            mBabyCollection.setStoryType(1);
            mBabyCollection.setStoryObjectId(mBmobObject.getObjectId());
            BabyUser userInfo = BabySpUtils.getInstance(mActivity).getUserInfo();
            mBabyCollection.setBabyUser(userInfo);
            // The row is saved only when the story is a BabyStory. For any other type nothing is
            // sent and the state stays uncollected.
            if (mBmobObject instanceof BabyStory) {
                BabyStory babyStory = (BabyStory) mBmobObject;
                mBabyCollection.setBabyStory(babyStory);
                mBabyCollection.save(new SaveListener<String>() {
                    @Override
                    public void done(String objectId, BmobException e) {
                        if (e == null) {
                            // Keeps the returned objectId, so a later delete targets this row.
                            mBabyCollection.setObjectId(objectId);
                            mIvCollect.clearColorFilter();
                            mIvCollect.setImageResource(R.drawable.ic_collection_checked);
                            isCollected = true;
                            TalkingDataUtils.event(mActivity, "故事收藏", "表名:" + mBmobObject.getTableName() + "-> 收藏的故事的objectId:" + mBmobObject.getObjectId());
                            ToastUtils.toast(getApplicationContext(), "已收藏");
                        } else {
                            ToastUtils.toast(getApplicationContext(), "亲，收藏失败了~");
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads the font from assets, switches the text view to vertical mode and clears it, so an
     * empty saved line shows nothing. The date is then formatted and split on "-": part 0 is the
     * year, part 1 the month and part 2 the day. The day goes to mDay, and year and month are
     * joined with a dot in mYearAndMth.
     */
    private void initOneWord(TopBabyStory story) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "qinkemu.ttf");
        mVerticalTv.setTypeface(typeface);
        mVerticalTv.setVerticalMode(true);
        mVerticalTv.setText("");
        String one = BabySpUtils.getInstance(mActivity).getOneWords();
        if (!TextUtils.isEmpty(one)) {
            mVerticalTv.setText(one);
        }
        Date date = new Date();
        String s = mDateFormat.format(date);
        String[] split = s.split("-");
        mDay.setText(split[2]);
        mYearAndMth.setText(String.format("%s.%s", split[0], split[1]));
    }

    /**
     * A null or empty comment hides the comment area. Otherwise the area is shown, the comment
     * text is set and the tip button is labelled.
     */
    private void initCommentData(TopBabyStory story) {
        String result = story.getComment();
        if (TextUtils.isEmpty(result)) {
            showOrHideOneWord(false);
        } else {
            showOrHideOneWord(true);
            mTellYouContent.setText(result);

            mTellYouTip.setText("故事点评");
        }
    }

    /**
     * The tip and the content box are always shown or hidden together. GONE frees their space in
     * the layout.
     */
    private void showOrHideOneWord(boolean isShow) {
        mTellYouTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTellYouContentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Stops every player before super.onDestroy, so the story audio does not keep playing after
     * the page closes.
     */
    @Override
    protected void onDestroy() {
        if (mMpListUtils != null) {
            mMpListUtils.stopAllMp();
        }
        super.onDestroy();
    }

    /**
     * The bar's max is set to the duration value itself, so progress values from onProgress map
     * onto the bar without scaling.
     */
    @Override
    public void onDuration(int time) {
        mSeekBar.setMax(time);
        mMusicAll.setText(EncodeUtils.long2String(time));
    }

    /**
     * While the user is dragging, the thumb is left alone, but the elapsed-time label still
     * follows the player.
     */
    @Override
    public void onProgress(int time) {
        if (!isTrackingSeekBar) {
            mSeekBar.setProgress(time);
        }
        mMusicNow.setText(EncodeUtils.long2String(time));
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onBufferStart(MediaPlayer mp) {
    }

    @Override
    public void onBufferCompletion(MediaPlayer mp) {
    }

    /**
     * Releases the MediaPlayer passed in by the callback; no UI state is changed.
     */
    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        mp.release();
    }

    /**
     * This is the only place the play button icon changes: a paused player shows the start icon
     * and a playing one shows the pause icon.
     */
    @Override
    public void onMediaPlayerState(boolean isPause) {
        mIvAudioPlay.setImageResource(isPause ? R.drawable.icon_start : R.drawable.icon_pause);
    }

    /**
     * fromUser is ignored, so seekBarProgress also follows programmatic updates and always equals
     * the last shown position.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekBarProgress = progress;
    }

    /**
     * Enables auto-play after seek on the player, then raises the flag that stops onProgress from
     * moving the thumb.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mMediaPlayer.setSeekCompleterAutoPlay(true);
        isTrackingSeekBar = true;
    }

    /**
     * Clears the flag first, then seeks to the dragged value and updates the label at once instead
     * of waiting for the next progress callback.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTrackingSeekBar = false;
        if (mMpListUtils != null) {
            mMpListUtils.seekTo(mMediaPlayer, seekBarProgress);
        }
        mMusicNow.setText(EncodeUtils.long2String(seekBarProgress));
    }


    /**
     * Does nothing when the user is not logged in, so isCollected stays false. Otherwise it ANDs
     * four equality conditions: the story's class name, its objectId, a pointer to the stored user
     * and storyType 1. On a match, the first row becomes mBabyCollection and the icon switches to
     * checked. An error or an empty result leaves the state unchanged.
     */
    private void checkIsCollected() {
        if (LoginUtils.isLoginSuccess(mActivity)) {
            //检查是否收藏
            List<BmobQuery<BabyCollection>> queryList = new ArrayList<>();
            BmobQuery<BabyCollection> tempStoryQuery = new BmobQuery<>();
            BmobQuery<BabyCollection> classNameQuery = new BmobQuery<>();
            classNameQuery.addWhereEqualTo("storyClassName", mBmobObject.getClass().getName());
            BmobQuery<BabyCollection> objectIdQuery = new BmobQuery<>();
            objectIdQuery.addWhereEqualTo("storyObjectId", mBmobObject.getObjectId());
            BmobQuery<BabyCollection> userQuery = new BmobQuery<>();
            BabyUser userInfo = BabySpUtils.getInstance(mActivity).getUserInfo();
            userQuery.addWhereEqualTo("babyUser", new BmobPointer(userInfo));
            BmobQuery<BabyCollection> storyTypeQuery = new BmobQuery<>();
            storyTypeQuery.addWhereEqualTo("storyType", 1);
            queryList.add(classNameQuery);
            queryList.add(objectIdQuery);
            queryList.add(userQuery);
            queryList.add(storyTypeQuery);
            tempStoryQuery.and(queryList);

            tempStoryQuery.findObjects(new FindListener<BabyCollection>() {
                @Override
                public void done(List<BabyCollection> object, BmobException e) {
                    if (e == null) {
                        if (object != null && !object.isEmpty()) {
                            mBabyCollection = object.get(0);
                            mIvCollect.clearColorFilter();
                            mIvCollect.setImageResource(R.drawable.ic_collection_checked);
                            isCollected = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs on an IO thread. It looks up a local row by objectId and by the story's runtime class
     * name, then either inserts a new history row or refreshes the scan time of the existing one.
     * HistoryUpdateEvent is posted only when exactly one row was written.
     */
    private void updateHistory(final TopBabyStory story) {
        IOUtils.runOnIOThread(() -> {
            //下面开始检测本地是否有保存
            if (mBmobObject == null) {
                return;
            }
            Gson gson = new Gson();
            // The whole story object is stored as JSON, including the hasAudio flag set in
            // initStory.
            String storyJson = gson.toJson(mBmobObject);
            String objectId = mBmobObject.getObjectId();

            XLog.d("update_history: mStoryObject: " + storyJson);

            // A story without an objectId is neither recorded nor counted in the analytics event
            // below.
            if (objectId == null) {
                return;
            }
            TalkingDataUtils.event(mActivity, "音频故事详情页", "表名:" + mBmobObject.getTableName() + "-> objectId:" + mBmobObject.getObjectId());
            XLog.d("update_history: mStoryObject class: " + mBmobObject.getClass().getName());

            // The stored dataClass is TopBabyStory's name, so this lookup finds earlier rows when
            // the story's class is exactly TopBabyStory.
            List<HistoryBean> queryResult = mBaseDao.query(new WhereBuilder()
                    .eq("objectId", objectId).and()
                    .eq("dataClass", mBmobObject.getClass().getName()));

            XLog.d("HistoryBean: queryResult list: " + queryResult);

            if (queryResult == null || queryResult.isEmpty()) {
                HistoryBean historyBean = new HistoryBean();
                historyBean.setData(storyJson);
                historyBean.setObjectId(objectId);
                historyBean.setStoryType(1);
                // Wall-clock time, so scan times order correctly across reboots.
                historyBean.setScanTime(System.currentTimeMillis() + "");
                historyBean.setHistoryId(story.getId() + "");
                historyBean.setType(1);
                historyBean.setDataClass(TopBabyStory.class.getName());

                historyBean.setTitle(story.getTitle());
                historyBean.setDesc(story.getDesc());
                historyBean.setImageUrl(BabyStoryUtils.getStoryLittleUrl(story.getId()));
                XLog.d("update_history : historyBean  insert---> " + historyBean);

                long insert = mBaseDao.insert(historyBean);
                XLog.d("update_history : insert  insert is success: ---> " + insert);

                // Any other return value from insert is treated as a failure, and nothing is
                // posted.
                if (insert == 1) {
                    //通知历史记录更新
                    EventBus.getDefault().post(new HistoryUpdateEvent());
                }
            } else {
                //这个内容有了, 那么就更新, 这个时间
                HistoryBean historyBean = queryResult.get(0);
                // Only the scan time and storyType change here; the stored JSON and title keep the
                // values from the first visit.
                historyBean.setScanTime(System.currentTimeMillis() + "");
                XLog.d("update_history : historyBean update---> " + historyBean);

                historyBean.setStoryType(1);
                int update = mBaseDao.update(historyBean);
                if (update == 1) {
                    //通知历史记录更新
                    EventBus.getDefault().post(new HistoryUpdateEvent());
                }
            }
        });
    }


    /**
     * Makes the container visible, then asks the SDK for native ads. The width is the screen width
     * minus 32dp, and the video media view is muted. Results come back through the listener set
     * below.
     */
    private void initAd() {
        //2.找到存放广告的容器，为广告帧布局设置显示
        ad_container = findViewById(R.id.ad_container);
        ad_container.setVisibility(View.VISIBLE);

        //3.创建广告资源对象
        ADSuyiNativeAd adSuyiNativeAd = new ADSuyiNativeAd(this);

        //4.1.原生自渲染广告 - 广告尺寸设置（外部自定义控件广告宽高）
        //4.2.原生自渲染广告 - 视频静音播放设置
        int width = OsUtils.getScreenWidth(mActivity) -  OsUtils.dp2px(mActivity, 32);

        adSuyiNativeAd.setLocalExtraParams(new ADSuyiExtraParams.Builder()
                .adSize(new ADSuyiAdSize(width, 0))
                .nativeAdMediaViewSize(new ADSuyiAdSize(width))
                .nativeAdPlayWithMute(true)
                .build());


        //4.广告资源对象设置广告监听器
        adSuyiNativeAd.setListener(new ADSuyiNativeAdListener() {
            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> list) {
                //5.加载广告成功此方法回调，展示广告
                XLog.d("onAdReceive: " + list.size());
                TalkingDataUtils.event(mActivity, "信息流广告-故事详情", "广告数据获取成功了");

                // Only the first ad in the list is used; an empty list leaves the visible
                // container empty.
                if (!list.isEmpty()) {
                    ADSuyiNativeAdInfo adInfo = list.get(0);
                    // A template ad provides its own view, which is added to the container and
                    // then rendered. Every other ad is handled as a self-rendered feed ad.
                    if (adInfo instanceof ADSuyiNativeExpressAdInfo) {
                        //模板广告（将SuyiAdSDK返回的广告View添加到广告容器）
                        ADSuyiNativeExpressAdInfo expressAdInfo = (ADSuyiNativeExpressAdInfo) adInfo;

                        ADSuyiViewUtil.addAdViewToAdContainer(ad_container
                                , expressAdInfo.getNativeExpressAdView(ad_container));
                        expressAdInfo.render(ad_container);
                    } else {
                        //原生广告（用适配器的UI填充展示）
                        ADSuyiNativeFeedAdInfo feedAdInfo = (ADSuyiNativeFeedAdInfo) adInfo;
                        XLog.d("BannerViewHolder: adInfo: imageUrl" + feedAdInfo.getImageUrl());
                        XLog.d("BannerViewHolder: adInfo: size" + feedAdInfo.getImageUrlList().size());
                        // With a media view, the video layout is inflated, the SDK media view is
                        // placed in flMediaContainer, and the container is cleared before the
                        // layout is added.
                        if (feedAdInfo.hasMediaView()) {
                            View adView = LayoutInflater.from(mActivity)
                                    .inflate(R.layout.item_native_ad_native_ad_media3
                                            , null);
                            ViewGroup flMediaContainer = adView.findViewById(R.id.flMediaContainer);

                            ADSuyiViewUtil.addAdViewToAdContainer(flMediaContainer
                                    , feedAdInfo.getMediaView(flMediaContainer));

                            ad_container.removeAllViews();
                            //广告展示
                            ad_container.addView(adView);

                        } else {
                            View adView = LayoutInflater.from(mActivity)
                                    .inflate(R.layout.item_native_ad_native_ad2
                                            , null);
                            ViewGroup container = adView.findViewById(R.id.rlAdContainer);
                            ImageView iv_image = adView.findViewById(R.id.ivImage),
                                    iv_icon = adView.findViewById(R.id.ivIcon),
                                    iv_ad_tag = adView.findViewById(R.id.ivAdTarget);
                            TextView tv_title = adView.findViewById(R.id.tvTitle),
                                    tv_desc = adView.findViewById(R.id.tvDesc),
                                    tv_app_down_load = adView.findViewById(R.id.tvAdType);
                            ImageView ivClose = adView.findViewById(R.id.ivClose);
                            //6.展示广告布局层次
                            boolean isFinish = ADSuyiAdUtil.adInfoIsRelease(feedAdInfo);
                            if (!isFinish) {
                                if (iv_image != null) {
                                    Glide.with((Activity) mActivity)
                                            .load(feedAdInfo.getImageUrl())
                                            .into(iv_image);
                                }
                                if (iv_icon != null) {
                                    Glide.with((Activity) mActivity)
                                            .load(feedAdInfo.getIconUrl())
                                            .into(iv_icon);
                                }
                                if (tv_title != null) {
                                    tv_title.setText(feedAdInfo.getTitle());
                                }
                                if (tv_desc != null) {
                                    tv_desc.setText(feedAdInfo.getDesc());
                                }
                                if (tv_app_down_load != null) {
                                    tv_app_down_load.setText(feedAdInfo.getCtaText());
                                }
                                iv_ad_tag.setImageResource(feedAdInfo.getPlatformIcon());
                                feedAdInfo.registerCloseView(ivClose);
                                // When the layout has a call-to-action text view, it is registered
                                // as an extra click target along with the container.
                                if (tv_app_down_load != null) {
                                    feedAdInfo.registerViewForInteraction((ViewGroup) adView, container,tv_app_down_load);
                                } else {
                                    feedAdInfo.registerViewForInteraction((ViewGroup) adView, container);
                                }
                            }
                            //7.广告布局添加到广告容器
                            ADSuyiViewUtil.addAdViewToAdContainer(ad_container, adView);
                        }
                    }
                }
            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo adInfo) {
                TalkingDataUtils.event(mActivity, "信息流广告-故事详情", "广告曝光了");
            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo adInfo) {
                // Closing the ad hides the whole container, so the page reflows without it.
                ad_container.setVisibility(View.GONE);
                TalkingDataUtils.event(mActivity, "信息流广告-故事详情", "广告关闭了");
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                // Failures are only logged; the container stays visible but empty.
                if (error != null) {
                    XLog.d("onAdFailed: " + error.toString());
                }
            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo adInfo) {
            }

            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error) {

            }
        });
        //5.调用loadAd方法拉取广告数据
        adSuyiNativeAd.loadAd("YOUR_AD_POSITION_ID",1);
    }

}
