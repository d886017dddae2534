// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview.BannerViewPager), not served: a
// ViewPager2 of banner pages built by a HolderCreator, turning by itself every interval, with an
// indicator of bars along the bottom and a listener for page clicks. Only the members the app calls.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, whose settings can also come from its own layout attributes, this stub reads
 * nothing from attrs, so every setting comes from the setters. The settings that create() applies
 * (page style, reveal width and page margin) must therefore be set before it is called. The stub
 * places a ViewPager2 and a bar IndicatorView as children and passes each page change on to the
 * indicator. It turns pages with a posted Runnable only while it is attached and has more than one
 * page, and it wraps from the last page back to the first.
 */
public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    /** Indicator gravity values for setIndicatorGravity. */
    public static final int INDICATOR_CENTER = 0;
    public static final int INDICATOR_START = 1;
    public static final int INDICATOR_END = 2;

    /** Indicator slide mode that jumps to the new page; any other mode follows the swipe. */
    public static final int SLIDE_MODE_NORMAL = 0;

    /** Page style that shows only the current page; any other style lets the neighbours show. */
    public static final int PAGE_STYLE_NORMAL = 0;

    private final ViewPager2 mPager;
    private final IndicatorView mIndicator;
    private final List<T> mData = new ArrayList<>();
    private HolderCreator<VH> mHolderCreator;
    private OnPageClickListener mOnPageClickListener;
    private int mInterval = 3000;
    private int mPageMargin;
    private int mRevealWidth;
    private int mPageStyle = PAGE_STYLE_NORMAL;
    private int mIndicatorGravity = INDICATOR_CENTER;
    private final int[] mIndicatorMargin = new int[4];
    private boolean mLooping;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size(), true);
            }
            postDelayed(this, mInterval);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPager2(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new IndicatorView(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.onPageSelected(position);
                // A page turned by hand starts the countdown again.
                if (mLooping) {
                    stopLoop();
                    startLoop();
                }
            }
        });
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        mHolderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        mOnPageClickListener = onPageClickListener;
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        mPageMargin = pageMargin;
        mPager.setPageTransformer(new MarginPageTransformer(pageMargin));
        return this;
    }

    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        mRevealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        mPageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setRoundCorner(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        mIndicator.setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        layoutIndicator();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        mIndicatorMargin[0] = left;
        mIndicatorMargin[1] = top;
        mIndicatorMargin[2] = right;
        mIndicatorMargin[3] = bottom;
        layoutIndicator();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        mIndicator.normalColor = normalColor;
        mIndicator.checkedColor = checkedColor;
        mIndicator.invalidate();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        mIndicator.slideMode = slideMode;
        return this;
    }

    /**
     * The indicator is drawn as bars of the set widths, height and radius whatever the style.
     */
    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorWidth(int normalWidth, int checkedWidth) {
        mIndicator.normalWidth = normalWidth;
        mIndicator.checkedWidth = checkedWidth;
        mIndicator.requestLayout();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorHeight(int height) {
        mIndicator.barHeight = height;
        mIndicator.requestLayout();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorRadius(int radius) {
        mIndicator.radius = radius;
        mIndicator.invalidate();
        return this;
    }

    /**
     * Shows the pages of data (the list is copied) and starts turning them.
     */
    public void create(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        RecyclerView recyclerView = (RecyclerView) mPager.getChildAt(0);
        int padding = mPageStyle != PAGE_STYLE_NORMAL ? mRevealWidth + mPageMargin : 0;
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setClipToPadding(padding == 0);
        mPager.setOffscreenPageLimit(padding == 0 ? ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT : 1);
        mPager.setAdapter(new PageAdapter());
        mIndicator.setPageCount(mData.size());
        mIndicator.onPageSelected(0);
        stopLoop();
        mLooping = true;
        startLoop();
    }

    private void startLoop() {
        if (mLooping && mData.size() > 1 && isAttachedToWindow()) {
            postDelayed(mTurnPage, mInterval);
        }
    }

    private void stopLoop() {
        removeCallbacks(mTurnPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stopLoop();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private void layoutIndicator() {
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        int horizontal = mIndicatorGravity == INDICATOR_START ? Gravity.START
                : mIndicatorGravity == INDICATOR_END ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | horizontal;
        lp.setMargins(mIndicatorMargin[0], mIndicatorMargin[1], mIndicatorMargin[2], mIndicatorMargin[3]);
        mIndicator.setLayoutParams(lp);
    }

    private class PageAdapter extends RecyclerView.Adapter<PageHolder> {

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VH holder = mHolderCreator.createViewHolder();
            View page = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), parent, false);
            // ViewPager2 needs every page to fill it.
            page.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new PageHolder(page, holder);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder pageHolder, int position) {
            pageHolder.holder.onBind(pageHolder.itemView, mData.get(position), position, mData.size());
            pageHolder.itemView.setOnClickListener(v -> {
                if (mOnPageClickListener != null) {
                    mOnPageClickListener.onPageClick(pageHolder.getBindingAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private class PageHolder extends RecyclerView.ViewHolder {
        final VH holder;

        PageHolder(View itemView, VH holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    /**
     * One bar per page; the current page's bar is wider and in the checked colour. Bars are one
     * normal width apart.
     */
    private static class IndicatorView extends View {
        int normalColor = Color.LTGRAY;
        int checkedColor = Color.WHITE;
        int normalWidth = 8;
        int checkedWidth = 8;
        int barHeight = 8;
        int radius = 4;
        int slideMode = SLIDE_MODE_NORMAL;
        private int pageCount;
        private int current;
        private float offset;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        IndicatorView(Context context) {
            super(context);
        }

        void setPageCount(int count) {
            pageCount = count;
            requestLayout();
            invalidate();
        }

        void onPageSelected(int position) {
            current = position;
            offset = 0;
            invalidate();
        }

        void onPageScrolled(int position, float positionOffset) {
            if (slideMode != SLIDE_MODE_NORMAL) {
                current = position;
                offset = positionOffset;
                invalidate();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = pageCount == 0 ? 0 : (pageCount - 1) * normalWidth * 2 + checkedWidth;
            setMeasuredDimension(width, pageCount == 0 ? 0 : barHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float x = 0;
            for (int i = 0; i < pageCount; i++) {
                boolean checked = i == current;
                float w = checked ? checkedWidth : normalWidth;
                paint.setColor(checked ? checkedColor : normalColor);
                rect.set(x, 0, x + w, barHeight);
                canvas.drawRoundRect(rect, radius, radius, paint);
                if (checked && offset > 0 && i + 1 < pageCount) {
                    // While the pages slide, the checked colour moves on toward the next bar.
                    float shift = offset * normalWidth * 2;
                    paint.setColor(checkedColor);
                    rect.set(x + shift, 0, x + shift + w, barHeight);
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }
                x += w + normalWidth;
            }
        }
    }
}
