/*
 * Drives splash requests through ADManager with a single CSJ config. A failing position falls
 * through to the next one, the request timeout reports an error and keeps late ads out of the
 * container, and a channel without a provider errors without showing anything. Time passes only
 * when idle advances the main looper.
 */
package com.dorrilor.adcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrilor.adcore.base.ADCallback;
import com.dorrilor.adcore.base.IADProvider;
import com.dorrilor.adcore.impl.csj.CSJADProvider;
import com.dorrilor.adcore.bean.ADConfig;
import com.dorrilor.adcore.bean.NativeExpressADParam;
import com.dorrilor.adcore.bean.SplashADParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The splash request through the CSJ provider chain: fallback to the next position, the timeout,
 * and a channel without an SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {
    private AppCompatActivity activity;
    private FrameLayout container;
    private TextView skip;
    private final List<String> events = new ArrayList<>();
    /**
     * Logs each callback as a short string, so a test can assert the whole sequence, including
     * that nothing arrives after an error.
     */
    private final ADCallback callback = new ADCallback() {
        @Override
        public void onError(int code, String msg) {
            events.add("error " + code);
        }

        @Override
        public void onADShow() {
            events.add("show");
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        container = new FrameLayout(activity);
        skip = new TextView(activity);
        skip.setVisibility(View.GONE);
        // The timeout is set before each test on the shared instance, because several tests lower
        // it to 0.
        ADManager.getInstance().timeout(5000);
        ADManager.getInstance().init(activity, new ADConfig[]{new ADConfig("csj", "5001", "key", "android-id")});
    }

    private SplashADParam splash(String channel, String posId) {
        return new SplashADParam("splash", channel, 2, posId, container, skip, 5);
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void splashFallsThroughToTheNextPositionAndShows() {
        // The first position has an empty id and the second has 887. After one second the second
        // position's ad is in the container, the skip view is shown and a single show event is
        // logged.
        ADManager.getInstance().getSplashAD(activity, Arrays.asList(splash("csj", ""), splash("csj", "887")), callback);
        idle(1);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(Arrays.asList("show"), events);
        // Five more seconds of idling bring the complete event after show.
        idle(5);
        assertEquals(Arrays.asList("show", "complete"), events);
    }

    @Test
    public void timeoutEndsTheRequestAndDropsLaterAdEvents() {
        ADManager.getInstance().timeout(0);
        ADManager.getInstance().getSplashAD(activity, Arrays.asList(splash("csj", "887")), callback);
        idle(5);
        // Only the timeout error is logged, and no show or complete follows once the request has
        // ended.
        assertEquals(Arrays.asList("error " + IADProvider.ERROR_TIMEOUT), events);
    }

    @Test
    public void splashLoadedAfterTheTimeoutIsNotAttached() {
        ADManager.getInstance().timeout(0);
        ADManager.getInstance().getSplashAD(activity, Arrays.asList(splash("csj", "887")), callback);
        idle(5);
        // The ad that loads after the timeout is not added, and the skip view stays gone.
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, skip.getVisibility());
    }

    @Test
    public void nativeExpressAdLoadedAfterTheTimeoutIsNotShown() {
        ADManager.getInstance().timeout(0);
        // Calls the provider directly with a native express param, to check that it applies the
        // same timeout.
        new CSJADProvider(new NativeExpressADParam(new SplashADParam("feed", "csj", 3, "887", container, skip, 5)))
                .getNativeExpressAD(activity, callback);
        idle(5);
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("error " + IADProvider.ERROR_TIMEOUT), events);
    }

    @Test
    public void channelWithoutSdkGivesNoProvider() {
        // setUp configures only csj, so gdt gets no provider and the error comes with nothing
        // shown.
        ADManager.getInstance().getSplashAD(activity, Arrays.asList(splash("gdt", "887")), callback);
        idle(1);
        assertEquals(Arrays.asList("error " + ADManager.ERROR_NO_PROVIDER), events);
        assertFalse(container.getChildCount() > 0);
        assertTrue(skip.getVisibility() == View.GONE);
    }
}
