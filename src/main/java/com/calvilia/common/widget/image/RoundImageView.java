/*
 * Clips drawing to a rounded rectangle that covers the whole view. The corner radius is read once,
 * from the riv_radius attribute or as 8dp by default. The path is rebuilt on each size change, and
 * the clip wraps the normal drawing in onDraw.
 */
package com.calvilia.common.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calvilia.common.widget.R;

/**
 * An ImageView with rounded corners; the radius is app:riv_radius (8dp unless set).
 */
public class RoundImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final float mRadius;

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // The fallback is 8dp in pixels, for example 24 px at density 3; getDimension also returns
        // pixels when the attribute is set.
        mRadius = a.getDimension(R.styleable.RoundImageView_riv_radius,
                8 * getResources().getDisplayMetrics().density);
        // The array is recycled once its single value is read and must not be used after this.
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The radius is fixed after construction; only the rectangle follows the view's size.
        mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
