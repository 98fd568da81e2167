package com.lanlalor.cetp;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.server.StubServer;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.view.PtrHTFrameLayout;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's job tests: the app runs under Robolectric against the backend stand-in from
 * stubs/server, started once per sandbox on a free port before the app reads its settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            server.start();
            System.setProperty("cetp.base_url", server.getBaseUrl());
            System.setProperty("cetp.upload_host", "127.0.0.1:" + server.getListeningPort());
        }
    }

    /**
     * The user singleton outlives a test's preferences: every test starts signed out. ButterKnife
     * ignores clicks until the main looper re-enables them after the last one, and a new test's
     * looper has dropped that message: clicks start enabled.
     */
    @Before
    public void signOut() throws Exception {
        UserInfoBean.getInstance().clear();
        UserInfoBean.getInstance().setLastUser("");
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Signs in through the app's own login call and stores the reply as LoginActivity does. */
    protected static void signIn(String userName) throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("userName", userName);
        form.put("password", "123456");
        form.put("appType", "1");
        String body = RetrofitFactory.getInstence().API().login(form).blockingFirst().string();
        HashMap<String, String> map = DataUtils.parseDatas(DataUtils.parseDatas(body).get("attributes"));
        UserInfoBean user = UserInfoBean.getInstance();
        user.setId(map.get("userId"));
        user.setAccessToken(map.get("token"));
        user.setUserType(map.get("userType"));
        user.setOrgType(map.get("orgType"));
        user.setNickName(map.get("nickName"));
        user.setSex(map.get("sex"));
        user.setHeadUrl(map.get("headPic"));
        user.setPushKey(map.get("pushChannelId"));
        user.setLastUser(userName);
    }

    /** Runs the main looper until the condition holds: replies arrive on RxJava's io threads first. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    /** Waits until both sources of Main's unread count, user info and the home page, have answered. */
    protected static void waitForUnreadCount(Activity main) throws Exception {
        RecyclerView home = main.findViewById(R.id.m_recyclerview);
        waitFor(() -> !UserInfoBean.getInstance().getPhone().isEmpty() && home.getAdapter().getItemCount() > 0);
    }

    /**
     * Scrolls a paged list to its end while the stand-in refuses the next page, then again once it
     * takes it: the load-more ends after the failure and the same page then comes.
     */
    protected static void loadsMoreAgainAfterAFailedPage(RecyclerView list, PtrHTFrameLayout frame) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        String token = UserInfoBean.getInstance().getAccessToken();
        UserInfoBean.getInstance().setAccessToken("expired");           // the next page is refused
        list.scrollBy(0, 100000);
        assertTrue(frame.isLoadingMore());
        waitFor(() -> !frame.isLoadingMore());
        UserInfoBean.getInstance().setAccessToken(token);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);                                       // the same page again
        waitFor(() -> list.getAdapter().getItemCount() > 10);
    }

    /**
     * Takes the last steps on a screen and presses Back before the stand-in answers them, then
     * waits for the late reply: it shows no error.
     */
    protected static void leaveBeforeTheReply(ActivityController<? extends Activity> screen, Runnable lastSteps) throws Exception {
        synchronized (server) {                                         // the stand-in answers only after this block
            lastSteps.run();
            shadowOf(Looper.getMainLooper()).idle();
            screen.get().onBackPressed();
            screen.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);                                           // until the reply reaches the main looper
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("未知异常", ShadowToast.getTextOfLatestToast());
    }

    /** Lets delayed main-looper work (a splash timer, a double-back window) come due. */
    protected static void advance(long millis) {
        SystemClock.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets the main looper run (ButterKnife re-enables clicks there). */
    protected static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger held on the view past the long-press time, then lifted. */
    protected static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A layout pass of a whole window at 1080x1920: a RecyclerView makes its rows in it. */
    protected static void layout(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Row i of a list once the replies have come and a layout pass has made it. */
    protected static View row(Activity activity, RecyclerView list, int i) throws Exception {
        waitFor(() -> {
            layout(activity.getWindow().getDecorView());
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a shown TextView under root reads exactly this text. */
    protected static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
