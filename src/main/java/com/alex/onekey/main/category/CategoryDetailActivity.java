/*
 * Shows one story passed in the launching Intent, either a BestStory (type 0) or a TopBabyStory
 * (type 1), and fills the page from several independent loads. beforeOnCreate reads the story and
 * its type and opens the local history table. onCreate then builds the views and hides optional
 * sections, then starts the server queries that later reveal them: collection status, two more
 * stories, and previous/next stories. It also writes a new read count back to the server and
 * records the visit on an IO thread. mStoryType decides every cast of mStoryObject, so the two
 * Intent extras must agree. Opening another story starts a new detail page and finishes this one.
 */
package com.alex.onekey.main.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.GlideUtils;
import com.calvilia.common.base.utils.IOUtils;
import com.calvilia.common.base.utils.OsUtils;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the single click listener for the back, collect, previous and next views; onClick tells
 * them apart by view id.
 */
public class CategoryDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mToolbar;

    private ImageView mIvBack;
    private ImageView mIvAudioPlay;
    private ImageView mIvCollect;

    // 一句话点评
    private QMUIRelativeLayout mTellYouContentLayout;
    private TextView mTellYouContent;
    private QMUIButton mTellYouTip;

    // 更多小故事
    private TextView mMoreTips;
    private AbListView mMoreListView;

    private View mLastNextLayout;
    private QMUIRelativeLayout mDetailLastStoryLayout;
    private TextView mStoryLastTitle;
    private QMUIRelativeLayout mDetailNextStoryLayout;
    private TextView mStoryNextTitle;

    /**
     * Runtime class is BestStory when mStoryType is 0 and TopBabyStory when it is 1; the casts in
     * initData, updateReaderNum, loadNextAndLastData and updateHistory depend on that pairing.
     */
    private BmobObject mStoryObject;
    /**
     * Null means there is no neighbour in that direction, and onClick then shows the row's hint as
     * a toast instead of navigating.
     */
    private BmobObject mLastStory;
    private BmobObject mNextStory;

    /**
     * Stays -1 when the Intent has no type extra; any value other than 0 or 1 leaves the text
     * empty and keeps the optional sections hidden.
     */
    private int mStoryType = -1;

    /**
     * Opened in beforeOnCreate and used only inside the IO-thread task in updateHistory.
     */
    private IBaseDao<HistoryBean> mBaseDao;

    /**
     * Server row for the current user's collection of this story, set when checkIsCollected finds
     * one or when a save succeeds; the uncollect path deletes this row.
     */
    private BabyCollection mBabyCollection;
    /**
     * Decides whether a tap on the collect icon deletes or saves, and tells the scroll listener to
     * leave the collect icon untinted so the checked drawable keeps its own colours.
     */
    private boolean isCollected = false;

    // 大的故事图片
    private ImageView mIvImage;
    private QMUIFloatLayout mFloatLayout;
    private QMUIObservableScrollView mScrollView;
    /**
     * Scroll distance in pixels over which the toolbar fades from transparent to opaque white.
     */
    private int topScrollMax = 0;
    /**
     * Latch that makes the fully-opaque branch of the scroll listener run once each time the
     * scroll passes topScrollMax, not on every scroll event.
     */
    private boolean isScrollOver = false;

    /**
     * Tint picked by the latest scroll step; it is reapplied to the collect icon after an
     * uncollect so it matches the back icon.
     */
    private int mToolbarIconFilterColor = Color.WHITE;

    private FrameLayout mAdContainer;
    private TextView mReaderTitle;
    private TextView mSubTitle;
    private TextView mStoryReader;
    private ReaderView mReaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_detail_activity;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the header image draw under it, which is why
        // initPictureAnimView adds the status bar height to the toolbar.
        QMUIStatusBarHelper.translucent(this);
        mBaseDao = XSql.getDBManager(this).getBaseDao(HistoryBean.class);
        Intent intent = getIntent();
        // The story arrives as a serialized Bmob object; its class must match the type extra read
        // on the next line.
        mStoryObject = (BmobObject) intent.getSerializableExtra(BmobConst.KEY_STORY_BEAN);
        mStoryType = intent.getIntExtra(BmobConst.KEY_STORY_TYPE, -1);
    }

    @Override
    protected void onCreate() {
        // Views must be looked up before listeners are set and before any loader touches them. The
        // calls below start asynchronous queries, and they can finish in any order.
        initView();
        initListener();

        // The native ad loads only when LoginUtils.isUserSelfAD() is false and the isAdAct
        // preference is on; otherwise the ad container keeps its layout visibility.
        if (!LoginUtils.isUserSelfAD() && BabySpUtils.getInstance(mActivity).isAdAct()) {
            initAd();
        }

        initData();
        checkIsCollected();
        initOneWordData();
        initMoreListView();
        loadNextAndLastData();
        // Runs after initData has already drawn the read label, so the page shows the count from
        // before this visit.
        updateReaderNum();
        // Works on a background thread, so the history write does not block creating the page.
        updateHistory();
    }

    // 阅读数加一；不足100或无法解析时改为100~499之间的随机数
    private void updateReaderNum() {
        // Example: a read of "250" becomes "251"; "57", null or "abc" (parseInt throws on the last
        // two) becomes a random value from 100 to 499.
        if (mStoryType == 0) {
            BestStory bestStory = (BestStory) mStoryObject;
            String read = bestStory.getRead();
            int readN = 0;
            Random random = new Random();
            try {
                int num = Integer.parseInt(read);
                if (num >= 100) {
                    readN = num + 1;
                } else {
                    readN = 100 + random.nextInt(400);
                }
            } catch (Exception e) {
                readN = 100 + random.nextInt(400);
                e.printStackTrace();
            }
            bestStory.setRead(readN + "");
            // No listener is passed, so the page neither waits for this server write nor reacts to
            // its result.
            bestStory.update(null);
        } else if (mStoryType == 1) {
            // Same rule as the type 0 branch, applied to the TopBabyStory read field.
            TopBabyStory babyStory = (TopBabyStory) mStoryObject;
            String read = babyStory.getRead();

            int readN = 0;
            Random random = new Random();
            try {
                int num = Integer.parseInt(read);
                if (num >= 100) {
                    readN = num + 1;
                } else {
                    readN = 100 + random.nextInt(400);
                }
            } catch (Exception e) {
                readN = 100 + random.nextInt(400);
                e.printStackTrace();
            }
            babyStory.setRead(readN + "");
            babyStory.update(null);
        }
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
        mIvCollect = findViewById(R.id.iv_collect);
        // Each optional section starts hidden; the asynchronous loaders show it only once their
        // data has arrived.
        showOrHideOneWord(false);
        showOrHideMoreListView(false);
        showOrHideNextAndLastLayout(false, -1);
        // The audio button stays hidden, and initListener registers no click listener on it.
        mIvAudioPlay.setVisibility(View.GONE);
        initPictureAnimView();
        mSubTitle = findViewById(R.id.sub_title);
        mStoryReader = findViewById(R.id.story_reader);
        // Hidden until initData knows the story type; for other types it stays hidden.
        mStoryReader.setVisibility(View.GONE);
    }

    private void initPictureAnimView() {
        mFloatLayout = findViewById(R.id.float_layout);
        mScrollView = findViewById(R.id.scroll_view);
        mIvImage = findViewById(R.id.iv_big_image);

        RelativeLayout mToolBarLL = findViewById(R.id.toolbar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mToolBarLL.getLayoutParams();

        int statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(mActivity);
        // The toolbar has to cover the status bar as well, because the translucent status bar lets
        // content draw beneath it.
        int toolBarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + statusBarHeight;

        // Fallback when the toolbar has no layout params: the fade spans the full 188dp header.
        topScrollMax = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_188);
        if (layoutParams != null) {
            layoutParams.height = toolBarHeight;
            mToolBarLL.setLayoutParams(layoutParams);
            int paddingTop = statusBarHeight;
            mToolBarLL.setPadding(0, paddingTop, 0, 0);
            // The fade finishes when the toolbar reaches the bottom of the header; for example, a
            // 564px header and a 216px toolbar give a topScrollMax of 348px.
            topScrollMax = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_188) - toolBarHeight;
        }

        mScrollView.addOnScrollChangedListener(new QMUIObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(QMUIObservableScrollView observableScrollView, int l, int t, int oldl, int oldt) {
                // At the top of the scroll view, or during overscroll, the toolbar stays fully
                // transparent over the image.
                if (t <= 0) {
                    mToolBarLL.setBackgroundColor(Color.TRANSPARENT);
                } else if (t <= topScrollMax) {
                    // Example with topScrollMax 348: t = 174 gives scale 0.5 and alpha 127.5,
                    // which is above 120, so the icons turn black and the status bar switches to
                    // light mode.
                    float scale = (float) t / topScrollMax;
                    float alpha = (255 * scale);
                    // 120 of 255 is roughly 47% of the fade. Below it the white icons stay
                    // readable on the image; above it the toolbar is white enough that black icons
                    // are needed.
                    if (alpha > 120) {
                        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
                        mIvBack.setColorFilter(0xFF000000);
                        // A collected icon is left unfiltered so the checked drawable shows its
                        // own colour.
                        if (!isCollected) {
                            mIvCollect.setColorFilter(0xFF000000);
                        } else {
                            mIvCollect.clearColorFilter();
                        }
                        mToolbarIconFilterColor = 0xFF000000;
                    } else {
                        QMUIStatusBarHelper.setStatusBarDarkMode(mActivity);
                        mIvBack.setColorFilter(0xFFFFFFFF);
                        if (!isCollected) {
                            mIvCollect.setColorFilter(0xFFFFFFFF);
                        } else {
                            mIvCollect.clearColorFilter();
                        }
                        mToolbarIconFilterColor = 0xFFFFFFFF;
                    }
                    mToolBarLL.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // Clearing the latch lets the opaque branch run again the next time the scroll
                    // passes topScrollMax.
                    isScrollOver = false;
                } else {
                    // Past the fade range the toolbar is set fully opaque only once, until the
                    // scroll comes back into the range.
                    if (!isScrollOver) {
                        mIvBack.setColorFilter(0xFF000000);
                        if (!isCollected) {
                            mIvCollect.setColorFilter(0xFF000000);
                        } else {
                            mIvCollect.clearColorFilter();
                        }
                        mToolbarIconFilterColor = 0xFF000000;
                        QMUIStatusBarHelper.setStatusBarLightMode(mActivity);
                        mToolBarLL.setBackgroundColor(Color.argb(255, 255, 255, 255));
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
        // A null image makes the ReaderView show text only; the story picture goes into the
        // separate header ImageView.
        mReaderView.setImageUrlOrPath(null);
        if (mStoryType == 0) {
            BestStory bestStory = (BestStory) mStoryObject;
            mReaderTitle.setText(bestStory.getTitle());
            mReaderView.setTextSize(17);
            // Content holding closing p or div tags is treated as HTML and converted by HtmlUtils;
            // anything else is shown as plain text.
            if (bestStory.getContent().contains("</p>") || bestStory.getContent().contains("</div>")) {
                String storyContent = bestStory.getContent();
                XLog.d("story_content: " + storyContent);
                mReaderView.setText(HtmlUtils.delHTMLTagForIndent(storyContent));
            } else {
                mReaderView.setText(bestStory.getContent());
            }
            GlideUtils.with(mActivity).load(bestStory.getImage())
                    .placeholder(R.drawable.icon_placeholder_rectangle)
                    .error(R.drawable.icon_placeholder_rectangle)
                    .into(mIvImage);
            String read = bestStory.getRead();
            mStoryReader.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(read) && "null".equalsIgnoreCase(read)) {
                mStoryReader.setText(String.format("%s人阅读", read));
            } else {
                mStoryReader.setText(bestStory.getRead() + "人阅读");
            }
        } else if (mStoryType == 1) {
            TopBabyStory babyStory = (TopBabyStory) mStoryObject;
            mReaderTitle.setText(babyStory.getTitle());
            mReaderView.setTextSize(17);
            if (babyStory.getContent().contains("</p>") || babyStory.getContent().contains("</div>")) {
                String storyContent = babyStory.getContent();
                XLog.d("story_content: " + storyContent);
                mReaderView.setText(HtmlUtils.delHTMLTagForIndent(storyContent));
            } else {
                mReaderView.setText(babyStory.getContent());
            }
            // The type 1 header image URL is built from the story's numeric id, not read from a
            // field.
            GlideUtils.with(mActivity).load(BabyUtils.getStoryBigUrl(babyStory.getId()))
                    .placeholder(R.drawable.icon_placeholder_rectangle)
                    .error(R.drawable.icon_placeholder_rectangle)
                    .into(mIvImage);
            // Only type 1 stories can show a subtitle, and only when describe is non-empty.
            String describe = babyStory.getDescribe();
            if (!TextUtils.isEmpty(describe)) {
                mSubTitle.setText(describe);
                mSubTitle.setVisibility(View.VISIBLE);
            }
            String read = babyStory.getRead();
            mStoryReader.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(read) && "null".equalsIgnoreCase(read)) {
                mStoryReader.setText(String.format("%s人阅读", read));
            } else {
                mStoryReader.setText(babyStory.getRead() + "人阅读");
            }
            // Only type 1 stories get category tags.
            initCategoryButton(babyStory.getCategory());
        } else {
            // Any other type gets only this toast, and the page stays empty.
            ToastUtils.toast(getApplicationContext(), "其他故事，没东西");
        }
    }

    public void initCategoryButton(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
        // The category list is comma-separated, e.g. "a,b" gives two tags; String.split drops
        // trailing empty pieces, but an empty piece in the middle such as "a,,b" still becomes an
        // empty tag.
        String[] split = category.split(",");
        for (int i = 0; i < split.length; i++) {
            // Inflated without a parent, so the button gets its size from mFloatLayout.addView
            // defaults; buttons are only added, never cleared.
            QMUIRoundButton layout = (QMUIRoundButton) LayoutInflater.from(mActivity).inflate(R.layout.detail_category_button, null);
            layout.setText(split[i]);
            layout.setTextColor(ContextCompat.getColor(mActivity, R.color.story_green_color));
            // getDimensionPixelSize already returns pixels, so the size is set in PX to avoid
            // scaling it a second time.
            layout.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_12));
            mFloatLayout.addView(layout);
        }
    }

    private void showOrHideOneWord(boolean isShow) {
        mTellYouTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTellYouContentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void checkIsCollected() {
        // A user who is not logged in is never looked up, so the icon stays in its uncollected
        // state.
        if (LoginUtils.isLoginSuccess(mActivity)) {
            List<BmobQuery<BabyCollection>> queries = new ArrayList<>();
            BmobQuery<BabyCollection> andQuery = new BmobQuery<>();
            BmobQuery<BabyCollection> classNameQuery = new BmobQuery<>();
            // The four conditions are combined with AND and match the fields
            // collectOrUncollectStory writes when saving: class name, objectId, user pointer and
            // type.
            classNameQuery.addWhereEqualTo("storyClassName", mStoryObject.getClass().getName());
            BmobQuery<BabyCollection> objectIdQuery = new BmobQuery<>();
            objectIdQuery.addWhereEqualTo("storyObjectId", mStoryObject.getObjectId());
            BmobQuery<BabyCollection> userQuery = new BmobQuery<>();
            BabyUser babyUser = BabySpUtils.getInstance(mActivity).getUserInfo();

            userQuery.addWhereEqualTo("babyUser", new BmobPointer(babyUser));
            BmobQuery<BabyCollection> typeQuery = new BmobQuery<>();
            typeQuery.addWhereEqualTo("storyType", mStoryType);
            queries.add(classNameQuery);
            queries.add(objectIdQuery);
            queries.add(userQuery);
            queries.add(typeQuery);
            andQuery.and(queries);
            andQuery.findObjects(new FindListener<BabyCollection>() {
                @Override
                public void done(List<BabyCollection> list, BmobException e) {
                    // The first match is kept for a later delete; an error or an empty result
                    // leaves isCollected false.
                    if (e == null && list != null && !list.isEmpty()) {
                        mBabyCollection = list.get(0);
                        // The filter is cleared so the checked drawable is not tinted like the
                        // toolbar icons.
                        mIvCollect.clearColorFilter();
                        mIvCollect.setImageResource(R.drawable.ic_collection_checked);
                        isCollected = true;
                    }
                }
            });
        }
    }

    private void initOneWordData() {
        // BestStory has no comment section; a type 1 story shows it only when its comment is
        // non-empty.
        if (mStoryType == 0) {
            showOrHideOneWord(false);
        } else if (mStoryType == 1) {
            TopBabyStory story = (TopBabyStory) this.mStoryObject;
            String comment = story.getComment();
            if (TextUtils.isEmpty(comment)) {
                showOrHideOneWord(false);
            } else {
                showOrHideOneWord(true);
                mTellYouContent.setText(comment);
                mTellYouTip.setText("故事点评");
            }
        }
    }

    private void initMoreListView() {
        if (mStoryType == 0) {
            BmobQuery<BestStory> query = new BmobQuery<>();
            // A random skip of 0 to 799 with a limit of 2 picks two arbitrary stories; if the skip
            // passes the end of the table the list is empty and the section stays hidden.
            query.setSkip(new Random().nextInt(800));
            query.setLimit(2);
            query.findObjects(new FindListener<BestStory>() {
                @Override
                public void done(List<BestStory> list, BmobException e) {
                    if (e == null && list != null && !list.isEmpty()) {
                        DetailStoryAdapter adapter = new DetailStoryAdapter(mActivity,
                                mStoryType, list);
                        mMoreListView.setAdapter(adapter);
                        mMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Opening a suggestion finishes this page, so detail pages replace
                                // each other instead of piling up on the back stack.
                                BabyUtils.toDetailActivity(mActivity,
                                        0, list.get(i));
                                finish();
                            }
                        });
                        showOrHideMoreListView(true);
                    } else {
                        showOrHideMoreListView(false);
                    }
                }
            });
        } else if (mStoryType == 1) {
            BmobQuery<TopBabyStory> query = new BmobQuery<>();
            // TopBabyStory uses a smaller random skip of 0 to 79, with the same limit of 2 and the
            // same empty-result handling.
            query.setSkip(new Random().nextInt(80));
            query.setLimit(2);
            query.findObjects(new FindListener<TopBabyStory>() {
                @Override
                public void done(List<TopBabyStory> list, BmobException e) {
                    if (e == null && list != null && !list.isEmpty()) {
                        DetailStoryAdapter adapter = new DetailStoryAdapter(mActivity,
                                mStoryType, list);
                        mMoreListView.setAdapter(adapter);
                        mMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                BabyUtils.toDetailActivity(mActivity,
                                        1, list.get(i));
                                finish();
                            }
                        });
                        showOrHideMoreListView(true);
                    } else {
                        showOrHideMoreListView(false);
                    }
                }
            });
        } else {
            showOrHideMoreListView(false);
        }
    }

    private void showOrHideMoreListView(boolean isShow) {
        mMoreTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mMoreListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_collect) {
            // Collecting needs a login. Otherwise the login page is started through the CC
            // component bus, its result only shows a toast, and the user has to tap collect again.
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
                                    ToastUtils.toast(getApplicationContext(),
                                            "登陆成功");
                                } else {
                                    ToastUtils.toast(getApplicationContext(),
                                            "取消登陆");
                                }
                            }
                        });
            }
        } else if (id == R.id.iv_audio_play) {
            ToastUtils.toast(getApplicationContext(), "播放");
        } else if (id == R.id.detail_last_story_layout) {
            if (mLastStory == null) {
                // The hint was set by setLastNextData when this neighbour was missing, so the
                // toast explains that there is no previous story.
                ToastUtils.toast(getApplicationContext(), mStoryLastTitle.getHint().toString());
            } else {
                BabyUtils.toDetailActivity(mActivity, mStoryType, mLastStory);
                finish();
            }
        } else if (id == R.id.detail_next_story_layout) {
            if (mNextStory == null) {
                ToastUtils.toast(getApplicationContext(), mStoryNextTitle.getHint().toString());
            } else {
                BabyUtils.toDetailActivity(mActivity, mStoryType, mNextStory);
                finish();
            }
        }
    }

    private void loadNextAndLastData() {
        if (mStoryType == 0) {
            // For BestStory, "previous" and "next" are two stories picked by a random skip, not
            // real neighbours.
            BmobQuery<BestStory> query = new BmobQuery<>();
            int skip = new Random().nextInt(800);
            query.setSkip(skip);
            query.setLimit(2);
            query.findObjects(new FindListener<BestStory>() {
                @Override
                public void done(List<BestStory> list, BmobException e) {
                    if (e == null && list != null && !list.isEmpty()) {
                        mLastStory = list.get(0);
                        // A single-row result (the skip landed on the last row) has no next story.
                        mNextStory = list.size() > 1 ? list.get(1) : null;
                        setLastNextData();
                        showOrHideNextAndLastLayout(true, -1);
                    } else {
                        // On failure the last/next row stays hidden.
                        showOrHideNextAndLastLayout(false, -1);
                    }
                }
            });
        } else if (mStoryType == 1) {
            BmobQuery<TopBabyStory> query = new BmobQuery<>();
            // TopBabyStory neighbours are found by numeric id: the OR query asks for id - 1 and id
            // + 1, so for id 5 it requests ids 4 and 6.
            int id = ((TopBabyStory) mStoryObject).getId();
            List<BmobQuery<TopBabyStory>> queries = new ArrayList<>();
            // Story 1 has no predecessor, so only id 2 is requested.
            if (id == 1) {
                showOrHideNextAndLastLayout(true, 2);
                BmobQuery<TopBabyStory> nextQuery = new BmobQuery<>();
                nextQuery.addWhereEqualTo("id", id + 1);
                queries.add(nextQuery);
            } else {
                BmobQuery<TopBabyStory> lastQuery = new BmobQuery<>();
                lastQuery.addWhereEqualTo("id", id - 1);
                queries.add(lastQuery);
                BmobQuery<TopBabyStory> nextQuery = new BmobQuery<>();
                nextQuery.addWhereEqualTo("id", id + 1);
                queries.add(nextQuery);
                showOrHideNextAndLastLayout(true, 0);
            }
            query.or(queries);
            query.findObjects(new FindListener<TopBabyStory>() {
                @Override
                public void done(List<TopBabyStory> list, BmobException e) {
                    XLog.d("TopBabyStory DD: list is not null?: " + (list != null));
                    XLog.d("TopBabyStory DD: exception:  " + e);
                    if (e == null && list != null && !list.isEmpty()) {
                        XLog.d("TopBabyStory DD: list " + list.size());
                        if (list.size() == 1) {
                            TopBabyStory story = list.get(0);
                            // A single row is placed by comparing ids; e.g. on story 80, if only
                            // 79 comes back it becomes the previous story and next stays null.
                            if (id > story.getId()) {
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
                            // Sorting by id puts the lower neighbour first, so for ids 6 and 4 the
                            // list becomes [4, 6], giving previous 4 and next 6.
                            Collections.sort(list, new Comparator<TopBabyStory>() {
                                @Override
                                public int compare(TopBabyStory topBabyStory, TopBabyStory t1) {
                                    // Subtracting ids gives the ascending order; story ids are
                                    // small, so the difference cannot overflow.
                                    return topBabyStory.getId() - t1.getId();
                                }
                            });
                            mLastStory = list.get(0);
                            mNextStory = list.get(1);
                            setLastNextData();
                            showOrHideNextAndLastLayout(true, -1);
                        }
                    } else {
                        showOrHideNextAndLastLayout(false, -1);
                    }
                }
            });
        } else {
            showOrHideNextAndLastLayout(false, -1);
        }
    }

    /**
     * The container follows isShow, and both the previous and next rows are set visible.
     */
    private void showOrHideNextAndLastLayout(boolean isShow, int type) {
        mLastNextLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mDetailLastStoryLayout.setVisibility(View.VISIBLE);
        mDetailNextStoryLayout.setVisibility(View.VISIBLE);
    }

    private void setLastNextData() {
        if (mStoryType == 0) {
            if (mLastStory != null) {
                BestStory story = (BestStory) mLastStory;
                mStoryLastTitle.setText(story.getTitle());
            } else {
                // This hint appears in the empty row and is also what onClick shows as a toast
                // when the row is tapped.
                mStoryLastTitle.setHint("往前没有啦~");
            }
            if (mNextStory != null) {
                BestStory story = (BestStory) mNextStory;
                mStoryNextTitle.setText(story.getTitle());
            } else {
                mStoryNextTitle.setHint("往后没有啦~");
            }

        } else if (mStoryType == 1) {
            if (mLastStory != null) {
                TopBabyStory story = (TopBabyStory) mLastStory;
                mStoryLastTitle.setText(story.getTitle());
            } else {
                mStoryLastTitle.setHint("往前没有啦~");
            }
            if (mNextStory != null) {
                TopBabyStory story = (TopBabyStory) mNextStory;
                mStoryNextTitle.setText(story.getTitle());
            } else {
                mStoryNextTitle.setHint("往后没有啦~");
            }
        } else {
            showOrHideNextAndLastLayout(false, -1);
        }
    }

    private void collectOrUncollectStory() {
        if (isCollected) {
            // Deletes the row found by checkIsCollected or created by an earlier save; on success
            // the icon goes back to normal with the tint from the current scroll position.
            mBabyCollection.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        mIvCollect.setImageResource(R.drawable.ic_collection_normal);
                        mIvCollect.setColorFilter(mToolbarIconFilterColor);
                        isCollected = false;
                        TalkingDataUtils.event(mActivity, "故事取消收藏", "表名:" + mStoryObject.getTableName() +
                                "-> 收藏的故事的objectId:" + mStoryObject.getObjectId());
                        ToastUtils.toast(getApplicationContext(), "已取消收藏");
                    } else {
                        ToastUtils.toast(getApplicationContext(), "亲，网络好像有点问题呢~");
                    }
                }
            });
        } else {
            // The fields set here are the same ones checkIsCollected queries, so a later visit
            // finds this row.
            mBabyCollection = new BabyCollection();
            mBabyCollection.setStoryClassName(mStoryObject.getClass().getName());
            mBabyCollection.setStoryType(mStoryType);
            mBabyCollection.setStoryObjectId(mStoryObject.getObjectId());
            mBabyCollection.setBabyUser(BabySpUtils.getInstance(mActivity).getUserInfo());
            // Only BestStory collections are saved; any other type returns before the save, so
            // isCollected stays false and the icon does not change.
            if (mStoryType == 0) {
                mBabyCollection.setBestStory((BestStory) mStoryObject);
            } else {
                return;
            }
            mBabyCollection.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {
                    if (e == null) {
                        // The server's objectId is stored so that a later uncollect deletes this
                        // exact row.
                        mBabyCollection.setObjectId(s);
                        mIvCollect.clearColorFilter();
                        mIvCollect.setImageResource(R.drawable.ic_collection_checked);
                        isCollected = true;
                        TalkingDataUtils.event(mActivity, "故事收藏", "表名:" + mStoryObject.getTableName() +
                                "-> 收藏的故事的objectId:" + mStoryObject.getObjectId());
                        ToastUtils.toast(getApplicationContext(), "已收藏");
                    } else {
                        ToastUtils.toast(getApplicationContext(), "亲，收藏失败了~");
                    }
                }
            });
        }
    }


    private void updateHistory() {
        // The SQLite reads and writes run off the main thread through IOUtils.
        IOUtils.runOnIOThread(() -> {

            if (mStoryObject == null) {
                return;
            }
            XLog.d("update_history: storyType: " + mStoryType);
            Gson gson = new Gson();
            // The whole story is stored as JSON so the history list can rebuild it later.
            String storyString = gson.toJson(mStoryObject);
            String objectId = mStoryObject.getObjectId();
            XLog.d("update_history: mStoryObject: " + storyString);
            // A story without an objectId cannot be matched to a history row, so nothing is
            // recorded for it.
            if (objectId == null) {
                return;
            }
            TalkingDataUtils.event(mActivity, "故事详情页", "表名:" + mStoryObject.getTableName() +
                    "-> objectId:" + mStoryObject.getObjectId());
            XLog.d("update_history: mStoryObject class: " + mStoryObject.getClass().getName());
            // An existing entry is found by objectId plus class name; a match only refreshes its
            // scan time, and a miss inserts a new row.
            List<HistoryBean> queryResult = mBaseDao.query(new WhereBuilder()
                    .eq("objectId", objectId)
                    .and()
                    .eq("dataClass", mStoryObject.getClass().getName()));
            XLog.d("HistoryBean: queryResult list: " + queryResult);
            if (queryResult != null && !queryResult.isEmpty()) {
                HistoryBean historyBean = queryResult.get(0);
                // Wall-clock time, so scan times order correctly across reboots.
                historyBean.setScanTime("" + System.currentTimeMillis());
                XLog.d("update_history : historyBean update---> " + historyBean);
                // Listeners are told to refresh only when exactly one row was updated.
                if (mBaseDao.update(historyBean) == 1) {
                    EventBus.getDefault().post(new HistoryUpdateEvent());
                }
            } else {
                HistoryBean historyBean = new HistoryBean();
                historyBean.setData(storyString);
                historyBean.setObjectId(objectId);
                historyBean.setScanTime("" + System.currentTimeMillis());
                if (mStoryType == 0) {
                    BestStory bestStory = (BestStory) mStoryObject;
                    // historyId comes from BestStory's id as is, while TopBabyStory's numeric id
                    // is turned into a string below.
                    historyBean.setHistoryId(bestStory.getId());
                    historyBean.setType(0);
                    historyBean.setDataClass(BestStory.class.getName());
                    historyBean.setTitle(bestStory.getTitle());
                    historyBean.setDesc(bestStory.getDesc());
                    historyBean.setImageUrl(bestStory.getImage());
                } else if (mStoryType == 1) {
                    TopBabyStory babyStory = (TopBabyStory) mStoryObject;
                    historyBean.setHistoryId(babyStory.getId() + "");
                    historyBean.setType(1);
                    historyBean.setDataClass(TopBabyStory.class.getName());
                    historyBean.setTitle(babyStory.getTitle());
                    historyBean.setDesc(babyStory.getDesc());
                    // The history thumbnail for type 1 is built from the id, just as the header
                    // image is in initData.
                    historyBean.setImageUrl(BabyUtils.getStoryLittleUrl(babyStory.getId()));
                } else {
                    return;
                }
                XLog.d("update_history : historyBean  insert---> " + historyBean);
                long insert = mBaseDao.insert(historyBean);
                XLog.d("update_history : insert  insert is success: ---> " + insert);
                // The refresh event is posted only when the insert returns 1; any other result
                // posts nothing.
                if (insert == 1) {
                    EventBus.getDefault().post(new HistoryUpdateEvent());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time this page is visible in the
        // analytics.
        MobclickAgent.onPageStart("故事详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("故事详情");
    }

    private void initAd() {
        mAdContainer = findViewById(R.id.ad_container);
        mAdContainer.setVisibility(View.VISIBLE);
        ADSuyiNativeAd suyiNativeAd = new ADSuyiNativeAd(this);
        // The ad is the screen width minus 32dp, and 200dp tall.
        int itemWidth = OsUtils.getScreenWidth(mActivity) - OsUtils.dp2px(mActivity, 32.0f);
        int itemHeight = OsUtils.dp2px(mActivity, 200.0f);
        // The media view shares the ad width, and video ads play muted.
        ADSuyiExtraParams extra = new ADSuyiExtraParams.Builder()
                .adSize(new ADSuyiAdSize(itemWidth, itemHeight))
                .nativeAdMediaViewSize(new ADSuyiAdSize(itemWidth))
                .nativeAdPlayWithMute(true)// 静音播放广告视频
                .build();
        suyiNativeAd.setLocalExtraParams(extra);

        suyiNativeAd.setListener(new ADSuyiNativeAdListener() {
            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> nativeAdInfoList) {
                TalkingDataUtils.event(mActivity, "信息流广告-故事详情", "广告数据返回成功了");

                if (!nativeAdInfoList.isEmpty()) {
                    // 取出需要显示的广告View
                    ADSuyiNativeAdInfo adInfo = nativeAdInfoList.get(0);
                    // 信息流广告有信息流和模板两种类型，使用前需要判断类型
                    if (adInfo instanceof ADSuyiNativeExpressAdInfo) {
                        // Template ads build their own view; it has to be added to the container
                        // before render is called on it.
                        ADSuyiNativeExpressAdInfo expressAdInfo = (ADSuyiNativeExpressAdInfo) adInfo;
                        // 得到广告View（模板）
                        View adView = expressAdInfo.getNativeExpressAdView(mAdContainer);
                        ADSuyiViewUtil.addAdViewToAdContainer(mAdContainer, adView);
                        expressAdInfo.render(mAdContainer);

                    } else {
                        ADSuyiNativeFeedAdInfo feedAdInfo = (ADSuyiNativeFeedAdInfo) adInfo;
                        //进行视图的绑定
                        XLog.d("BannerViewHolder: adInfo: imageUrl" + feedAdInfo.getImageUrl());
                        XLog.d("BannerViewHolder: adInfo: size" + feedAdInfo.getImageUrlList().size());
                        // Video ads go into the media layout; other ads are bound field by field
                        // into the image layout below.
                        if (feedAdInfo.hasMediaView()) {
                            View adView = LayoutInflater.from(mActivity).inflate(R.layout.item_native_ad_native_ad_media3, null);
                            ViewGroup mediaAdContainer = adView.findViewById(R.id.flMediaContainer);
                            ADSuyiViewUtil.addAdViewToAdContainer(mediaAdContainer                                    // 视频广告类型的主图控件
                                    , feedAdInfo.getMediaView(mediaAdContainer));             // 视频MediaView
                            ADSuyiViewUtil.addAdViewToAdContainer(mAdContainer, adView);
                        } else {
                            View adView2 = LayoutInflater.from(mActivity).inflate(R.layout.item_native_ad_native_ad2, null);
                            ViewGroup adContainer2 = adView2.findViewById(R.id.rlAdContainer);
                            ImageView ivIcon = adView2.findViewById(R.id.ivIcon);
                            ImageView ivImage = adView2.findViewById(R.id.ivImage);
                            ImageView ivAdTarget = adView2.findViewById(R.id.ivAdTarget);
                            TextView tvTitle = adView2.findViewById(R.id.tvTitle);
                            TextView tvDesc = adView2.findViewById(R.id.tvDesc);
                            TextView tvAdType = adView2.findViewById(R.id.tvAdType);
                            ImageView ivClose = adView2.findViewById(R.id.ivClose);


                            // Views are bound and registered only while the ad has not been
                            // released; the layout is added to the container either way.
                            if (!ADSuyiAdUtil.adInfoIsRelease(feedAdInfo)) {
                                if (ivImage != null) {
                                    Glide.with((Activity) mActivity).load(feedAdInfo.getImageUrl()).into(ivImage);
                                }
                                if (ivIcon != null) {
                                    Glide.with((Activity) mActivity).load(feedAdInfo.getIconUrl()).into(ivIcon);
                                }
                                if (tvTitle != null) {
                                    tvTitle.setText(feedAdInfo.getTitle());
                                }
                                if (tvDesc != null) {
                                    tvDesc.setText(feedAdInfo.getDesc());
                                }
                                if (tvAdType != null) {
                                    tvAdType.setText(feedAdInfo.getCtaText());
                                }
                                // ivAdTarget is used without a null check, unlike the other views
                                // here, so the layout must contain it.
                                ivAdTarget.setImageResource(feedAdInfo.getPlatformIcon());
                                feedAdInfo.registerCloseView(ivClose);
                                // 注册视图
                                if (tvAdType != null) {
                                    // The CTA text view is passed as an extra interactive view
                                    // when the layout has one.
                                    feedAdInfo.registerViewForInteraction((ViewGroup) adView2, adContainer2, tvAdType);
                                } else {
                                    feedAdInfo.registerViewForInteraction((ViewGroup) adView2, adContainer2);
                                }
                            }
                            ADSuyiViewUtil.addAdViewToAdContainer(mAdContainer, adView2);

                        }
                    }
                }
            }

            @Override
            public void onAdFailed(ADSuyiError error) {

            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo nativeAdInfo) {

            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo nativeAdInfo) {
                TalkingDataUtils.event(mActivity, "信息流广告-故事详情", "广告曝光了");
            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo nativeAdInfo) {
                // Closing the ad hides the whole container, so no empty space remains.
                mAdContainer.setVisibility(View.GONE);
                TalkingDataUtils.event(mActivity, "信息流广告-故事详情", "广告关闭了");
            }

            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo nativeAdInfo, ADSuyiError error) {

            }
        });
        // Requests one ad, matching onAdReceive, which uses only the first entry.
        suyiNativeAd.loadAd("YOUR_ADSUYI_NATIVE_POS_ID", 1);
    }


}
