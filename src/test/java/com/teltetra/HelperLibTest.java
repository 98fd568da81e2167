/*
 * Checks the in-house helper library under Robolectric, driving each feature through its real code
 * with synthetic touches, explicit measure and layout passes, and a local HTTP server. Before each
 * test a com.sun HttpServer on an OS-chosen port serves two contexts. /ex/ echoes the request,
 * fails on /fail and delays on /slow. /img/ returns a generated PNG. Counters record how many
 * requests reached the server, so a test can prove that cached or offline work sent nothing. Work
 * that background threads post back to the main looper is collected by waitFor, which idles that
 * looper in a loop until a check holds or ten seconds pass.
 */
package com.teltetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.dialog.LoadingProgressDialog;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.teltetra.broadcast.NetworkBroadcastReceiver;
import com.teltetra.exchange.ExchangeBean;
import com.teltetra.fg.FGBaseFragment;
import com.teltetra.fg.FGBaseFragmentActivity;
import com.teltetra.utils.DateUtils;
import com.teltetra.utils.ImageSpecialLoader;
import com.teltetra.view.base.ImageBrowseView;
import com.teltetra.view.base.ScrollViewLazy;
import com.teltetra.view.base.TouchImageToDarkView;
import com.teltetra.view.base.UnClickTransparentImgView;
import com.zj.adapter.ChooseTypeAdapter;
import com.zj.adapter.PhotoAdapter;
import com.zj.bean.PhotoBean;
import com.zj.bean.TypeBean;
import com.zj.util.Constants;
import com.zj.view.IOnRecyclerItemListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The jobs of the in-house helper library, each through the helper's own code; HTTP goes to
 * a local server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class HelperLibTest {

    /**
     * Started in startServer and stopped in stopServer, so each test gets its own server.
     */
    private HttpServer server;
    private String base;
    /**
     * Incremented on the server's handler thread and read on the test thread, hence atomic. The
     * image tests use it to show that a second load of the same URL is served from the cache
     * folder.
     */
    private final AtomicInteger imageRequests = new AtomicInteger();
    /**
     * Counts every /ex/ request, failed ones included, because the increment comes before the
     * /fail check. The offline check compares it before and after a start call.
     */
    private final AtomicInteger exchangeRequests = new AtomicInteger();
    /**
     * Bytes of a blank 64x48 RGB PNG. It is served by /img/ and /held/ and also written to local
     * files, so network and file loads decode the same picture.
     */
    private byte[] png;

    @Before
    public void startServer() throws IOException {
        // Built before any handler is registered, because the /img/ handler replies with it.
        png = pngBytes(64, 48);
        // Port 0 lets the OS pick a free port. A backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A context path matches every request path that begins with it, so /ex/get, /ex/post,
        // /ex/form, /ex/fail and /ex/slow all reach this handler.
        server.createContext("/ex/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                exchangeRequests.incrementAndGet();
                // The body is always drained, even on the failing path, and decoded as UTF-8 for
                // the echo below.
                String body = new String(readAll(ex.getRequestBody()), "UTF-8");
                // A path ending in /fail gets status 500 with an empty body. The exchange test
                // expects such a request to arrive with status -1 and null content.
                if (ex.getRequestURI().getPath().endsWith("/fail")) {
                    reply(ex, 500, new byte[0]);
                    return;
                }
                // Holding a /slow request for 300 ms keeps it in flight long enough for the test
                // to pause the activity while it runs.
                if (ex.getRequestURI().getPath().endsWith("/slow")) {
                    sleep(300);
                }
                // The reply is method, raw query and body joined by single spaces. For GET
                // /ex/get?id=7 with no body this gives "GET id=7 " with a trailing space. For a
                // POST to /ex/post it gives "POST null name=a", because getRawQuery returns null
                // and string concatenation writes it as "null".
                reply(ex, 200, (ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " " + body).getBytes("UTF-8"));
            }
        });
        // Any path under /img/ gets the same PNG. The file name in the URL only matters to the
        // loader's cache.
        server.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                imageRequests.incrementAndGet();
                reply(ex, 200, png);
            }
        });
        server.start();
        // getAddress reports the port actually bound, not the 0 that was asked for.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once, without waiting for open exchanges such as a held /held/
        // request.
        server.stop(0);
    }

    // ---------------------------------------------------------------- 1. background exchange

    public static class ExchangeActivity extends WWBaseActivity {
        /**
         * Records the order in which the hooks run. It is synchronized because onParseDataRun adds
         * to it from the worker thread while the test thread reads it.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        /**
         * The name of the thread that ran onParseDataRun. It is volatile because it is written on
         * the worker and read on the test thread.
         */
        volatile String parsedOn;
        /**
         * The bean handed to onAfterUIRun. waitFor polls for it to become non-null.
         */
        volatile ExchangeBean after;
        /**
         * The flag handed to onCancelLoad. The pause check expects it to equal the cancelled
         * bean's action.
         */
        volatile String cancelled;

        /**
         * "before" is recorded ahead of the super call, so it is the first entry even if super
         * posts further work.
         */
        @Override
        public void beforeThreadRun() {
            calls.add("before");
            super.beforeThreadRun();
        }

        @Override
        public void onParseDataRun(ExchangeBean bean) {
            parsedOn = Thread.currentThread().getName();
            calls.add("parse");
        }

        @Override
        public void onAfterUIRun(ExchangeBean bean) {
            // super runs first, and after is set only after "after" is added. A poll that sees
            // after non-null therefore already sees the full call list.
            super.onAfterUIRun(bean);
            calls.add("after");
            after = bean;
        }

        @Override
        public void onCancelLoad(String flag) {
            // As in onAfterUIRun, the flag that waitFor polls on is written last.
            super.onCancelLoad(flag);
            calls.add("cancel");
            cancelled = flag;
        }
    }

    /**
     * Resets the recorded state, sets the request type, starts the exchange and pumps the main
     * looper until onAfterUIRun delivers a bean, then returns that bean. In this test, type "1" is
     * paired with GET, "2" with POST and "3" with a form carrying files.
     */
    private ExchangeBean runExchange(ExchangeActivity a, String type, ExchangeBean bean) {
        // Without clearing after, waitFor would return at once with the previous exchange's bean.
        a.calls.clear();
        a.after = null;
        a.exchangeBase.setRequestType(type);
        a.exchangeBase.start(a, bean);
        waitFor(new Check() {
            public boolean ok() {
                return a.after != null;
            }
        });
        return a.after;
    }

    @Test
    public void exchangeRunsRequestsOffTheScreenThread() throws Exception {
        // setup() takes the activity through create, start and resume, so the pause later in the
        // test is a real transition.
        ActivityController<ExchangeActivity> controller = Robolectric.buildActivity(ExchangeActivity.class).setup();
        final ExchangeActivity a = controller.get();
        // A dialog is attached so the test can see it shown during a request and hidden
        // afterwards.
        LoadingProgressDialog dialog = new LoadingProgressDialog(a);
        a.setLoadingDialog(dialog);

        // GET: before on the screen thread (dialog up), parse on the worker, after back on the screen thread
        ExchangeBean get = bean("get", base + "/ex/get?id=7", null);
        // The GET run is spelled out rather than going through runExchange so the state can be
        // checked between start and completion.
        a.exchangeBase.setRequestType("1");
        a.exchangeBase.start(a, get);
        // Idling runs what start posted to the main looper. The test expects beforeThreadRun to
        // have run there and the dialog to be visible before the reply arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("before", a.calls.get(0));
        assertTrue(shown(dialog));
        waitFor(new Check() {
            public boolean ok() {
                return a.after != null;
            }
        });
        assertEquals(java.util.Arrays.asList("before", "parse", "after"), a.calls);
        // Comparing thread names shows that the parse hook did not run on the main looper's
        // thread.
        assertFalse(Looper.getMainLooper().getThread().getName().equals(a.parsedOn));
        // The echo carries a trailing space because the GET sent no body.
        assertEquals("GET id=7 ", a.after.getCallBackContent());
        // Success is reported as status 0, against -1 for the failing request below.
        assertEquals(0, a.after.getStatus());
        // The dialog is expected to be hidden again once onAfterUIRun has run.
        assertFalse(shown(dialog));

        // POST and a form with a file
        assertEquals("POST null name=a", runExchange(a, "2", bean("post", base + "/ex/post", "name=a")).getCallBackContent());
        // The upload lives in the app's cache directory, which Robolectric backs with a temporary
        // folder.
        File upload = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up.txt");
        writeFile(upload, "file-content".getBytes("UTF-8"));
        // The post content here is JSON text. The echoed form body is expected to contain a
        // jsonStr field holding it, as well as the file's bytes.
        ExchangeBean form = bean("form", base + "/ex/form", "{\"k\":1}");
        HashMap<String, File> files = new HashMap<String, File>();
        files.put("file", upload);
        form.setFileMap(files);
        String formReply = runExchange(a, "3", form).getCallBackContent();
        assertTrue(formReply, formReply.startsWith("POST ") && formReply.contains("jsonStr")
                && formReply.contains("{\"k\":1}") && formReply.contains("file-content"));

        // a failed request arrives with status -1
        ExchangeBean failed = runExchange(a, "1", bean("fail", base + "/ex/fail", null));
        assertEquals(-1, failed.getStatus());
        assertNull(failed.getCallBackContent());

        // no network: a toast, no callback, nothing sent
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // Removing the active network is a shadow change only. The connectivity-change intent is
        // then delivered to the receiver by calling it directly.
        shadowOf(cm).setActiveNetworkInfo(null);
        new NetworkBroadcastReceiver().onReceive(a, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The request count is taken before start, so an unchanged count proves nothing was sent.
        int sent = exchangeRequests.get();
        a.calls.clear();
        try {
            a.exchangeBase.start(a, bean("offline", base + "/ex/get", null));
            shadowOf(Looper.getMainLooper()).idle();
            // The toast text is read from Robolectric's record of the latest toast.
            assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
            assertTrue(a.calls.isEmpty());
            assertEquals(sent, exchangeRequests.get());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(connected);
            new NetworkBroadcastReceiver().onReceive(a, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        // the screen pausing stops the running request: it ends in onCancelLoad, not onAfterUIRun
        a.calls.clear();
        // Both fields are reset, so a leftover value cannot satisfy the assertions that follow.
        a.after = null;
        // The /slow handler holds this request for 300 ms, leaving time to pause the activity
        // while it is in flight.
        a.exchangeBase.start(a, bean("slow", base + "/ex/slow", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(dialog));
        // Pausing is expected to end the request through onCancelLoad with the bean's action
        // "slow", not through onAfterUIRun, and to hide the dialog.
        controller.pause();
        waitFor(new Check() {
            public boolean ok() {
                return a.cancelled != null;
            }
        });
        assertEquals("slow", a.cancelled);
        assertNull(a.after);
        assertFalse(shown(dialog));
        // Finishes the lifecycle so the activity and its dialog are torn down before the next
        // test.
        controller.stop().destroy();
    }

    /** hide() keeps isShowing() true and only hides the window */
    private static boolean shown(Dialog dialog) {
        // Both tests are needed. A dismissed dialog fails the first, and a dialog that was only
        // hidden fails the second.
        return dialog.isShowing() && dialog.getWindow().getDecorView().getVisibility() == View.VISIBLE;
    }

    /**
     * Builds a request bean. Passing a null postContent is how this test marks a GET.
     */
    private static ExchangeBean bean(String action, String url, String postContent) {
        ExchangeBean bean = new ExchangeBean();
        bean.setAction(action);
        bean.setUrl(url);
        bean.setPostContent(postContent);
        return bean;
    }

    // ---------------------------------------------------------------- 2. tab fragment stacks

    public static class PageFragment extends FGBaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getContext());
            view.setText(getClass().getSimpleName());
            return view;
        }
    }

    /**
     * TabOne and TabTwo add nothing, but as distinct classes they let instanceof tell each tab's
     * root fragment apart.
     */
    public static class TabOne extends PageFragment {
    }

    public static class TabTwo extends PageFragment {
    }

    public static class TabsActivity extends FGBaseFragmentActivity {
        /**
         * The id of the content frame. The same value is given to setId, to tabHost.setup and to
         * every toNextFragment call, so all fragments land in one container.
         */
        static final int CONTENT = 0x7f0a7001;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            FrameLayout content = new FrameLayout(this);
            content.setId(CONTENT);
            // A height of 0 with weight 1 makes the content frame take all the height the tab host
            // leaves free.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            FragmentTabHost tabHost = new FragmentTabHost(this);
            root.addView(tabHost);
            setContentView(root);
            // setup links the tab host to the support fragment manager and the content frame. It
            // runs after setContentView and before init is handed the host.
            tabHost.setup(this, getSupportFragmentManager(), CONTENT);
            // One foot view per root class, in the same order. setFootBtnSelect(1) in the test
            // selects the second entry, TabTwo.
            ArrayList<View> foot = new ArrayList<View>();
            foot.add(new TextView(this));
            foot.add(new TextView(this));
            init(tabHost, foot, new Class[]{TabOne.class, TabTwo.class});
        }
    }

    @Test
    public void eachTabKeepsItsOwnFragmentStack() {
        // After setup the first tab's root, TabOne, is expected on top.
        TabsActivity a = Robolectric.buildActivity(TabsActivity.class).setup().get();
        assertTrue(a.getTopFragment() instanceof TabOne);

        PageFragment a1 = new PageFragment();
        PageFragment a2 = new PageFragment();
        // Each push is followed by idle, so the fragment transaction posted to the main looper has
        // run before anything is checked.
        a.toNextFragment(a1, TabsActivity.CONTENT);
        shadowOf(Looper.getMainLooper()).idle();
        Bundle args = new Bundle();
        args.putString("k", "v");
        // This overload also passes arguments. The test checks that they arrive as the fragment's
        // arguments.
        a.toNextFragment(a2, TabsActivity.CONTENT, args);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(a2, a.getTopFragment());
        assertTrue(a2.isResumed());
        // A parent on the fragment's view shows it was attached into the content frame, not only
        // added to the manager.
        assertNotNull(a2.getView().getParent());
        assertEquals("v", a2.getArguments().getString("k"));

        a.setFootBtnSelect(1);
        shadowOf(Looper.getMainLooper()).idle();
        // isTopFragment is asserted true whenever the current tab shows nothing but its root.
        assertTrue(a.isTopFragment());
        assertTrue(a.getTopFragment() instanceof TabTwo);
        PageFragment b1 = new PageFragment();
        a.toNextFragment(b1, TabsActivity.CONTENT);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(b1, a.getTopFragment());
        // Pushing b1 on the second tab leaves the first tab's stack alone: it still reports a size
        // of 2 after the earlier two pushes.
        assertEquals(2, a.getFragmentStackArray().get(0).getFragmentSize());

        // back pops within the current tab only, down to its root
        a.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b1.isAdded());
        assertTrue(a.isTopFragment());
        assertTrue(a.getTopFragment() instanceof TabTwo);

        // Returning to the first tab is expected to show the fragment last pushed there, a2.
        a.setFootBtnSelect(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(a2, a.getTopFragment());
        a.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a2.isAdded());
        assertSame(a1, a.getTopFragment());
        assertTrue(a1.isAdded());
        // The last pop returns the first tab to its root, TabOne.
        a.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isTopFragment());
        assertTrue(a.getTopFragment() instanceof TabOne);
    }

    @Test
    public void recreatedTabsStartWithOnlyTheirRootFragment() {
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
        // A fragment is pushed so the test can show it does not survive the rotation.
        controller.get().toNextFragment(new PageFragment(), TabsActivity.CONTENT);
        shadowOf(Looper.getMainLooper()).idle();

        // after a rotation the stacks are empty, and no earlier fragment comes back beside them
        TabsActivity b = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.getTopFragment() instanceof TabOne);
        // Only the TabOne root is expected in the new fragment manager. The pushed PageFragment is
        // not restored next to it.
        assertEquals(1, b.getSupportFragmentManager().getFragments().size());
    }

    // ---------------------------------------------------------------- 3. image loading with cache

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void imageLoaderDownloadsOnceIntoItsCacheFolder() {
        Context context = RuntimeEnvironment.getApplication();
        // The trailing slash matters, because the test joins the cache file name to this string
        // directly.
        String cacheDir = context.getCacheDir().getPath() + "/img_cache/";
        ImageSpecialLoader loader = new ImageSpecialLoader(context, cacheDir);
        String url = base + "/img/photo.png";

        final ImageView full = new ImageView(context);
        // This overload takes no size, and the bitmap is expected at the image's full 64x48.
        loader.loadImage(full, url);
        waitFor(new Check() {
            public boolean ok() {
                return full.getDrawable() != null;
            }
        });
        assertEquals(1, imageRequests.get());
        // The cached file is expected under the name "photo", which is the URL's last path segment
        // without its extension.
        assertTrue(new File(cacheDir + "photo").length() > 0);
        Bitmap shown = ((BitmapDrawable) full.getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        assertEquals(48, shown.getHeight());

        final ImageView thumb = new ImageView(context);
        // Asking for 20x15 is expected to give a bitmap of exactly that size, decoded from the
        // cached file.
        loader.loadImage(thumb, 20, 15, url);
        waitFor(new Check() {
            public boolean ok() {
                return thumb.getDrawable() != null;
            }
        });
        Bitmap small = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        assertEquals(20, small.getWidth());
        assertEquals(15, small.getHeight());
        // The count stays at 1, so the second load read the cache folder and made no request.
        assertEquals(1, imageRequests.get());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void imageLoaderWithoutCacheFolderShowsLocalFile() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File local = new File(context.getCacheDir(), "local.png");
        writeFile(local, png);
        // This constructor takes no cache folder. The load below gives a file path instead of a
        // URL.
        ImageSpecialLoader loader = new ImageSpecialLoader(context);

        final ImageView view = new ImageView(context);
        loader.loadImage(0, view, local.getPath());
        waitFor(new Check() {
            public boolean ok() {
                // the loader posts the bitmap with a short delay
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return view.getDrawable() != null;
            }
        });
        assertEquals(64, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // No request reached the server, so the local file was read directly.
        assertEquals(0, imageRequests.get());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void imageLoaderShowsImageAgainAfterStop() throws Exception {
        // requested fires once the server has the download, and answer releases the reply. Between
        // them the download is known to be in progress.
        final CountDownLatch requested = new CountDownLatch(1);
        final CountDownLatch answer = new CountDownLatch(1);
        server.createContext("/held/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                requested.countDown();
                try {
                    // The reply is held for up to ten seconds, which is long enough for the test
                    // to call stop while the download is still open.
                    answer.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                reply(ex, 200, png);
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        final ImageSpecialLoader loader = new ImageSpecialLoader(context, context.getCacheDir().getPath() + "/held_cache/");
        final String url = base + "/held/photo.png";

        // the screen stops its loads while a download is under way
        loader.loadImage(0, new ImageView(context), url);
        // stop is called only after the server has seen the request, so it lands mid-download.
        assertTrue(requested.await(10, TimeUnit.SECONDS));
        loader.stop();
        // Releasing the reply after stop makes the download finish on a stopped loader.
        answer.countDown();

        // coming back, the same image still shows
        final ImageView again = new ImageView(context);
        waitFor(new Check() {
            public boolean ok() {
                // The load is repeated on every round, and the test passes once any attempt shows
                // the image.
                loader.loadImage(0, again, url);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return again.getDrawable() != null;
            }
        });
    }

    // ---------------------------------------------------------------- 4. lazy scroll view

    @Test
    public void lazyScrollViewReportsTopScrollAndBottom() {
        Context context = RuntimeEnvironment.getApplication();
        ScrollViewLazy scrollView = new ScrollViewLazy(context);
        View content = new View(context);
        // The content is 2000 high in a 500-high view, so the scroll range is 0 to 1500.
        content.setMinimumHeight(2000);
        scrollView.addView(content);
        layout(scrollView, 100, 500);
        scrollView.getView();
        final List<String> events = new ArrayList<String>();
        scrollView.setOnScrollListener(new ScrollViewLazy.OnScrollListener() {
            public void onBottom() {
                events.add("bottom");
            }

            public void onTop() {
                events.add("top");
            }

            public void onScroll() {
                events.add("scroll");
            }
        });
        final List<Integer> touches = new ArrayList<Integer>();
        scrollView.setOnTouchListener(new ScrollViewLazy.OnTouchListener() {
            public void onTouch(View v, MotionEvent event) {
                touches.add(event.getAction());
            }
        });

        // A tap at scroll 0 is expected to report top.
        tap(scrollView, 50, 250);
        // The clock is advanced 500 ms after each tap, so any delayed work the view posts on touch
        // runs before the next scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Scroll 700 is inside the range, neither top nor bottom, and is expected to report
        // scroll.
        scrollView.scrollTo(0, 700);
        tap(scrollView, 50, 250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 1500 is 2000 minus 500, the bottom of the range, and is expected to report bottom.
        scrollView.scrollTo(0, 1500);
        tap(scrollView, 50, 250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Each tap is expected to give exactly one event, in the order top, scroll, bottom.
        assertEquals(java.util.Arrays.asList("top", "scroll", "bottom"), events);
        // The touch listener is expected to see both the down and the up of every tap.
        assertEquals(java.util.Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP,
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches);
    }

    // ---------------------------------------------------------------- 5. touch-darkened image

    @Test
    public void touchImageDarkensWhilePressed() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        TouchImageToDarkView image = new TouchImageToDarkView(context);
        // A bitmap gives the view content to filter.
        image.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        parent.addView(image, new FrameLayout.LayoutParams(100, 100));
        // The parent is laid out so its 100x100 child covers the point (50, 50) that the events
        // hit.
        layout(parent, 100, 100);

        parent.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        // While pressed, the red offset in the image's color filter is expected to be -50. On
        // release it is expected back at 0.
        assertEquals(-50f, brightness(image), 0f);
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 50, 50));
        assertEquals(0f, brightness(image), 0f);
    }

    private static float brightness(ImageView image) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) image.getColorFilter()).getColorMatrix(matrix);
        // A ColorMatrix array is 4x5 in row-major order, so index 4 is the constant added to the
        // red channel.
        return matrix.getArray()[4];
    }

    // ---------------------------------------------------------------- 6. transparent parts ignore taps

    @Test
    public void transparentPixelsLetTapsThrough() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // a 20x10 picture, left half transparent, right half opaque, stretched over a 200x100 view
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.TRANSPARENT);
        // Only columns 10 to 19 are filled, so the right half is opaque red and the left half
        // keeps the transparent erase.
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 10; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        FrameLayout parent = new FrameLayout(context);
        final List<String> clicks = new ArrayList<String>();
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clicks.add("under");
            }
        });
        UnClickTransparentImgView view = new UnClickTransparentImgView(context);
        // The picture is set as the background, not as the image source, and the test expects the
        // hit test to use it.
        view.setBackground(new BitmapDrawable(context.getResources(), picture));
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clicks.add("picture");
            }
        });
        // At 200x100 each picture pixel covers 10x10 view pixels. The tap at x=50 falls on picture
        // column 5, which is transparent, and the tap at x=150 on column 15, which is red.
        parent.addView(view, new FrameLayout.LayoutParams(200, 100));
        context.setContentView(parent);
        layout(parent, 200, 100);

        tap(parent, 50, 50);
        tap(parent, 150, 50);
        // A click from a touch-up is posted to the main looper, so idle runs both clicks before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The transparent tap is expected to reach the parent and the opaque tap the picture.
        assertEquals(java.util.Arrays.asList("under", "picture"), clicks);
    }

    // ---------------------------------------------------------------- 7. type chooser list

    @Test
    public void typeChooserTicksTheTappedRow() {
        ArrayList<TypeBean> types = new ArrayList<TypeBean>();
        List<Integer> picked = new ArrayList<Integer>();
        RecyclerView list = typeChooser(types, picked, true);
        // Row 1 shows the second name in the list, read from the row's item_name view.
        assertEquals("升降机", ((TextView) list.getChildAt(1).findViewById(R.id.item_name)).getText().toString());
        assertTicked(list, 0);

        // performClick bypasses touch dispatch and fires the row's click handling directly.
        list.getChildAt(2).performClick();
        // The list is laid out again so the adapter's refresh is applied to the rows before they
        // are checked.
        layout(list, 400, 1000);
        // The listener is expected to receive position 2 once.
        assertEquals(Collections.singletonList(2), picked);
        assertFalse(types.get(0).getCheck());
        assertTrue(types.get(2).getCheck());
        assertTicked(list, 2);
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.line).getVisibility());
    }

    @Test
    public void typeChooserWithoutStyleMovesTheCheckAndIgnoresTapsDuringRefresh() {
        ArrayList<TypeBean> types = new ArrayList<TypeBean>();
        List<Integer> picked = new ArrayList<Integer>();
        RecyclerView list = typeChooser(types, picked, false);

        // Without the style change the check still moves to the tapped row.
        list.getChildAt(2).performClick();
        assertFalse(types.get(0).getCheck());
        assertTrue(types.get(2).getCheck());
        // a second tap before the refresh is laid out has no row position yet
        list.getChildAt(1).performClick();
        // Only the first tap reached the listener.
        assertEquals(Collections.singletonList(2), picked);
        assertFalse(types.get(1).getCheck());
    }

    /** A laid-out chooser of three types, the first ticked, whose taps are added to picked. */
    private static RecyclerView typeChooser(ArrayList<TypeBean> types, final List<Integer> picked, boolean changeStyle) {
        // A set-up activity supplies the context for inflating the rows, which use app layouts and
        // colors.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String name : new String[]{"塔吊", "升降机", "吊篮"}) {
            TypeBean type = new TypeBean();
            type.setName(name);
            types.add(type);
        }
        types.get(0).setCheck(true);
        ChooseTypeAdapter adapter = new ChooseTypeAdapter(activity, types, new IOnRecyclerItemListener() {
            public void onItemClick(View view, int position) {
                picked.add(position);
            }
        });
        adapter.setChangeStyle(changeStyle);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // 1000 pixels of height lays out all three rows with no scroll, so child index i is
        // adapter position i.
        layout(list, 400, 1000);
        return list;
    }

    /**
     * For each laid-out row, the tick image must be VISIBLE only on the given row and INVISIBLE
     * elsewhere. The name must be blue exactly on that row.
     */
    private static void assertTicked(RecyclerView list, int row) {
        int blue = list.getContext().getResources().getColor(R.color.blue);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            assertEquals(i == row ? View.VISIBLE : View.INVISIBLE, item.findViewById(R.id.select_img).getVisibility());
            assertEquals(i == row, ((TextView) item.findViewById(R.id.item_name)).getCurrentTextColor() == blue);
        }
    }

    // ---------------------------------------------------------------- 8. photo grid

    @Test
    public void photoGridShowsCameraTileAndCheckMarks() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
        // The first entry uses Constants.camera_url as its path, and the test expects it to become
        // the camera tile.
        photos.add(photo("camera", Constants.camera_url, false));
        for (int i = 1; i <= 2; i++) {
            File file = new File(activity.getCacheDir(), "p" + i + ".png");
            writeFile(file, png);
            // Of the two real photos, only the second (i equal to 2) starts selected.
            photos.add(photo("p" + i, file.getPath(), i == 2));
        }
        RecyclerView grid = new RecyclerView(activity);
        // A single-column layout keeps child index equal to adapter position.
        grid.setLayoutManager(new LinearLayoutManager(activity));
        PhotoAdapter adapter = new PhotoAdapter(activity, photos, PhotoAdapter.MORE);
        final List<String> clicks = new ArrayList<String>();
        adapter.setOnClickListener(new PhotoAdapter.OnClickListener() {
            public void onImgClick(int position) {
                clicks.add("img" + position);
            }

            public void onCheckClick(int position) {
                clicks.add("check" + position);
            }
        });
        grid.setAdapter(adapter);
        layout(grid, 1080, 3000);

        ViewGroup camera = (ViewGroup) grid.getChildAt(0);
        // Child 0 of a tile holds the image, and child 1 the check area. The camera tile is
        // expected to show the pic_camera drawable and no check area.
        assertEquals(R.mipmap.pic_camera, shadowOf(((ImageView) camera.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, camera.getChildAt(1).getVisibility());
        for (int i = 1; i <= 2; i++) {
            ViewGroup tile = (ViewGroup) grid.getChildAt(i);
            assertEquals(View.VISIBLE, tile.getChildAt(1).getVisibility());
            // Each photo tile shows its check area, and its first child is selected only for the
            // photo marked selected.
            assertEquals(i == 2, ((ViewGroup) tile.getChildAt(1)).getChildAt(0).isSelected());
        }
        ((ViewGroup) grid.getChildAt(1)).getChildAt(1).performClick();
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // Tapping tile 1's check area is expected to report check1, and tapping the camera image
        // img0.
        assertEquals(java.util.Arrays.asList("check1", "img0"), clicks);

        // single choice: no check marks at all
        grid.setAdapter(new PhotoAdapter(activity, photos, PhotoAdapter.ONE));
        layout(grid, 1080, 3000);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, ((ViewGroup) grid.getChildAt(i)).getChildAt(1).getVisibility());
        }
    }

    private static PhotoBean photo(String id, String path, boolean selected) {
        PhotoBean bean = new PhotoBean();
        bean.setId(id);
        bean.setImgPath(path);
        bean.setIsSelect(selected);
        return bean;
    }

    // ---------------------------------------------------------------- 9. date helpers

    @Test
    public void dateHelpers() throws Exception {
        // Parsing and formatting both use the default time zone, so the date's fields round-trip
        // unchanged.
        Date date = DateUtils.stringToDate("2024-03-05 08:09:10");
        assertEquals("2024-03-05", DateUtils.dateToString(date, "yyyy-MM-dd"));
        assertEquals("03-05 08:09", DateUtils.longToDateString(date.getTime(), "MM-dd HH:mm"));
        // March 2024 has 31 days.
        assertEquals(31, DateUtils.getDaysByYearMonth(2024, 3));

        // the last moment of the current month: its last day at 23:59:59.999
        Calendar last = Calendar.getInstance();
        // getLastDayOfMonth takes no argument, so it is checked against the running month rather
        // than a fixed date.
        last.setTime(DateUtils.getLastDayOfMonth());
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MONTH), last.get(Calendar.MONTH));
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), last.get(Calendar.DAY_OF_MONTH));
        assertEquals("23:59:59.999", DateUtils.dateToString(last.getTime(), "HH:mm:ss.SSS"));
    }

    // ---------------------------------------------------------------- 10. looping image browser

    @Test
    public void loopingImageBrowserReportsTheTappedImageAndReloads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageBrowseView browser = new ImageBrowseView(activity);
        activity.setContentView(browser);
        final List<Integer> tapped = new ArrayList<Integer>();
        browser.setOnPagerListener(new ImageBrowseView.OnPageListener() {
            public void onClick(int position) {
                tapped.add(position);
            }
        });
        // Looping is turned on before loadData, which is expected to build the extra copy pages.
        browser.setLoopSlide(true);
        browser.loadData("1", new int[]{R.mipmap.logo, R.mipmap.pic_add, R.mipmap.pic_camera});
        ViewPager pager = browser.getViewPager();
        // pages: a copy of the last image, the three images, a copy of the first
        for (int page = 0; page < 5; page++) {
            // The page is set without animation and the browser laid out again, so the tapped page
            // is already in place.
            pager.setCurrentItem(page, false);
            layout(browser, 400, 800);
            tap(pager, 200, 400);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Page 0, the copy of the last image, reports 2. Pages 1 to 3 report 0, 1 and 2. Page 4,
        // the copy of the first, reports 0.
        assertEquals(java.util.Arrays.asList(2, 0, 1, 2, 0), tapped);

        // a shorter set replaces the pages shown so far
        browser.loadData("1", new int[]{R.mipmap.logo});
        layout(browser, 400, 800);
        // One image with looping gives three pages, a copy on each side of it. The current item is
        // expected to be 1, the real image.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    // ---------------------------------------------------------------- helpers

    private interface Check {
        /**
         * Returns true once the awaited state holds. It is called on the test thread after each
         * looper pass.
         */
        boolean ok();
    }

    /** Runs the main looper until the check holds (work from other threads arrives there). */
    private static void waitFor(Check check) {
        // The check runs before any sleep, so a state that already holds returns at once.
        // Otherwise each round sleeps 10 ms to let background threads progress, then runs what
        // they posted to the main looper. A ten-second deadline fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layout(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the view wants, and layout places it at the
        // origin. No parent or window is needed.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static MotionEvent event(int action, float x, float y) {
        // The down time and event time are the same moment, with meta state 0. obtain takes the
        // event from Android's pool.
        long time = SystemClock.uptimeMillis();
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }

    private static void tap(View view, float x, float y) {
        // Both events go through the given view, so a parent hit-tests them and routes them to the
        // child under the point.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
    }

    private static byte[] pngBytes(int width, int height) throws IOException {
        // TYPE_INT_RGB has no alpha channel, and the new image is all black.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void writeFile(File file, byte[] data) throws IOException {
        // FileOutputStream replaces any existing content of the file.
        OutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        // A length of 0 selects chunked encoding, so the empty 500 body is sent as a chunked
        // stream with no data. close then ends the exchange.
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static void sleep(long millis) {
        try {
            // InterruptedException is wrapped as unchecked, so handlers and Check bodies can call
            // sleep without a throws clause.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
