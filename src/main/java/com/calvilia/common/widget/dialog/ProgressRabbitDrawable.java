/*
 * Builds a looping three-frame animation from the rabbit drawable resources, each shown for the
 * same duration, and starts it from the constructor. With the default 80 ms per frame, a cycle
 * takes 3 × 80 = 240 ms. A missing resource makes requireNonNull throw and the trace is printed.
 * The drawable then keeps only the earlier frames and is not started.
 */
package com.calvilia.common.widget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.calvilia.common.widget.R;

import java.util.Objects;

public class ProgressRabbitDrawable extends AnimationDrawable {
    public ProgressRabbitDrawable(Context context) {
        this(context, 80);
    }

    public ProgressRabbitDrawable(Context context, int duration) {
        addFrames(context, duration);
    }

    private void addFrames(Context context, int duration) {
        try {
            Drawable image1 = ContextCompat.getDrawable(context, R.drawable.ic_rabbit_01);
            Objects.requireNonNull(image1);
            addFrame(image1, duration);
            Drawable image2 = ContextCompat.getDrawable(context, R.drawable.ic_rabbit_02);
            Objects.requireNonNull(image2);
            addFrame(image2, duration);
            Drawable image3 = ContextCompat.getDrawable(context, R.drawable.ic_rabbit_03);
            Objects.requireNonNull(image3);
            addFrame(image3, duration);
            start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
