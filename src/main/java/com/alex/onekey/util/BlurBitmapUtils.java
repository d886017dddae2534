package com.alex.onekey.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a blurred copy of a bitmap: scaled down and back up, which smears its detail.
 */
public class BlurBitmapUtils {

    private static final int SCALE = 8;

    public static void blur(ImageView view, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // For example, 1080×720 shrinks to 135×90 and back. max(1) keeps images under 8 px from a
        // zero size, which createScaledBitmap rejects.
        int w = Math.max(1, bitmap.getWidth() / SCALE);
        int h = Math.max(1, bitmap.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        view.setImageBitmap(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true));
    }
}
