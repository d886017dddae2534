/*
 * Draws a red circle with a red glow at a fixed position and size, whatever the drawable's bounds
 * are.
 */
package com.alex.onekey.ui.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class CircleShadowDrawable extends Drawable {



    private Bitmap bitmap = null;
    Paint paint = new Paint();
    Context mContext;

    public CircleShadowDrawable(Context context){
        this.mContext = context;
    }
    @Override
    public void draw(Canvas canvas) {

        //设置颜色
        paint.setColor(Color.RED);

        //三个参数分别是模糊半径、x轴偏移量、y轴偏移量
        paint.setShadowLayer(300,0,0,Color.RED);
        // Centre (400, 500) and radius 300 are in canvas pixels, and the 300-pixel blur reaches
        // out as far again, so the glow spans about 600 pixels from the centre.
        canvas.drawCircle(400, 500, 300, paint);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }



}
