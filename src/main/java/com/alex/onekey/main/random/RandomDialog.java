/*
 * Shows one randomly chosen story from the Bmob BestStory table and lets the user open it or draw
 * another. At construction the dialog sets its content view, binds the views, and gets the total
 * row count from the GlobalUtils cache or from a count query. It then fetches one row at a random
 * offset. The stored article is what the "look" button opens.
 */
package com.alex.onekey.main.random;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;

import com.alex.onekey.main.R;
import com.alex.onekey.main.category.CategoryDetailActivity;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.bmob.BmobConst;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvilia.common.base.utils.AppUtils;

import java.util.List;
import java.util.Random;

public class RandomDialog extends Dialog {
    private Context mContext;

    private ImageView mRandomImage;
    private TextView mRandomTitle;
    private TextView mRandomDesc;
    private TextView mRandomLookIt;
    private TextView mRandomChangeOne;
    private CardView mRandomClose;
    /**
     * Upper bound for the random offset. It stays 0 until a count is known, and loadRandomData()
     * replaces 0 with 500.
     */
    private int totalCount = 0;
    private Random mRandom;
    private BestStory article;

    /**
     * One listener handles all three buttons by view id. Any other id is ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.random_close) {
                dismiss();
            } else if (id == R.id.random_look_it) {
                lookDetail();
            } else if (id == R.id.random_change_one) {
                changeOne();
            }

        }
    };

    public RandomDialog(Context context) {
        this(context, R.style.CommonDialog);
    }

    public RandomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mRandom = new Random();

        View view = View.inflate(context, R.layout.layout_random_dialog, null);
        // The content view has to be set before initView(), because the dialog's findViewById
        // searches that content.
        setContentView(view);
        initView();
        // 获取总数量
        initCount();

        // 加载随机数据
        loadRandomData(mContext);


    }

    private void initCount() {
        // A non-zero cached count is reused, so only the first dialog in a process runs the count
        // query.
        if (GlobalUtils.getInstance().getStoryTotalCount() != 0) {
            totalCount = GlobalUtils.getInstance().getStoryTotalCount();
            return;
        }

        BmobQuery<BestStory> query = new BmobQuery<BestStory>();
        // The count arrives in a callback and is written to both this dialog and the cache. On an
        // error both keep their old values.
        query.count(BestStory.class, new CountListener() {
            @Override
            public void done(Integer count, BmobException e) {
                if (e == null) {
                    RandomDialog.this.totalCount = count;
                    GlobalUtils.getInstance().setStoryTotalCount(count);
                }
            }
        });
    }

    private void loadRandomData(Context context) {
        // If the count has not arrived yet, totalCount is still 0. In that case 500 is used, which
        // also keeps nextInt() from throwing on a zero bound.
        if (totalCount == 0) {
            totalCount = 500;
        }
        // nextInt(totalCount) returns a value from 0 to totalCount − 1. With 500, an offset of 137
        // skips 137 rows, and limit 1 returns only the next row.
        int page = mRandom.nextInt(totalCount);
        // 查询  Skip
        BmobQuery<BestStory> query = new BmobQuery<>();
        query.setLimit(1);
        query.setSkip(page);
        query.findObjects(new FindListener<BestStory>() {
            @Override
            public void done(List<BestStory> list, BmobException e) {
                // An error or an empty result leaves the previous article and its UI unchanged.
                if (e == null && list != null && list.size() > 0) {
                    article = list.get(0);
                    updateUI(article);
                }
            }
        });


    }

    private void initView() {
        mRandomImage = findViewById(R.id.random_image);
        mRandomTitle = findViewById(R.id.random_title);
        mRandomDesc = findViewById(R.id.random_desc);
        mRandomLookIt = findViewById(R.id.random_look_it);
        mRandomChangeOne = findViewById(R.id.random_change_one);
        mRandomClose = findViewById(R.id.random_close);


        mRandomChangeOne.setOnClickListener(mOnClickListener);
        mRandomLookIt.setOnClickListener(mOnClickListener);
        mRandomClose.setOnClickListener(mOnClickListener);
    }

    private void lookDetail() {
        // Does nothing until a story has loaded. Otherwise it passes the story and its BEST_STORY
        // type in a bundle and closes the dialog.
        if (article != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(BmobConst.KEY_STORY_BEAN, article);
            bundle.putInt(BmobConst.KEY_STORY_TYPE, BmobConst.StoryType.BEST_STORY);
            AppUtils.startActivity(mContext, bundle, CategoryDetailActivity.class);
            dismiss();
        }
    }

    private void changeOne() {
        // Draws a new random offset, which may land on the same story again.
        loadRandomData(mContext);
    }


    private void updateUI(BestStory article) {
        if (article == null) {
            return;
        }
        // When the story has no image, the previous story's picture stays in the view.
        if (article.getImage() != null) {
            String picUrl = article.getImage();
            // Glide is given the application context so the load is not tied to the dialog's own
            // context.
            Glide.with(mContext.getApplicationContext())
                    .load(picUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .dontAnimate()
                    .centerCrop()
                    .into(mRandomImage);
        }

        if (!TextUtils.isEmpty(article.getTitle())) {
            mRandomTitle.setText(article.getTitle());
            mRandomTitle.setVisibility(View.VISIBLE);
        } else {
            mRandomTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(article.getDesc())) {
            mRandomDesc.setText(article.getDesc());
            mRandomDesc.setVisibility(View.VISIBLE);
        } else {
            mRandomDesc.setVisibility(View.GONE);
        }

    }
}
