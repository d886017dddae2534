/*
 * Shrinks a text view's font so its current text fits the available width, searching between two
 * pixel sizes taken from OsUtils.dp2px of 18 and 22. onMeasure, onTextChanged and onSizeChanged
 * each pass the text and a width to refitText. refitText measures the text with a private copy of
 * the view's paint and then applies the chosen size in pixels.
 */
package com.minolor.onekey.babybase.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvilia.common.base.utils.OsUtils;

/**
 * 能够自动适应文字变化的TextView
 */
public class FontFitTextView extends AppCompatTextView {

    /**
     * Scratch paint for trial measurements, so trying sizes never changes the paint the view draws
     * with.
     */
    private Paint mTestPaint = new Paint();
    private float minSize; // 最小字体大小
    private float maxSize; // 最大字号

    public FontFitTextView(Context context) {
        this(context, null);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTestPaint.set(this.getPaint());
        minSize = OsUtils.dp2px(context, 18);
        maxSize = OsUtils.dp2px(context, 22);
    }

    /**
     * 重新计算字体大小，二分法
     */
    private void refitText(String text, int textWidth) {
        // A zero width, as from getWidth before the first layout, leaves the current size in
        // place; onMeasure refits once a width is known.
        if (textWidth <= 0) {
            return;
        }
        int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        float hi = maxSize; // 字体最大尺寸
        float lo = minSize; // 字体最小尺寸

        // Copied again on each call so trial measurements follow the view's current typeface and
        // other paint settings.
        mTestPaint.set(this.getPaint());
        mTestPaint.setTextSize(maxSize);
        // 优先假设字体为最大值，判断是否符合
        if (mTestPaint.measureText(text) <= targetWidth) {
            lo = maxSize;
        } else {
            mTestPaint.setTextSize(minSize);
            // 假设字体为最小值，判断是否符合
            if (mTestPaint.measureText(text) >= targetWidth) {
                // 字体最小值已不符合，直接显示最小值
            } else { // 逐步尝试符合的字号
                // lo always holds a size known to fit and hi a size known not to; e.g. lo 36, hi
                // 44 tries 40 (fits), 42 (too wide), 41 (fits), 41.5 (too wide), then stops at 41
                // once the gap is 0.5.
                while ((hi - lo) > 0.5f) {
                    final float testSize = (hi + lo) / 2f;
                    mTestPaint.setTextSize(testSize);
                    if (mTestPaint.measureText(text) >= targetWidth) {
                        hi = testSize; // 目前测试不符合，继续缩小字号
                    } else {
                        lo = testSize;  // 目前测试符合，继续增大字号
                    }
                }
            }
        }
        // Text that fits at max gets max, text too wide even at min gets min, otherwise it gets
        // the largest size found to fit.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mMeasuredWidth;
        int mMeasuredHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the spec size rather than the first measured width, so the fit is
        // against the space the parent offers.
        mMeasuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        mMeasuredHeight = getMeasuredHeight();
        refitText(this.getText().toString(), mMeasuredWidth);
        // Measured again so the height follows the fitted text size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredHeight = getMeasuredHeight();
        setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }
}
