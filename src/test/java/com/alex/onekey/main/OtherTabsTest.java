/*
 * Tests for the audio tab, a shop tab of goods, a web tab, and NewsFragment hosted outside
 * MainActivity. Media info is registered with ShadowMediaPlayer so the audio list can play a row.
 * Installing a package in the shadow package manager changes how a goods link opens. Fragments are
 * found by their index in the fragment manager, which matches the tab order each test sets up.
 */
package com.alex.onekey.main;

import static com.alex.onekey.main.MainRows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alex.onekey.main.audio.list.AudioListActivity;
import com.alex.onekey.main.news.NewsFragment;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.widget.bottombar.BottomBar;
import com.minolor.onekey.babybase.bmob.BabyAudio;
import com.minolor.onekey.babybase.bmob.BabyConfig;
import com.minolor.onekey.babybase.bmob.Goods;
import com.minolor.onekey.babybase.media.MpListUtils;
import com.minolor.onekey.babybase.utils.BabyStoryUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OtherTabsTest {

    @Test
    public void audioGroupOpensItsListWhichPlaysOneRowAtATime() {
        // Two audio rows of types 1 and 2; the list opened below shows one row.
        save(row(BabyAudio.class, "{\"title\":\"小夜曲\",\"type\":1}"), row(BabyAudio.class, "{\"title\":\"别的\",\"type\":2}"));
        // Registers a 60000 ms duration under the URL built for that title, so the shadow player
        // can load and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BabyStoryUtils.getBabyAudioUrl("小夜曲")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = startMain();
        ((BottomBar) main.findViewById(R.id.baby_bottombar)).getChildAt(1).performClick();
        idle();
        RecyclerView groups = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
        // Six groups are listed whatever audio rows are saved.
        assertEquals(6, groups.getAdapter().getItemCount());
        // Group 1 opens AudioListActivity with that group's title.
        item(groups, 1).performClick();

        AudioListActivity list = startNext(AudioListActivity.class);
        assertEquals("胎教音乐", text(list.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The first click plays the row and shows its flag. A second click on the same row stops
        // playback and hides the flag with INVISIBLE, which keeps its space.
        item(rows, 0).findViewById(R.id.root_layout).performClick();
        idle();
        assertEquals(View.VISIBLE, item(rows, 0).findViewById(R.id.iv_play_flag).getVisibility());
        assertTrue(MpListUtils.getInstance().getMediaPlayerUtils().isPlayer());

        item(rows, 0).findViewById(R.id.root_layout).performClick();
        idle();
        assertEquals(View.INVISIBLE, item(rows, 0).findViewById(R.id.iv_play_flag).getVisibility());
        assertFalse(MpListUtils.getInstance().getMediaPlayerUtils().isPlayer());
    }

    @Test
    public void audioGridKeepsItsSixGroupsWhenItsViewIsRebuilt() {
        MainActivity main = startMain();
        Fragment audio = main.getSupportFragmentManager().getFragments().get(1);
        // Detaching and attaching destroy and rebuild the fragment's view; the new RecyclerView
        // must still list six groups.
        main.getSupportFragmentManager().beginTransaction().detach(audio).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(audio).commitNow();
        RecyclerView groups = audio.getView().findViewById(R.id.recycler_view);
        assertEquals(6, groups.getAdapter().getItemCount());
    }

    @Test
    public void shopGoodsOpenTaobaoOrElseTheBrowserAndWebTabsLoadTheirPage() {
        BabyConfig config = row(BabyConfig.class, "{\"packageName\":\"com.alex.onekey\",\"channel\":\"onekey_huawei\"}");
        // The native shop tab sits at position 0 and the web name tab at position 1, so fragment 0
        // holds the goods and fragment 1 the web page.
        config.setBottomTabs("{\"bottomTabs\":[{\"tags\":\"shop\",\"title\":\"好物\",\"type\":\"native\",\"show\":true,\"position\":0},"
                + "{\"tags\":\"name\",\"title\":\"起名\",\"type\":\"web\",\"url\":\"https://name.example/\",\"show\":true,\"position\":1}]}");
        save(config, row(Goods.class, "{\"goodsName\":\"奶瓶\",\"goodsPrice\":\"19.9\",\"goodsSales\":\"100\",\"couponPrice\":\"5\","
                        + "\"goodsUrl\":\"https://item.taobao.com/item.htm?id=1\"}"),
                row(Goods.class, "{\"goodsName\":\"围兜\",\"goodsUrl\":\"https://item.taobao.com/item.htm?id=2\"}"));
        MainActivity main = startMain();

        Fragment web = main.getSupportFragmentManager().getFragments().get(1);
        assertEquals("起名", text(web.getView(), R.id.tv_title));
        assertEquals("https://name.example/", shadowOf((WebView) web.getView().findViewById(R.id.xWebView)).getLastLoadedUrl());

        RecyclerView goods = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        assertEquals(2, goods.getAdapter().getItemCount());
        // The price gets a currency sign prefix, and couponPrice 5 fills the coupon text. The
        // second goods row has no couponPrice, so that view is GONE.
        assertEquals("￥19.9", text(item(goods, 0), R.id.tv_price));
        assertEquals("领券立减5元", text(item(goods, 0), R.id.tv_lijian));
        assertEquals(View.GONE, item(goods, 1).findViewById(R.id.tv_lijian).getVisibility());

        // With no matching app installed, the click starts a view intent for the goods URL with no
        // package set.
        item(goods, 0).findViewById(R.id.ll_root).performClick();
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals("https://item.taobao.com/item.htm?id=1", browser.getDataString());
        assertNull(browser.getPackage());

        // Once com.taobao.taobao is installed, the same click replaces the https scheme with
        // taobao and targets that package.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(app().getPackageManager()).installPackage(taobao);
        item(goods, 0).findViewById(R.id.ll_root).performClick();
        Intent app = shadowOf(app()).getNextStartedActivity();
        assertEquals("taobao://item.taobao.com/item.htm?id=1", app.getDataString());
        assertEquals("com.taobao.taobao", app.getPackage());
    }

    @Test
    public void newsFragmentWorksWhereItIsHosted() {
        // A plain FragmentActivity hosts the fragment at android.R.id.content, so this test does
        // not depend on MainActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsFragment news = new NewsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        idle();
        RecyclerView recycler = news.getView().findViewById(R.id.news_recycler);
        assertTrue(recycler.getLayoutManager() instanceof LinearLayoutManager);
        QMUIRelativeLayout toolbar = news.getView().findViewById(R.id.toolbar_layout);
        // The toolbar's shadow elevation is expected to equal 3 dp converted to pixels for this
        // host.
        assertEquals(OsUtils.dp2px(host, 3.0f), toolbar.getShadowElevation());
    }
}
