/*
 * Lists and plays the audio for one category chosen on the grid screen. The intent's type picks
 * the source: 0 queries Bmob for BabyStory rows that have audio, and any other value queries
 * BabyAudio rows whose "type" column equals it. Both kinds land in one BmobObject list, and each
 * row turns its item into an audio URL. Playback goes through the player held by the MpListUtils
 * singleton; playingPosition marks the one row showing the play flag. The player's listeners are
 * set to this activity in onCreate and cleared in onDestroy, which also stops every player.
 */
package com.alex.onekey.main.audio.list;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alex.onekey.main.R;
import com.minolor.onekey.babybase.bmob.BabyAudio;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.media.MediaPlayerUtils;
import com.minolor.onekey.babybase.media.MpListUtils;
import com.minolor.onekey.babybase.utils.BabyStoryUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.common.log.XLog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class AudioListActivity extends BaseActivity implements MediaPlayerUtils.OnPlayerProgressListener, MediaPlayerUtils.OnBufferingListener, MediaPlayerUtils.OnCompletionListener, MediaPlayerUtils.OnErrorListener, MediaPlayerUtils.OnPlayerStateListener {

    private int type = 0; // 0：胎教故事，1:胎教音乐，2：助眠音乐，3：放松身心，4：消除焦虑，5：抵抗抑郁
    private String title;
    private int bgIconResId = 0;
    private MpListUtils mMpListUtils;
    private MediaPlayerUtils mMediaPlayer;
    /**
     * -1 means no row is playing; any other value is the adapter position whose flag is visible.
     */
    private int playingPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_list;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // The status bar becomes translucent, which is why initView pushes the back button down by
        // the status bar height.
        QMUIStatusBarHelper.translucent(mActivity);

        // A missing "type" extra falls back to 0, so the screen then loads stories.
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        bgIconResId = getIntent().getIntExtra("bg_icon", 0);
    }

    @Override
    protected void onCreate() {
        // The player comes from a shared singleton rather than being created here, so these
        // listeners must be removed when the screen is destroyed.
        mMpListUtils = MpListUtils.getInstance();
        mMediaPlayer = mMpListUtils.getMediaPlayerUtils();
        mMediaPlayer.setPlayerProgressListener(this);
        mMediaPlayer.setBufferingListener(this);
        mMediaPlayer.setCompletionListener(this);
        mMediaPlayer.setErrorListener(this);
        mMediaPlayer.setPlayerStateListener(this);

        ToastUtils.toast(this, title + ":" + type);
        initView();
        // Only 0 selects the story table; 1 to 5 filter BabyAudio by that same number.
        if (type == 0) {
            loadBabyStory();
        } else {
            loadBabyAudio();
        }

    }

    /**
     * Holds BabyStory and BabyAudio objects side by side; the adapter shares this list, so loaders
     * append here and then notify it.
     */
    private List<BmobObject> mList = new ArrayList<>();
    private BaseQuickAdapter<BmobObject, BaseViewHolder> mStoryBaseQuickAdapter;
    private void initView() {
        ImageView backView = findViewById(R.id.iv_back);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) backView.getLayoutParams();
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        // The margin equals the status bar height, keeping the button below the translucent bar.
        lp.topMargin = statusHeight;
        backView.setLayoutParams(lp);
        backView.setOnClickListener(v -> finish());

        ImageView toolbarBgView = findViewById(R.id.iv_toolbar_bg);
        toolbarBgView.setImageResource(bgIconResId);

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        mStoryBaseQuickAdapter = new BaseQuickAdapter<BmobObject, BaseViewHolder>(R.layout.item_audio_layout, mList) {
            @Override
            protected void convert(BaseViewHolder helper, BmobObject item) {
                TextView titleView = helper.getView(R.id.tv_title);
                View rootLayout = helper.getView(R.id.root_layout);
                ImageView soundView = helper.getView(R.id.iv_sounds);
                ImageView flagView = helper.getView(R.id.iv_play_flag);

                // Rows are rebound after every play change by notifyDataSetChanged, so the flag
                // moves to the newly playing row and clears elsewhere.
                if (playingPosition == helper.getBindingAdapterPosition()) {
                    flagView.setVisibility(View.VISIBLE);
                } else {
                    flagView.setVisibility(View.INVISIBLE);
                }

                // Stays empty for an item that is neither type, and the click handler then ignores
                // taps on that row.
                String audioUrl = "";
                if (item instanceof BabyStory) {
                    BabyStory story = (BabyStory) item;
                    // Story audio is found by the story's id, while BabyAudio audio is found by
                    // its title.
                    audioUrl = BabyStoryUtils.getAudioUrl(story.getId());
                    titleView.setText(story.getTitle());
                } else if (item instanceof BabyAudio) {
                    BabyAudio audio = (BabyAudio) item;
                    audioUrl = BabyStoryUtils.getBabyAudioUrl(audio.getTitle());
                    titleView.setText(audio.getTitle());
                }

                // The anonymous click listener may only capture an effectively final local, hence
                // this copy.
                String finalAudioUrl = audioUrl;
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(finalAudioUrl)) {
                            return;
                        }
                        // Example: row 2 is playing and row 5 is tapped: the player is paused, row
                        // 5's URL is started, playingPosition becomes 5 and the flag moves.
                        // Tapping row 5 again only pauses and resets playingPosition to -1.
                        if (playingPosition == helper.getBindingAdapterPosition()) {
                            stopPlayMusic(finalAudioUrl);
                            playingPosition = -1;
                            notifyDataSetChanged();
                        } else {
                            stopPlayMusic(finalAudioUrl);
                            // The position is read at click time, not bind time, and kept only if
                            // startPlayMusic reports success.
                            playingPosition = startPlayMusic(finalAudioUrl) ? helper.getBindingAdapterPosition() : -1;
                            notifyDataSetChanged();
                        }
                    }
                });

            }
        };
        recyclerView.setAdapter(mStoryBaseQuickAdapter);
    }

    @Override
    public void onBufferCompletion(MediaPlayer mp) {

    }

    @Override
    public void onBufferStart(MediaPlayer mp) {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onDuration(int duration) {
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
    }

    @Override
    public void onMediaPlayerState(boolean playerState) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onProgress(int progress) {
    }


    /**
     * Loads the URL as a music stream on the shared player and starts it through MpListUtils.
     */
    private boolean startPlayMusic(String url) {
        try {
            // Errors from setData or start are caught and printed, and false tells the caller
            // that no row is playing.
            mMediaPlayer.setData(url, AudioManager.STREAM_MUSIC);
            if (mMpListUtils != null) {
                mMpListUtils.start(mMediaPlayer);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // 释放掉所有的播放
        if (mMpListUtils != null) {
            mMpListUtils.stopAllMp();
        }
        // The player outlives this screen, so it lets go of the listeners set in onCreate.
        mMediaPlayer.setPlayerProgressListener(null);
        mMediaPlayer.setBufferingListener(null);
        mMediaPlayer.setCompletionListener(null);
        mMediaPlayer.setErrorListener(null);
        mMediaPlayer.setPlayerStateListener(null);
        super.onDestroy();
    }

    private void stopPlayMusic(String url) {
        // Pauses only while the player reports it is playing, so calling it with nothing playing
        // has no effect.
        if (mMediaPlayer.isPlayer()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Story query: only BabyStory rows whose "hasAudio" column is true.
     */
    private void loadBabyStory() {
        BmobQuery<BabyStory> query = new BmobQuery<>();
        query.addWhereEqualTo("hasAudio", true);
        query.findObjects(new FindListener<BabyStory>() {
            @Override
            public void done(List<BabyStory> list, BmobException e) {
                // Logs 0 when the result list is null.
                XLog.d("list: " + (list != null ? list.size() : 0));
                if (e == null) {
                    // An empty result leaves the list as it was; an error is told in a toast.
                    if (list != null && list.size() > 0) {
                        // Results are appended without clearing first; each load runs once per
                        // onCreate, starting from an empty list.
                        mList.addAll(list);
                        mStoryBaseQuickAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.toast(getApplicationContext(), "加载失败");
                }
            }
        });
    }


    private void loadBabyAudio() {
        BmobQuery<BabyAudio> query = new BmobQuery<>();
        // The Bmob "type" column is compared with the category number from the intent.
        query.addWhereEqualTo("type", type);
        query.findObjects(new FindListener<BabyAudio>() {
            @Override
            public void done(List<BabyAudio> list, BmobException e) {
                if (e == null) {
                    // As with stories, an empty result leaves the list unchanged and an error
                    // shows a toast.
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                        mStoryBaseQuickAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.toast(getApplicationContext(), "加载失败");
                }
            }
        });
    }
}
