/*
 * Tests Updater against config rows that each test saves through Bmob: loading bottom tabs and ad
 * parameters, deciding on an update, showing UpdateDialog, and starting a market link or an in-app
 * download. Every answer arrives on the main looper, so each test drains it before asserting. The
 * rows that count use package com.alex.onekey and one channel. Rows for another channel or package
 * are saved beside them to show they are ignored. The download test alone starts a MockWebServer,
 * which tearDown shuts down.
 */
package com.minolor.onekey.babybase.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.calvilia.common.widget.R;
import com.calvilia.common.widget.UpdateDialog;
import com.minolor.onekey.babybase.bmob.BabyConfig;
import com.minolor.onekey.babybase.bmob.BmobConst;
import com.minolor.onekey.babybase.bmob.BottomTabsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {

    private Activity activity;
    /**
     * Set only by the download test, hence the null check in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both the saves below and the queries inside Updater need Bmob initialised with the app.
        Bmob.initialize(app, BmobConst.BMOB_ID);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * Queues every save first and then drains the looper once. Any row whose save reports an error
     * fails the assertion in its callback.
     */
    private static void saveAll(BmobObject... rows) {
        for (BmobObject row : rows) {
            row.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    assertEquals(null, e);
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an unsaved row for this app's package with the given channel and version. The title
     * is what the update dialog shows as its heading.
     */
    private static BabyConfig config(String channel, String version) {
        BabyConfig config = new BabyConfig();
        config.setPackageName("com.alex.onekey");
        config.setChannel(channel);
        config.setVersion(version);
        config.setTitle("新版本 " + version);
        config.setMessage("修复了一些问题");
        return config;
    }

    @Test
    public void remoteConfigOfThisChannelGivesTabsAndAdParams() {
        // A row for another channel with a single tab and ads switched off; none of its values
        // should show up below.
        BabyConfig other = config("onekey_xiaomi", "1.0.0")
                .setBottomTabs("{\"bottomTabs\":[{\"tags\":\"me\",\"title\":\"别的\",\"type\":\"native\",\"show\":true}]}");
        other.setAdparams("{\"data\":{\"adshow\":\"false\"}}");
        BabyConfig mine = config("onekey_huawei", "1.0.0")
                .setBottomTabs("{\"bottomTabs\":[{\"tags\":\"home\",\"title\":\"首页\",\"type\":\"native\",\"show\":true,\"position\":0},"
                        + "{\"tags\":\"shop\",\"title\":\"商城\",\"type\":\"web\",\"url\":\"https://shop.example\",\"show\":true,\"position\":1}]}");
        // Kept as a variable so it can be compared with what ends up stored in BabySpUtils.
        String adParams = "{\"data\":{\"adshow\":\"true\",\"isUserSelfAD\":true,\"adParams\":[{\"adtype\":\"2\",\"posid\":\"p1\"}]}}";
        mine.setAdparams(adParams);
        saveAll(other, mine);

        Updater updater = new Updater(activity);
        List<List<BottomTabsBean.BottomTabs>> results = new ArrayList<>();
        updater.getBottomTabs(results::add);
        // Reset before the call, so the true read afterwards must come from isUserSelfAD in the
        // loaded ad params.
        LoginUtils.setIsUserSelfAD(false);
        updater.updateAdParams();
        // One drain answers both the tabs query and the ad params query.
        shadowOf(Looper.getMainLooper()).idle();

        List<BottomTabsBean.BottomTabs> tabs = results.get(0);
        // Two tabs come from the matching row, not the single tab of the other channel. The second
        // tab keeps its web url.
        assertEquals(2, tabs.size());
        assertEquals("home", tabs.get(0).getTags());
        assertEquals("https://shop.example", tabs.get(1).getUrl());
        assertTrue(LoginUtils.isUserSelfAD());
        // The raw ad JSON is stored unchanged.
        assertEquals(adParams, BabySpUtils.getInstance(activity).getAdParams());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndOlderDoesNot() {
        // With the stored version at 1.0.0, the check answers onNeedNotUpdate and no dialog
        // appears.
        BabyConfig row = config("onekey_huawei", "1.0.0");
        saveAll(row);
        Updater updater = new Updater(activity);
        List<String> answers = new ArrayList<>();
        Updater.OnUpdateListener listener = new Updater.OnUpdateListener() {
            @Override
            public void onNeedUpdate(String newVersion, boolean isForceUpdate, boolean isToMarket,
                                     String marketPackageName, String newVersionUrl) {
                answers.add(newVersion);
                // The listener starts the update with the row's forceUpdate flag, which shows the
                // dialog.
                updater.startUpdate(isForceUpdate);
            }

            @Override
            public void onNeedNotUpdate() {
                answers.add("none");
            }
        };
        updater.checkUpdate(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("none", answers.get(0));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The same saved row is raised to 1.0.10 and updated with no listener, so the second check
        // finds a newer version.
        row.setVersion("1.0.10");
        row.setTitle("新版本 1.0.10");
        row.update(null);
        updater.checkUpdate(listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1.0.10", answers.get(1));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本 1.0.10", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
        // This row leaves forceUpdate unset, and the cancel button is shown with the text 稍后.
        assertEquals("稍后", ((TextView) dialog.findViewById(R.id.update_cancel)).getText().toString());
    }

    @Test
    public void updateCheckReadsOnlyThisAppsChannelRow() {
        // Three rows: another package at 9.9.9 on the same channel, another channel at 9.9.8, and
        // this app's row at 1.0.0. Only the last one is read, so the answer is none.
        BabyConfig otherApp = config("onekey_huawei", "9.9.9");
        otherApp.setPackageName("com.other.app");
        saveAll(otherApp, config("onekey_xiaomi", "9.9.8"), config("onekey_huawei", "1.0.0"));
        List<String> answers = new ArrayList<>();
        new Updater(activity).checkUpdate(new Updater.OnUpdateListener() {
            @Override
            public void onNeedUpdate(String v, boolean force, boolean toMarket, String market, String url) {
                answers.add(v);
            }

            @Override
            public void onNeedNotUpdate() {
                answers.add("none");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[none]", answers.toString());
    }

    @Test
    public void queriesAnsweringAfterOnDestroyDoNotCrash() {
        saveAll(config("onekey_huawei", "9.0.0"));
        Updater updater = new Updater(activity);
        // Null listeners are passed and onDestroy is called before the drain. The answers then
        // arrive after destroy, and the test passes only if they are dropped without an exception.
        updater.checkUpdate(null);
        updater.getBottomTabs(null);
        updater.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void malformedStoredTabsAreFetchedAgain() {
        saveAll(config("onekey_huawei", "1.0.0").setBottomTabs("{\"bottomTabs\":[{\"tags\":\"home\",\"show\":true}]}"));
        // A truncated JSON string and an empty object are each stored as cached tabs. Both times
        // Updater still returns the row's home tab.
        for (String stored : new String[]{"{\"bottomTabs\":", "{}"}) {
            BabySpUtils.getInstance(activity).saveBottomBars(stored);
            List<List<BottomTabsBean.BottomTabs>> results = new ArrayList<>();
            new Updater(activity).getBottomTabs(results::add);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("home", results.get(0).get(0).getTags());
        }
    }

    /** Checks for an update as MainActivity does, starting it when one is needed. */
    private void checkAndStartUpdate() {
        // A fresh Updater whose listener starts the update right away with the row's forceUpdate
        // flag.
        Updater updater = new Updater(activity);
        updater.checkUpdate(new Updater.OnUpdateListener() {
            @Override
            public void onNeedUpdate(String v, boolean force, boolean toMarket, String market, String url) {
                updater.startUpdate(force);
            }

            @Override
            public void onNeedNotUpdate() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void marketUpdateOpensTheNamedMarket() {
        BabyConfig config = config("onekey_huawei", "2.0");
        // With updateToMarket set, OK opens a market details link for this app's package and
        // addresses the intent to the named market package.
        config.setUpdateToMarket(true);
        config.setMarketPackageName("com.huawei.appmarket");
        saveAll(config);
        checkAndStartUpdate();

        ShadowDialog.getLatestDialog().findViewById(R.id.update_ok).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.alex.onekey", intent.getDataString());
        assertEquals("com.huawei.appmarket", intent.getPackage());
    }

    @Test
    public void inAppDownloadReachesTheInstaller() throws Exception {
        // Fills 50000 bytes by cycling through every byte value, so a truncated or altered
        // download fails the array comparison.
        byte[] apk = new byte[50000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        server.start();
        BabyConfig config = config("onekey_huawei", "1.1.0");
        config.setForceUpdate(true);
        // forceUpdate hides the cancel button. The last path segment of the URL becomes the saved
        // file's name.
        config.setUpdateUrl(server.url("/baby-1.1.0.apk").toString());
        saveAll(config);
        checkAndStartUpdate();
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.update_cancel).isShown());

        dialog.findViewById(R.id.update_ok).performClick();
        Intent install = null;
        // The download finishes off the main thread, so the test polls: sleep 20 ms, drain the
        // looper and look for a started activity, for at most 10 seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (install == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(install);
        // The installer is reached through an ACTION_VIEW intent with the APK MIME type, on a URI
        // ending in the file name.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("baby-1.1.0.apk"));
        assertEquals("下载进度：100%", ((TextView) dialog.findViewById(R.id.update_message)).getText().toString());
        // The file lands under download in external storage and must match the served bytes
        // exactly.
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "download/baby-1.1.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
