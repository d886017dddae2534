/*
 * Builds a looping loading animation from eight drawable resources, each shown for the same
 * duration, and starts it from the constructor. With the default 80 ms per frame, one cycle lasts
 * 8 × 80 = 640 ms. Frames are added in order. If any resource resolves to null, requireNonNull
 * throws and the catch prints the trace. The drawable then keeps only the frames added before that
 * point and is not started, so a missing fourth image leaves three frames and a stopped animation.
 */
package com.calvilia.common.widget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.calvilia.common.widget.R;

import java.util.Objects;

public class ProgressFrameDrawable extends AnimationDrawable {
    public ProgressFrameDrawable(Context context) {
        this(context, 80);
    }

    /**
     * The duration is the per-frame time in milliseconds, and every frame gets the same value.
     */
    public ProgressFrameDrawable(Context context, int duration) {
        addFrames(context, duration);
    }

    private void addFrames(Context context, int duration) {
        try {
            Drawable image1 = ContextCompat.getDrawable(context, R.drawable.ic_loading_1);
            Objects.requireNonNull(image1);
            addFrame(image1, duration);
            Drawable image2 = ContextCompat.getDrawable(context, R.drawable.ic_loading_2);
            Objects.requireNonNull(image2);
            addFrame(image2, duration);
            Drawable image3 = ContextCompat.getDrawable(context, R.drawable.ic_loading_3);
            Objects.requireNonNull(image3);
            addFrame(image3, duration);
            Drawable image4 = ContextCompat.getDrawable(context, R.drawable.ic_loading_4);
            Objects.requireNonNull(image4);
            addFrame(image4, duration);
            Drawable image5 = ContextCompat.getDrawable(context, R.drawable.ic_loading_5);
            Objects.requireNonNull(image5);
            addFrame(image5, duration);
            Drawable image6 = ContextCompat.getDrawable(context, R.drawable.ic_loading_6);
            Objects.requireNonNull(image6);
            addFrame(image6, duration);
            Drawable image7 = ContextCompat.getDrawable(context, R.drawable.ic_loading_7);
            Objects.requireNonNull(image7);
            addFrame(image7, duration);
            Drawable image8 = ContextCompat.getDrawable(context, R.drawable.ic_loading_8);
            Objects.requireNonNull(image8);
            addFrame(image8, duration);
            start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
