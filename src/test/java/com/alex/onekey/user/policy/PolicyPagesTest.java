/*
 * Tests the web pages for the service agreement and privacy policy, and the service list page.
 * Before the policy is agreed, the built-in page for the huawei channel loads. After that, a
 * BabyPrivacy row for channel onekey_huawei supplies the address, and a missing row or missing
 * field falls back to the built-in page. The list test checks the page type each entry starts, and
 * that the ad switch starts on and turns the stored setting off.
 */
package com.alex.onekey.user.policy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alex.onekey.user.R;
import com.alex.onekey.user.UserPages;
import com.google.gson.Gson;
import com.minolor.onekey.babybase.bmob.BabyPrivacy;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.suke.widget.SwitchButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PolicyPagesTest {

    @BeforeClass
    public static void loopbackHost() {
        // Set once before any test in the class, to a loopback host on port 9.
        System.setProperty("onekey.host", "127.0.0.1:9");
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The last address the page's WebView was asked to load, as its shadow records it.
     */
    private static String loaded(ActivityController<UserWebViewActivity> page) {
        return shadowOf((WebView) page.get().findViewById(R.id.id_webview)).getLastLoadedUrl();
    }

    @Test
    public void policyPagesLoadTheChannelsAddresses() {
        UserPages pages = new UserPages();
        // before the policy is agreed to, the built-in page
        ActivityController<UserWebViewActivity> before = pages.open("User_Start_Service_Association_Page");
        // Only the end of the address is checked: the file for the huawei channel.
        assertTrue(loaded(before).endsWith("/onekey/association/association_huawei.html"));

        // Agreeing to the policy is what lets the saved rows be used on the next openings.
        BabySpUtils.getInstance(RuntimeEnvironment.getApplication()).setAgreePolicy(true);
        Gson gson = new Gson();
        // The onekey_other row is saved first, so the page must choose by channel rather than take
        // the first row.
        UserPages.save(gson.fromJson("{\"channel\":\"onekey_other\",\"service\":\"http://127.0.0.1/other.html\"}", BabyPrivacy.class));
        UserPages.save(gson.fromJson("{\"channel\":\"onekey_huawei\",\"service\":\"http://127.0.0.1/service.html\"}", BabyPrivacy.class));

        ActivityController<UserWebViewActivity> service = pages.open("User_Start_Service_Association_Page");
        assertEquals("用户服务协议", ((TextView) service.get().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1/service.html", loaded(service));

        // no privacy address for the channel: the built-in one
        ActivityController<UserWebViewActivity> privacy = pages.open("User_Start_Privacy_Policy_Page");
        assertEquals("隐私政策", ((TextView) privacy.get().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(loaded(privacy).endsWith("/onekey/privacy/privacy_huawei.html"));
    }

    @Test
    public void noRowForTheChannelLoadsTheBuiltInPage() {
        UserPages pages = new UserPages();
        BabySpUtils.getInstance(RuntimeEnvironment.getApplication()).setAgreePolicy(true);
        // The policy is agreed, but only a row for another channel exists.
        UserPages.save(new Gson().fromJson("{\"channel\":\"onekey_other\",\"service\":\"http://127.0.0.1/other.html\"}", BabyPrivacy.class));

        ActivityController<UserWebViewActivity> service = pages.open("User_Start_Service_Association_Page");
        assertTrue(loaded(service).endsWith("/onekey/association/association_huawei.html"));
    }

    @Test
    public void serviceListOpensThePagesAndTheAdSwitch() {
        UserPages pages = new UserPages();
        ActivityController<UserServiceActivity> list = pages.open("User_Start_User_Service_Page");
        list.get().findViewById(R.id.service_l).performClick();
        // getNextStartedActivity removes each intent, so each check reads the one the last tap
        // started.
        assertEquals(1, nextStarted().getIntExtra("type", 0));
        list.get().findViewById(R.id.privacy_l).performClick();
        assertEquals(2, nextStarted().getIntExtra("type", 0));
        list.get().findViewById(R.id.service_ad).performClick();
        // The ad entry's intent is built into an activity so its switch can be used.
        ActivityController<?> ad = UserPages.start(nextStarted());

        SwitchButton button = ad.get().findViewById(R.id.switch_button);
        assertTrue(button.isChecked());
        button.toggle();
        // Advances the looper a second so work posted after the toggle runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(button.isChecked());
        // Turning the switch off stores false in BabySpUtils.
        assertFalse(BabySpUtils.getInstance(RuntimeEnvironment.getApplication()).isAdAct());
    }
}
