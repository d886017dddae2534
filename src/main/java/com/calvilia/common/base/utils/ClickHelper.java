package com.calvilia.common.base.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that lets through one click per interval, so a quick double tap on a submit
 * button runs its action once: ClickHelper.clicks(view).call(listener).
 */
public class ClickHelper {

    /** Clicks closer than this to the last one passed on are dropped. */
    private static final long INTERVAL_MS = 1000;

    private final View mView;

    private ClickHelper(View view) {
        mView = view;
    }

    public static ClickHelper clicks(View view) {
        return new ClickHelper(view);
    }

    /**
     * Sets the view's click listener; the listener gets the view as a plain listener would.
     */
    public void call(final View.OnClickListener listener) {
        mView.setOnClickListener(new View.OnClickListener() {
            // Starts one interval back so the first click always passes: elapsedRealtime is never
            // negative.
            private long mLastClick = -INTERVAL_MS;

            @Override
            public void onClick(View v) {
                // elapsedRealtime does not jump when the wall clock is changed.
                long now = SystemClock.elapsedRealtime();
                // Clicks at 5000, 5400 and 6000 ms: the one at 5400 is dropped, and the one at
                // 6000 passes since 6000 - 5000 = 1000.
                if (now - mLastClick < INTERVAL_MS) {
                    return;
                }
                mLastClick = now;
                listener.onClick(v);
            }
        });
    }
}
