/*
 * Shows one story passed in the launching intent: its text, an optional review panel, a vertical
 * quote beside today's date, an audio player bar and, when ads are allowed, one native ad.
 * beforeOnCreate reads the story from the intent. onCreate then binds the views and, only for a
 * non-null story, fills the page, checks collect state on the backend, starts playback through the
 * shared MpListUtils player, and writes a local history row on an IO thread. Player callbacks
 * drive the seek bar and time labels, and isTrackingSeekBar stops those updates from fighting a
 * user drag. The collect button toggles a remote BabyCollection record, whose state is kept in
 * isCollected and mBabyCollection.
 */
package com.alex.onekey.story.audio.detail;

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
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity registers itself as each player listener and as the seek bar listener inside
 * initMusicData. That method only runs for a non-null story, so without a story none of the
 * playback callbacks below are ever wired.
 */
public class BabyStoryDetailActivity extends BaseActivity implements View.OnClickListener, MediaPlayerUtils.OnPlayerProgressListener,
        MediaPlayerUtils.OnBufferingListener,
        MediaPlayerUtils.OnCompletionListener,
        MediaPlayerUtils.OnErrorListener,
        MediaPlayerUtils.OnPlayerStateListener,
        SeekBar.OnSeekBarChangeListener {
    private ImageView mIvBack;
    private ImageView mIvCollect;
    private LinearLayout mLlCollect;
    private ReaderView mReaderView;
    private TextView mTitleTv;
    private QMUIRelativeLayout mTellYouContentLayout;
    private ImageView mIvAudioPlay;
    private RelativeLayout mToolbar;
    private SeekBar mSeekBar;
    private TextView mMusicNow;
    private TextView mMusicAll;
    private QMUIVerticalTextView mVerticalTv;
    private TextView mDay;
    private TextView mYearAndMth;
    private MediaPlayerUtils mMediaPlayer;
    private MpListUtils mMpListUtils;
    /**
     * Holds the last value the seek bar reported, including values set by onProgress.
     * onStopTrackingTouch seeks to whatever it holds when the finger lifts.
     */
    private int seekBarProgress = 0;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private BabyStory mBabyStory;
    /**
     * True only after a successful collection query or save, and false again after a successful
     * delete. Whenever it is true, mBabyCollection holds the record that an uncollect deletes.
     */
    boolean isCollected = false;
    private BabyCollection mBabyCollection;
    private String mp3 = "staywithme.mp3";
    private QMUIButton mTellYouTip;
    private TextView mTellYouContent;
    /**
     * Local DAO for history rows. It is created in onCreate before initStory because updateHistory
     * queues work that reads it.
     */
    private IBaseDao<HistoryBean> mBaseDao;
    private FrameLayout ad_container;

    @Override
    protected int getLayoutId() {
        return R.layout.audio_activity_detail;
    }

    @Override
    protected void onCreate() {
        // The DAO must exist before initStory, since updateHistory runs on another thread and
        // queries it.
        mBaseDao = XSql.getDBManager(this).getBaseDao(HistoryBean.class);
        // initView runs before initStory because every fill step writes into the views it looks
        // up.
        initView();
        initStory();
        // An ad loads only when both checks pass: the user is not flagged by isUserSelfAD, and the
        // stored ad switch is on.
        if (!LoginUtils.isUserSelfAD() && BabySpUtils.getInstance(mActivity).isAdAct()) {
            initAd();
        }
    }

    private void initStory() {
        // With no story in the intent, every fill step is skipped and the page keeps the hidden
        // audio controls that initView chose.
        if (mBabyStory != null) {
            initCommentData();
            initOneWord();
            initReader();
            checkIsCollected();
            initMusicData();
            updateHistory();
        }
    }

    /**
     * Replaces small or unreadable read counts with a random value and bumps larger ones by one,
     * then saves the story on the backend. For example, "57" becomes 100 + nextInt(400), which
     * lies in 100..499, while "250" becomes 251. Both "abc" and a null count throw
     * NumberFormatException, which is caught and also leads to the random value.
     */
    private void updateReadNum(TopBabyStory story) {
        Random random = new Random();
        int read = 0;
        try {
            int readNum = Integer.parseInt(story.getRead());
            if (readNum < 101) {
                readNum = random.nextInt(400) + 100;
            } else {
                readNum = readNum + 1;
            }
            read = readNum;
        } catch (Exception e) {
            e.printStackTrace();
            read = random.nextInt(400) + 100;
        }
        story.setRead(String.valueOf(read));
        story.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                XLog.e(e.toString());
            }
        });
    }

    /**
     * Styles the reader with size 17, gray text, the default typeface and no image, then sets the
     * title and body.
     */
    private void initReader() {
        mTitleTv.setText(mBabyStory.getTitle());
        mReaderView.setTextSize(17);
        mReaderView.setTextColor(Color.parseColor("#686868"));
        mReaderView.setImageUrlOrPath(null);
        mReaderView.setTypeFace(Typeface.DEFAULT);
        // Content counts as HTML if it contains a closing paragraph or div tag. For example,
        // "<p>Once</p>" goes through HtmlUtils.delHTMLTagForIndent, while "Once upon a time" is
        // shown as it is.
        if (mBabyStory.getContent().contains("</p>") || mBabyStory.getContent().contains("</div>")) {
            String content = mBabyStory.getContent();
            XLog.d("story_content: " + content);
            mReaderView.setText(HtmlUtils.delHTMLTagForIndent(content));
        } else {
            mReaderView.setText(mBabyStory.getContent());
        }
    }

    private void initMusicData() {
        // The player is taken from the MpListUtils instance rather than created here. Starting and
        // seeking go through MpListUtils, and onDestroy asks it to stop all players.
        mMpListUtils = MpListUtils.getInstance();
        mMediaPlayer = mMpListUtils.getMediaPlayerUtils();
        mMediaPlayer.setPlayerProgressListener(this);
        mMediaPlayer.setBufferingListener(this);
        mMediaPlayer.setCompletionListener(this);
        mMediaPlayer.setErrorListener(this);
        mMediaPlayer.setPlayerStateListener(this);
        // Listeners are set before setData and start, so the duration and the first progress
        // callbacks reach the views.
        mSeekBar.setOnSeekBarChangeListener(this);

        // 设置播放源
        try {
            // The story's audio URL goes through BabyStoryUtils.getAudioUrl first. Any failure in
            // setting the source or starting is caught and only printed, which leaves the controls
            // in place with nothing playing.
            mMediaPlayer.setData(BabyStoryUtils.getAudioUrl(mBabyStory.getAudioUrl()), AudioManager.STREAM_MUSIC);
            mMpListUtils.start(mMediaPlayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIvAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on isPlayer: a playing track pauses, otherwise it starts through
                // MpListUtils. The icon changes later in onMediaPlayerState, not here.
                if (mMediaPlayer.isPlayer()) {
                    mMediaPlayer.pause();
                } else {
                    mMpListUtils.start(mMediaPlayer);
                }
            }
        });
    }


    /**
     * Looks up every view and wires back and collect clicks. It also decides whether the audio
     * controls show before any story data is filled in.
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

        // mBabyStory is only assigned in beforeOnCreate, so this check sees the intent's story
        // only if that hook has already run. An empty audio URL hides the controls, the same as
        // having no story.
        if (mBabyStory != null) {
            hideAudioView(TextUtils.isEmpty(mBabyStory.getAudioUrl()));
        } else {
            hideAudioView(true);
        }
    }

    /**
     * Shows or hides the play button, seek bar and both time labels together. The title and reader
     * are left untouched.
     */
    public void hideAudioView(boolean isHide) {
        if (isHide) {
            mIvAudioPlay.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.GONE);
            mMusicNow.setVisibility(View.GONE);
            mMusicAll.setVisibility(View.GONE);
        } else {
            mIvAudioPlay.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.VISIBLE);
            mMusicNow.setVisibility(View.VISIBLE);
            mMusicAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back stops playback before finishing, and onDestroy then stops all players as well.
        if (id == R.id.iv_back) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            finish();
        } else if (id == R.id.iv_collect) {
            // A logged-in user toggles the collection right away. Otherwise the login page opens
            // through the CC component call, whose result only shows a toast, so the user has to
            // tap collect again after logging in.
            if (LoginUtils.isLoginSuccess(mActivity)) {
                collectOrUncollectStory();
            } else {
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
        }
    }

    /**
     * isCollected decides the branch. Uncollect deletes the record held in mBabyCollection.
     * Collect builds a new record from the story and the stored user and saves it. In both
     * branches the icon and the flag change only on success, and a failure shows a toast and
     * leaves the state unchanged.
     */
    private void collectOrUncollectStory() {
        if (isCollected) {
            mBabyCollection.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        mIvCollect.setImageResource(R.drawable.ic_collection_normal);
                        isCollected = false;
                        TalkingDataUtils.event(mActivity, "新推荐故事取消收藏", new Gson().toJson(mBabyCollection));
                        ToastUtils.toast(getApplicationContext(), "已取消收藏");
                    } else {
                        ToastUtils.toast(getApplicationContext(), "亲，网络好像有点问题呢~");
                    }
                }
            });
        } else {
            mBabyCollection = new BabyCollection();
            // The record stores the story's runtime class name, a story type of -1 and the story's
            // object id, next to pointers to the user and the story.
            mBabyCollection.setStoryClassName(mBabyStory.getClass().getName());
            mBabyCollection.setStoryType(-1);
            mBabyCollection.setStoryObjectId(mBabyStory.getObjectId());
            mBabyCollection.setBabyUser(BabySpUtils.getInstance(mActivity).getUserInfo());
            mBabyCollection.setBabyStory(mBabyStory);
            mBabyCollection.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    if (e == null) {
                        // The returned id is stored so that a later uncollect deletes exactly this
                        // record.
                        mBabyCollection.setObjectId(objectId);
                        // The tint is cleared so the checked drawable shows its own colors.
                        // checkIsCollected does the same.
                        mIvCollect.clearColorFilter();
                        mIvCollect.setImageResource(R.drawable.ic_collection_checked);
                        isCollected = true;
                        TalkingDataUtils.event(mActivity, "新推荐故事收藏", new Gson().toJson(mBabyCollection));
                        ToastUtils.toast(getApplicationContext(), "已收藏");
                    } else {
                        ToastUtils.toast(getApplicationContext(), "亲，收藏失败了~");
                    }
                }
            });
        }
    }

    /**
     * Sets up the vertical quote with the bundled font and today's date. For a date formatted as
     * YYYY-MM-DD, the split gives year, month and day, so the day label shows DD and the other
     * label shows YYYY.MM.
     */
    private void initOneWord() {
        mVerticalTv.setTypeface(Typeface.createFromAsset(getAssets(), "qinkemu.ttf"), Typeface.BOLD);
        mVerticalTv.setVerticalMode(true);
        // The text is cleared first, so an empty stored quote leaves the view blank instead of
        // keeping any layout text.
        mVerticalTv.setText("");
        String oneWords = BabySpUtils.getInstance(mActivity).getOneWords();
        if (!TextUtils.isEmpty(oneWords)) {
            mVerticalTv.setText(oneWords);
        }
        String currentDate = mDateFormat.format(new Date());
        String[] split = currentDate.split("-");
        mDay.setText(split[2]);
        mYearAndMth.setText(String.format("%s.%s", split[0], split[1]));
    }

    /**
     * Prepare, buffering and completion events need no screen change here; the play icon follows
     * onMediaPlayerState instead.
     */
    @Override
    public void onPrepared() {
    }

    @Override
    public void onBufferStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    /**
     * The review panel shows only when the story has a non-empty comment, and its tip is then
     * labelled as a story review.
     */
    private void initCommentData() {
        String comment = mBabyStory.getComment();
        if (TextUtils.isEmpty(comment)) {
            showOrHideOneWord(false);
        } else {
            showOrHideOneWord(true);
            mTellYouContent.setText(comment);
            mTellYouTip.setText("故事点评");
        }
    }

    /**
     * Switches the review tip and its content layout together; the vertical quote is not affected.
     */
    private void showOrHideOneWord(boolean isShow) {
        mTellYouTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTellYouContentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // A light status bar with a white color is set before the layout exists. A missing extra
        // leaves mBabyStory null, which initView and initStory treat as having no story.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtils.changeStatusBarColor(mActivity, R.color.colorWhite);
        mBabyStory = (BabyStory) getIntent().getSerializableExtra("key_story_bean");
    }

    @Override
    protected void onDestroy() {
        // mMpListUtils is only set by initMusicData, so it stays null when there was no story, and
        // nothing is stopped then.
        if (mMpListUtils != null) {
            mMpListUtils.stopAllMp();
        }
        super.onDestroy();
    }

    @Override
    public void onDuration(int duration) {
        // The duration becomes the seek bar maximum, so progress values and seek targets share one
        // unit. Both are shown through EncodeUtils.long2String.
        mSeekBar.setMax(duration);
        mMusicAll.setText(EncodeUtils.long2String(duration));
    }

    @Override
    public void onProgress(int progress) {
        // While the user drags, progress updates don't move the thumb, which would otherwise jump
        // back under the finger. The time label still keeps updating.
        if (!isTrackingSeekBar) {
            mSeekBar.setProgress(progress);
        }
        mMusicNow.setText(EncodeUtils.long2String(progress));
    }

    @Override
    public void onError(MediaPlayer mediaPlayer, int what, int extra) {
        // A playback error only releases the MediaPlayer passed in; no message is shown.
        mediaPlayer.release();
    }

    @Override
    public void onMediaPlayerState(boolean isPause) {
        // A paused player shows the start icon, and a playing one shows the pause icon.
        mIvAudioPlay.setImageResource(isPause ? R.drawable.icon_start : R.drawable.icon_pause);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change is stored, including the ones set by onProgress, but only the value at
        // touch release is used.
        seekBarProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Auto-play after seek is switched on when a drag begins, so the seek issued on release
        // runs with it on.
        mMediaPlayer.setSeekCompleterAutoPlay(true);
        isTrackingSeekBar = true;
    }

    /**
     * Declared here but read by onProgress and by both touch callbacks. Its default of false lets
     * progress move the bar until a drag starts.
     */
    private boolean isTrackingSeekBar = false;

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTrackingSeekBar = false;
        // The seek goes through MpListUtils. The label updates at once instead of waiting for the
        // next progress callback.
        mMpListUtils.seekTo(mMediaPlayer, seekBarProgress);
        mMusicNow.setText(EncodeUtils.long2String(seekBarProgress));
    }

    /**
     * 验证当前文章是否已经收藏
     */
    private void checkIsCollected() {
        // Runs only for a logged-in user; otherwise isCollected stays false and the icon keeps its
        // default. A query error or an empty result also changes nothing.
        if (LoginUtils.isLoginSuccess(mActivity)) {
            List<BmobQuery<BabyCollection>> queries = new ArrayList<>();
            BmobQuery<BabyCollection> query = new BmobQuery<>();
            BmobQuery<BabyCollection> userQuery = new BmobQuery<>();
            BmobQuery<BabyCollection> storyQuery = new BmobQuery<>();
            BabyUser userInfo = BabySpUtils.getInstance(mActivity).getUserInfo();
            userQuery.addWhereEqualTo("babyUser", new BmobPointer(userInfo));
            storyQuery.addWhereEqualTo("babyStory", new BmobPointer(mBabyStory));
            queries.add(userQuery);
            queries.add(storyQuery);
            // Both conditions must hold: the collection belongs to this user and points to this
            // story through babyStory, the field collect saves. Only the first match is kept; it is
            // the record that a later uncollect deletes.
            query.and(queries);
            query.findObjects(new FindListener<BabyCollection>() {
                @Override
                public void done(List<BabyCollection> list, BmobException e) {
                    if (e == null && list != null && !list.isEmpty()) {
                        mBabyCollection = list.get(0);
                        mIvCollect.clearColorFilter();
                        mIvCollect.setImageResource(R.drawable.ic_collection_checked);
                        isCollected = true;
                    }
                }
            });
        }
    }

    /**
     * Records the visit in the local history store on an IO thread. It returns early when there is
     * no story or no object id. An existing row only gets a new scan time and storyType 1, while a
     * new row is built from the story. A HistoryUpdateEvent is posted only when the DAO returns 1.
     */
    private void updateHistory() {
        IOUtils.runOnIOThread(() -> {
            if (mBabyStory == null) {
                return;
            }
            String updateHistoryObject = new Gson().toJson(mBabyStory);
            String updateHistoryObjectId = mBabyStory.getObjectId();
            XLog.d("update_history: mStoryObject: " + updateHistoryObject);
            if (updateHistoryObjectId == null) {
                return;
            }
            TalkingDataUtils.event(mActivity, "新推荐音频故事详情页", new Gson().toJson(mBabyStory));
            XLog.d("update_history: mStoryObject class: " + mBabyStory.getClass().getName());
            // Rows are matched on both the story's object id and its runtime class name.
            List<HistoryBean> queryResult = mBaseDao.query(new WhereBuilder()
                    .eq("objectId", updateHistoryObjectId).and()
                    .eq("dataClass", mBabyStory.getClass().getName())
            );
            XLog.d("HistoryBean: queryResult list: " + queryResult);
            if (queryResult != null && !queryResult.isEmpty()) {
                HistoryBean historyBean = queryResult.get(0);
                // Wall-clock time, so scan times order correctly across reboots.
                historyBean.setScanTime(System.currentTimeMillis() + "");
                XLog.d("update_history : historyBean update---> " + historyBean);
                historyBean.setStoryType(1);
                int result = mBaseDao.update(historyBean);
                if (result == 1) {
                    EventBus.getDefault().post(new HistoryUpdateEvent());
                }
            } else {
                HistoryBean historyBean = new HistoryBean();
                historyBean.setData(updateHistoryObject);
                historyBean.setObjectId(updateHistoryObjectId);
                historyBean.setStoryType(1);
                historyBean.setAudioUrl(mBabyStory.getAudioUrl());
                historyBean.setScanTime(System.currentTimeMillis() + "");
                // The history id and the small image URL both come from the story's numeric id,
                // and the image URL is built by BabyStoryUtils.getStoryLittleUrl.
                historyBean.setHistoryId(mBabyStory.getId() + "");
                historyBean.setType(1);
                historyBean.setDataClass(BabyStory.class.getName());
                historyBean.setTitle(mBabyStory.getTitle());
                historyBean.setDesc(mBabyStory.getDesc());
                historyBean.setImageUrl(BabyStoryUtils.getStoryLittleUrl(mBabyStory.getId()));
                XLog.d("update_history : historyBean  insert---> " + historyBean);
                long insert = mBaseDao.insert(historyBean);
                XLog.d("update_history : insert  insert is success: ---> " + insert);
                if (insert == 1) {
                    EventBus.getDefault().post(new HistoryUpdateEvent());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end use the same page name so the analytics pair them into one
        // visit.
        MobclickAgent.onPageStart("音频故事详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("音频故事详情");
    }

    /**
     * Shows the ad container and requests one native ad. The ad width is the screen width minus
     * 32dp; for example, a 1080px screen at density 3 gives 1080 − 96 = 984px. Video ads play
     * muted. Only the first ad received is shown.
     */
    private void initAd() {
        ad_container = findViewById(R.id.ad_container);
        ad_container.setVisibility(View.VISIBLE);
        ADSuyiNativeAd nativeAd = new ADSuyiNativeAd(this);
        int screenWidth = OsUtils.getScreenWidth(mActivity) - OsUtils.dp2px(mActivity, 32.0F);
        ADSuyiExtraParams extraParams = new ADSuyiExtraParams.Builder()
                .adSize(new ADSuyiAdSize(screenWidth, 0))
                .nativeAdMediaViewSize(new ADSuyiAdSize(screenWidth))
                .nativeAdPlayWithMute(true)
                .build();
        nativeAd.setLocalExtraParams(extraParams);
        nativeAd.setListener(new ADSuyiNativeAdListener() {
            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> list) {
                XLog.d("onAdReceive: " + list.size());
                TalkingDataUtils.event(mActivity, "信息流广告-故事详情", "广告数据获取成功了");
                if (!list.isEmpty()) {
                    ADSuyiNativeAdInfo adSuyiNativeAdInfo = list.get(0);
                    // Express ads supply and render their own view. Every other ad is cast to the
                    // feed type and inflated into one of two layouts, chosen by whether it has a
                    // media view.
                    if (adSuyiNativeAdInfo instanceof ADSuyiNativeExpressAdInfo) {
                        ADSuyiNativeExpressAdInfo<View> adInfo = (ADSuyiNativeExpressAdInfo<View>) adSuyiNativeAdInfo;
                        View adView = adInfo.getNativeExpressAdView(ad_container);
                        ADSuyiViewUtil.addAdViewToAdContainer(ad_container, adView);
                        adInfo.render(ad_container);
                    } else {
                        ADSuyiNativeFeedAdInfo adInfo = (ADSuyiNativeFeedAdInfo) adSuyiNativeAdInfo;
                        XLog.d("BannerViewHolder: adInfo: imageUrl" + adInfo.getImageUrl());
                        XLog.d("BannerViewHolder: adInfo: size" + adInfo.getImageUrlList().size());
                        View nativeAdView = null;
                        if (adInfo.hasMediaView()) {
                            // 布局1：带视频播放区域的信息流布局
                            nativeAdView = LayoutInflater.from(mActivity).inflate(R.layout.item_native_ad_native_ad_media3, null);
                            ViewGroup flMediaContainer = nativeAdView.findViewById(R.id.flMediaContainer); // 视频播放容器
                            // 从个广告数据中获取广告视频播放布局
                            View mediaView = adInfo.getMediaView(flMediaContainer);
                            // 将视频播放布局添加到播放容器中
                            ADSuyiViewUtil.addAdViewToAdContainer(flMediaContainer, mediaView);
                            // The media layout replaces the container's children directly, while
                            // the image layout is added through ADSuyiViewUtil.
                            ad_container.removeAllViews();
                            ad_container.addView(nativeAdView);
                        } else {
                            // 布局2：带一张图片的信息流布局
                            nativeAdView = LayoutInflater.from(mActivity).inflate(R.layout.item_native_ad_native_ad2, null);
                            ViewGroup adContainer = nativeAdView.findViewById(R.id.rlAdContainer);
                            ImageView ivImage = nativeAdView.findViewById(R.id.ivImage);
                            ImageView ivIcon = nativeAdView.findViewById(R.id.ivIcon);
                            ImageView ivAdTarget = nativeAdView.findViewById(R.id.ivAdTarget);
                            TextView tvTitle = nativeAdView.findViewById(R.id.tvTitle);
                            TextView tvDesc = nativeAdView.findViewById(R.id.tvDesc);
                            TextView tvAdType = nativeAdView.findViewById(R.id.tvAdType);
                            ImageView ivClose = nativeAdView.findViewById(R.id.ivClose);

                            // Images, texts, the close view and click areas are bound only while
                            // the ad info is not released. The inflated view is added to the
                            // container either way.
                            if (!ADSuyiAdUtil.adInfoIsRelease(adInfo)) {
                                if (ivImage != null) {
                                    Glide.with(mActivity).load(adInfo.getImageUrl()).into(ivImage);
                                }
                                if (ivIcon != null) {
                                    Glide.with(mActivity).load(adInfo.getIconUrl()).into(ivIcon);
                                }
                                if (tvTitle != null) {
                                    tvTitle.setText(adInfo.getTitle());
                                }
                                if (tvDesc != null) {
                                    tvDesc.setText(adInfo.getDesc());
                                }
                                if (tvAdType != null) {
                                    tvAdType.setText(adInfo.getCtaText());
                                }
                                ivAdTarget.setImageResource(adInfo.getPlatformIcon());
                                adInfo.registerCloseView(ivClose);
                                if (tvAdType != null) {
                                    // 如果从广告数据中获取到了行为区主体，那么在注册点击事件的时候，就应该将其进行注册
                                    adInfo.registerViewForInteraction((ViewGroup) nativeAdView, adContainer, tvAdType);
                                } else {
                                    // 没有行为区主体时使用两个参数的注册方法
                                    adInfo.registerViewForInteraction((ViewGroup) nativeAdView, adContainer);
                                }

                            }
                            ADSuyiViewUtil.addAdViewToAdContainer(ad_container, nativeAdView);
                        }

                    }
                }
            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                TalkingDataUtils.event(mActivity, "信息流广告-故事详情", "广告曝光了");
            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {

            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                // Closing the ad hides the whole container, not just the ad view.
                ad_container.setVisibility(View.GONE);
                TalkingDataUtils.event(mActivity, "信息流广告-故事详情", "广告关闭了");
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                if (adSuyiError != null) {
                    XLog.d("onAdFailed: " + adSuyiError.toString());
                }
            }

            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo adSuyiNativeAdInfo, ADSuyiError adSuyiError) {

            }
        });
        // Requests a single ad for this position id; the listener above handles the result.
        nativeAd.loadAd("YOUR_AD_POS_ID", 1);
    }
}
