/*
 * A Robolectric check that a tap at the horizontal centre of a ReaderView, placed in a FrameLayout
 * as the activity's content, shows a toast with the expected text.
 */
package com.minolor.onekey.babybase.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderViewTest {

    @Test
    public void tapInTheMiddleIsHandled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        page.addView(new ReaderView(activity));
        activity.setContentView(page);
        // Runs the queued main-looper work so layout gives the page a width before x is derived
        // from it.
        shadowOf(Looper.getMainLooper()).idle();

        float x = page.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // The down and up events are at the same point (y = 10) and 50 ms apart.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals("点击了屏幕中间", ShadowToast.getTextOfLatestToast());
    }
}
