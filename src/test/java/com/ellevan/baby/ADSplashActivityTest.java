/*
 * Launches the splash activity with the app's launcher intent and checks each path it can take.
 * These are the first-launch policy dialog, opening the policy pages, a splash ad before the main
 * page, going straight to the main page when ad params are missing or broken, and denied storage
 * permissions. The agreement flag, the saved ad params and the granted permissions set before
 * launch choose the path. nextStarted consumes started intents one at a time.
 */
package com.ellevan.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alex.onekey.R;
import com.alex.onekey.main.MainActivity;
import com.alex.onekey.user.policy.UserWebViewActivity;
import com.dorrilor.adcore.ADManager;
import com.dorrilor.adcore.base.ADCallback;
import com.minolor.onekey.babybase.utils.BabySpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The splash screen's jobs, launched as the manifest and App join them.
 */
@RunWith(RobolectricTestRunner.class)
public class ADSplashActivityTest {
    /**
     * These are the two storage permissions that the ad tests grant before launch or deny in the
     * result.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The saved ad params turn ads on and hold one csj config and one position, 887, tagged
     * splash. No position is tagged reward.
     */
    private static final String AD_PARAMS = "{\"data\":{\"adshow\":\"true\","
            + "\"adConfigs\":[{\"adchannel\":\"csj\",\"appid\":\"5001\",\"appkey\":\"k\"}],"
            + "\"adParams\":[{\"adtype\":\"2\",\"posid\":\"887\",\"adchannel\":\"csj\",\"adtag\":\"splash\"}]}}";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ADHelper is a process-wide singleton: each test starts as a new process would.
        Field isInit = ADHelper.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        // Clearing isInit makes the splash run ADHelper's setup again, instead of treating it as
        // done by an earlier test.
        isInit.set(ADHelper.getInstance(), false);
    }

    private ADSplashActivity launch() {
        // Uses the launcher intent for the app's own package, so the activity starts as it would
        // from the home screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (ADSplashActivity) Robolectric.buildActivity(ADSplashActivity.class, intent).setup().get();
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Class<?> nextStarted() throws ClassNotFoundException {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Takes the next started intent off the queue and maps it to its class, or returns null
        // when nothing was started.
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchAgreeingToThePolicyOpensTheMainPage() throws Exception {
        ADSplashActivity splash = launch();
        // No agreement is stored yet, so the policy dialog is showing right after launch.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.policy_sure).performClick();
        assertTrue(BabySpUtils.getInstance(app).isAgreePolicy());
        assertEquals(MainActivity.class, nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void policyLinksOpenThePolicyPagesAndRefusingClosesTheSplash() throws Exception {
        ADSplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.policy_read_policy).performClick();
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(UserWebViewActivity.class.getName(), policy.getComponent().getClassName());
        // policy_read_policy passes type 2 to UserWebViewActivity, and policy_read_aso passes type
        // 1.
        assertEquals(2, policy.getIntExtra("type", 0));
        dialog.findViewById(R.id.policy_read_aso).performClick();
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("type", 0));

        dialog.findViewById(R.id.policy_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Refusing starts nothing, finishes the splash and leaves the agreement unset.
        assertNull(nextStarted());
        assertTrue(!BabySpUtils.getInstance(app).isAgreePolicy());
    }

    @Test
    public void laterLaunchShowsTheSplashAdThenTheMainPage() throws Exception {
        BabySpUtils.getInstance(app).setAgreePolicy(true);
        BabySpUtils.getInstance(app).saveAdParams(AD_PARAMS);
        shadowOf(app).grantPermissions(STORAGE);
        ADSplashActivity splash = launch();
        // After one second the ad is in the container and the main page has not started yet.
        idle(1);
        FrameLayout container = splash.findViewById(R.id.ad_splash_container);
        assertEquals(1, container.getChildCount());
        assertNull(nextStarted());
        // Five more seconds end the ad, and only then does MainActivity start.
        idle(5);
        assertEquals(MainActivity.class, nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutUsableAdParamsTheMainPageOpensAtOnce() throws Exception {
        BabySpUtils.getInstance(app).setAgreePolicy(true);
        shadowOf(app).grantPermissions(STORAGE);
        ADSplashActivity splash = launch();
        // With no ad params saved, MainActivity starts during launch without any idling.
        assertEquals(MainActivity.class, nextStarted());
        assertTrue(splash.isFinishing());

        // A saved config without its data block fails to parse, and the main page opens too.
        BabySpUtils.getInstance(app).saveAdParams("{\"status\":\"ok\"}");
        ADSplashActivity again = launch();
        assertEquals(MainActivity.class, nextStarted());
        assertTrue(again.isFinishing());
    }

    @Test
    public void deniedStoragePermissionSkipsTheAdAndOpensTheMainPage() throws Exception {
        BabySpUtils.getInstance(app).setAgreePolicy(true);
        BabySpUtils.getInstance(app).saveAdParams(AD_PARAMS);
        ADSplashActivity splash = launch();
        // Without granted storage permissions, the splash asks for them at launch.
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        // Both permissions are denied, which brings up an explaining dialog. Its negative button
        // gives up on the ad.
        splash.onRequestPermissionsResult(1730, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        explain.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        // The main page opens, the container stays empty and the splash finishes.
        assertEquals(MainActivity.class, nextStarted());
        FrameLayout container = splash.findViewById(R.id.ad_splash_container);
        assertEquals(0, container.getChildCount());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rewardAdWithoutItsParamsReportsTheError() {
        BabySpUtils.getInstance(app).saveAdParams(AD_PARAMS);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Loads ADHelper's ad data from the saved params, which hold only the splash position.
        ADHelper.getInstance().initADData(activity, null);
        List<Integer> errors = new ArrayList<>();
        ADHelper.getInstance().showRewardAD(activity, "reward", new ADCallback() {
            @Override
            public void onError(int code, String msg) {
                errors.add(code);
            }
        });
        // The reward tag has no position in AD_PARAMS, so the only error reported is
        // ERROR_NO_PROVIDER.
        assertEquals(Arrays.asList(ADManager.ERROR_NO_PROVIDER), errors);
    }
}
