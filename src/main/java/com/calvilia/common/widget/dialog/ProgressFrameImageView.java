/*
 * Displays a frame animation in a square image view sized to 80dp. It uses the drawable passed in
 * or, when none is given, a ProgressFrameDrawable with 80 ms frames. The start and stop methods
 * pass through to that drawable.
 */
package com.calvilia.common.widget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ProgressFrameImageView extends ImageView {
    private AnimationDrawable progressDrawable;

    public ProgressFrameImageView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * The XML attributes reach only the superclass, and the drawable always falls back to a
     * ProgressFrameDrawable.
     */
    public ProgressFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }
    public ProgressFrameImageView(Context context, AnimationDrawable drawable) {
        super(context);
        init(context, drawable);

    }

    private void init(Context context, AnimationDrawable drawable) {
        // Converts 80dp to pixels by screen density; for example, density 2.0 gives 160 px. A
        // parent that adds this view with its own layout params overrides this size.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        progressDrawable = drawable;
        if (drawable == null) {
            progressDrawable = new ProgressFrameDrawable(context, 80);
        }
        setImageDrawable(progressDrawable);
    }

    public void start() {
        if (progressDrawable != null) {
            progressDrawable.start();
        }
    }

    public void stop() {
        if (progressDrawable != null) {
            progressDrawable.stop();
        }
    }
}
