/*
 * Connects the presenters to a real Retrofit stack whose base URL is a MockWebServer started on
 * the host and port of BabyApi.HOST. RxJava's IO and main schedulers are swapped for trampoline,
 * so each presenter call finishes before the next line runs. Each test queues responses in the
 * order the presenter will ask for them, then reads the request paths back with takeRequest. The
 * fake views append tagged strings to the shared calls list, so a single toString comparison
 * checks both what was reported and in what order. The DBHelper is a stub whose like answer comes
 * from the liked field.
 */
package com.alex.onekey.baby.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alex.onekey.R;
import com.alex.onekey.baby.activity.PicShowActivity;
import com.alex.onekey.baby.adapter.KnowledgeAdapter;
import com.alex.onekey.baby.adapter.StoryAdapter;
import com.alex.onekey.baby.bean.KnowledgeBean;
import com.alex.onekey.baby.bean.PicBean;
import com.alex.onekey.baby.bean.RealmLikeBean;
import com.alex.onekey.baby.bean.StoryBean;
import com.alex.onekey.baby.contract.PicContract;
import com.alex.onekey.baby.contract.StoryContract;
import com.alex.onekey.baby.contract.StoryDetailContract;
import com.alex.onekey.baby.fragment.BabyPicFragment;
import com.alex.onekey.di.module.HttpModule;
import com.alex.onekey.model.DataManager;
import com.alex.onekey.model.db.DBHelper;
import com.alex.onekey.model.http.RetrofitHelper;
import com.alex.onekey.model.http.api.BabyApi;
import com.alex.onekey.model.http.api.PicApi;
import com.alex.onekey.model.http.api.ZHApi;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

/**
 * The older screens' presenters against pages served on loopback: parsing, paging, the error
 * path and the like state; and a list as its host starts it, from the host the build names.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyPresenterTest {

    private MockWebServer server;
    private DataManager dataManager;
    /**
     * Log of view callbacks and like lookups in the order they happened; JUnit builds a new test
     * instance for each test, so each test starts with it empty.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Value the stub's queryLikeId returns; set it before getLikeData to choose the like state
     * reported.
     */
    private boolean liked;

    @Before
    public void setUp() throws Exception {
        // With trampoline, subscribeOn and observeOn work runs on the calling thread, so results
        // are already delivered when the asserts run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new MockWebServer();
        HttpUrl host = HttpUrl.get(BabyApi.HOST);
        // The server takes the same host and port as BabyApi.HOST, so URLs built from that
        // constant, and not only the Retrofit base URL, reach it too; start fails if that port is
        // busy.
        server.start(InetAddress.getByName(host.host()), host.port());
        Retrofit retrofit = HttpModule.createRetrofit(new OkHttpClient(), server.url("/").toString());
        RetrofitHelper http = new RetrofitHelper(retrofit.create(ZHApi.class),
                retrofit.create(BabyApi.class), retrofit.create(PicApi.class));
        // Stub with no storage: inserts and deletes do nothing, the like list is empty, and each
        // lookup is logged as "query id" before answering with liked.
        DBHelper db = new DBHelper() {
            public void insertLikeBean(RealmLikeBean bean) { }
            public void deleteLikeBean(String id) { }
            public boolean queryLikeId(String id) { calls.add("query " + id); return liked; }
            public List<RealmLikeBean> getLikeList() { return Collections.emptyList(); }
        };
        dataManager = new DataManager(http, db);
    }

    @After
    public void tearDown() throws Exception {
        // The plugin handlers are static, so they are reset here; otherwise later tests in the
        // same JVM would keep the trampoline schedulers.
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Queues a 200 response with this body; MockWebServer answers requests first in, first out.
     */
    private void serve(String html) {
        server.enqueue(new MockResponse().setBody(html));
    }

    /**
     * Shared view callbacks for the fake views; stateLoading and stateMain record nothing, so they
     * never show up in calls.
     */
    private abstract class Recorder {
        public void showErrorMsg(String msg) { calls.add("msg " + msg); }
        public void stateError() { calls.add("stateError"); }
        public void stateEmpty() { calls.add("stateEmpty"); }
        public void stateLoading() { }
        public void stateMain() { }
    }

    private class StoryView extends Recorder implements StoryContract.View {
        public void showListData(List<StoryBean> list) { calls.add("list " + describe(list)); }
        public void showMoreData(List<StoryBean> list) { calls.add("more " + describe(list)); }
        public void showError() { calls.add("showError"); }
    }

    /**
     * Each bean becomes "title|info|infoUrl|imgUrl;" and an empty list becomes "", which is why an
     * empty page is logged as "list " with a trailing space.
     */
    private static String describe(List<StoryBean> list) {
        StringBuilder sb = new StringBuilder();
        for (StoryBean b : list) {
            sb.append(b.title).append('|').append(b.info).append('|').append(b.infoUrl).append('|')
                    .append(b.imgUrl).append(';');
        }
        return sb.toString();
    }

    @Test
    public void storyListParsesFirstPageThenAppendsTheNext() throws Exception {
        StoryPresenter presenter = new StoryPresenter(dataManager);
        presenter.attachView(new StoryView());
        serve("<ul class='list-conBox-ul'><li><a href='/s/1.html'><img src='1.jpg'></a>"
                + "<div><a class='title'>小兔子</a><p class='info'>乖乖</p></div></li></ul>");
        // Because calls are synchronous, each serve must come just before the call that uses it;
        // queuing both pages first would still work, since requests take responses in order.
        presenter.getStoryData();
        serve("<ul class='list-conBox-ul'><li><a href='/s/2.html'><img src='2.jpg'></a>"
                + "<div><a class='title'>大灰狼</a><p class='info'>开门</p></div></li></ul>");
        presenter.getMoreData();

        // The first page uses the bare list path and the next one is List_2.html, so paging counts
        // on from 2.
        assertEquals("/jiaoyu/tj/tjgs/", server.takeRequest().getPath());
        assertEquals("/jiaoyu/tj/tjgs/List_2.html", server.takeRequest().getPath());
        assertEquals("[list 小兔子|乖乖|/s/1.html|1.jpg;, more 大灰狼|开门|/s/2.html|2.jpg;]",
                calls.toString());
    }

    @Test
    public void storyListFailureShowsErrorAndMessage() {
        StoryPresenter presenter = new StoryPresenter(dataManager);
        presenter.attachView(new StoryView());
        server.enqueue(new MockResponse().setResponseCode(500));
        presenter.getStoryData();

        // A 500 is reported as showError followed by the failure message, and no list callback is
        // made.
        assertEquals("[showError, msg 加载失败，请稍后重试~]", calls.toString());
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        StoryPresenter presenter = new StoryPresenter(dataManager);
        presenter.attachView(new StoryView());
        serve("<ul></ul>");
        presenter.getStoryData();
        server.enqueue(new MockResponse().setResponseCode(500));
        presenter.getMoreData();
        serve("<ul></ul>");
        presenter.getMoreData();
        // Discards the first-page request; the next two both ask for List_2.html, which shows the
        // page number does not advance after a failed page.
        server.takeRequest();
        assertEquals("/jiaoyu/tj/tjgs/List_2.html", server.takeRequest().getPath());
        assertEquals("/jiaoyu/tj/tjgs/List_2.html", server.takeRequest().getPath());
        // Two empty pages give "list " and "more ", with the error pair from the failed page
        // between them.
        assertEquals("[list , showError, msg 加载失败，请稍后重试~, more ]", calls.toString());
    }

    @Test
    public void adaptersShowTheListTheyAreLoadedWith() {
        StoryAdapter stories = new StoryAdapter(R.layout.adapter_story, new ArrayList<>());
        // load puts in two items and loadData adds one more, which gives the count of three below.
        stories.load(new ArrayList<>(Arrays.asList(new StoryBean(), new StoryBean())));
        stories.loadData(Collections.singletonList(new StoryBean()));
        // Built with a null list, the adapter still takes a list through load.
        KnowledgeAdapter knowledge = new KnowledgeAdapter(R.layout.adapter_knowledge, null);
        knowledge.load(Arrays.asList(new KnowledgeBean(), new KnowledgeBean()));

        assertEquals(3, stories.getItemCount());
        assertEquals(2, knowledge.getItemCount());
    }

    @Test
    public void storyDetailStylesParagraphsAndReportsLikeState() {
        StoryDetailPresenter presenter = new StoryDetailPresenter(dataManager);
        List<String> html = new ArrayList<>();
        List<Boolean> likes = new ArrayList<>();
        presenter.attachView(new StoryDetailViewImpl(html, likes));
        StoryBean bean = new StoryBean();
        bean.infoUrl = "/s/1.html";

        // nothing loaded yet: saving is refused
        presenter.insertData();
        // A body with a link and an image: the presenter rewrites the href to ### and the image
        // width to 0, removes the external URL, and adds an indent style to the paragraph.
        serve("<div class='detail-box'><p>从前<a href='http://x'>有</a><img src='a.jpg'></p></div>");
        presenter.getContent(bean);
        // A page with no detail-box adds showError plus the download message and no second entry
        // in html.
        serve("<div>no story here</div>");
        presenter.getContent(bean);
        liked = true;
        // Looks up the given URL in the stub, which logs "query /s/1.html" and returns liked,
        // true, which goes on to setLikeButtonState.
        presenter.getLikeData("/s/1.html");

        assertEquals(1, html.size());
        String p = html.get(0);
        assertTrue(p, p.startsWith("<p style=\"text-indent:2em;"));
        assertTrue(p, p.contains("href=\"###\"") && p.contains("width=\"0\"") && !p.contains("http://x"));
        assertEquals("[msg 收藏失败, showError, msg 下载错误咯，请重试O(∩_∩)O~ , query /s/1.html]",
                calls.toString());
        assertEquals(Collections.singletonList(true), likes);
    }

    private class StoryDetailViewImpl extends Recorder implements StoryDetailContract.View {
        private final List<String> html;
        private final List<Boolean> likes;

        StoryDetailViewImpl(List<String> html, List<Boolean> likes) {
            this.html = html;
            this.likes = likes;
        }

        public void showContent(String content) { html.add(content); }
        public void showError() { calls.add("showError"); }
        public void setLikeButtonState(boolean isLike) { likes.add(isLike); }
    }

    @Test
    public void picturesParsedAndFailureGoesToErrorState() {
        PicPresenter presenter = new PicPresenter(dataManager);
        List<PicBean> shown = new ArrayList<>();
        presenter.attachView(new PicViewImpl(shown));
        serve("<ul class='pic-list2 martop clearfix'><li class='photo-list-padding'>"
                + "<a href='/p/1.html' title='宝宝'><img src='p1.jpg'></a></li></ul>");
        // This first load shows one picture; the 404 after it gives stateError.
        presenter.loadBabyPic();
        server.enqueue(new MockResponse().setResponseCode(404));
        presenter.loadBabyPic();
        // After detachView, the third response reaches no view: shown keeps one entry and calls
        // holds only the 404's stateError.
        presenter.detachView();
        serve("<ul></ul>");
        presenter.loadBabyPic();

        assertEquals(1, shown.size());
        assertEquals("/p/1.html|宝宝|p1.jpg", shown.get(0).infoUrl + "|" + shown.get(0).title + "|" + shown.get(0).picUrl);
        assertEquals("[stateError]", calls.toString());
    }

    private class PicViewImpl extends Recorder implements PicContract.View {
        private final List<PicBean> shown;

        PicViewImpl(List<PicBean> shown) {
            this.shown = shown;
        }

        public void showBabyPic(List<PicBean> list) { shown.addAll(list); }
    }

    @Test
    public void pictureListFromItsHostShowsRowsAndOpensOneAndRefreshesInPlace() throws Exception {
        // results come back through the main looper, as when a host starts the fragment
        RxAndroidPlugins.reset();
        String twoPictures = "<ul class='pic-list2 martop clearfix'><li class='photo-list-padding'>"
                + "<a href='/p/1.html' title='宝宝'><img src='p1.jpg'></a></li><li class='photo-list-padding'>"
                + "<a href='/p/2.html' title='妈妈'><img src='p2.jpg'></a></li></ul>";
        serve(twoPictures);
        // A plain AppCompatActivity hosts the fragment, so the test covers only what the fragment
        // does on its own.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BabyPicFragment()).commitNow();
        // 100 ms of looper time lets the posted result and the RecyclerView layout run, so view
        // holders exist for the click below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = host.findViewById(R.id.view_main);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping position 1 must open PicShowActivity with the second parsed bean as the "bean"
        // extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(PicShowActivity.class.getName(), detail.getComponent().getClassName());
        PicBean bean = (PicBean) detail.getSerializableExtra("bean");
        assertEquals("/p/2.html|妈妈|p2.jpg", bean.infoUrl + "|" + bean.title + "|" + bean.picUrl);

        // pull to refresh: the same two pictures again, shown once
        serve(twoPictures);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection calls the same onRefresh a pull gesture would, and this breaks if that field
        // name changes.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(host.findViewById(R.id.refresh))).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Still two after the same page arrives again, so a refresh replaces the rows instead of
        // appending them.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
