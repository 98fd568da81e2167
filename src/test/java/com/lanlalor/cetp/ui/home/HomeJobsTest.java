/*
 * Drives the home-area screens against the stub server: launch, sign-in, the main shell, the home
 * list, the message centre, message detail and push notifications. Tests put message rows into the
 * server's messages table, sign in as a test user, build activities and check what they show and
 * which screen they start. started drains Robolectric's queue of started activities and stores the
 * latest intent in last, which many assertions then read. row scrolls and lays out a list until a
 * title appears, pull and render fake a drag and run animations, and push with tap deliver a push
 * broadcast and fire the resulting notification. Server state outlives a test, so message skips
 * ids already present.
 */
package com.lanlalor.cetp.ui.home;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.ServerTest;
import com.lanlalor.cetp.constant.Constants;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.ui.WelcomeActivity;
import com.lanlalor.cetp.ui.me.LoginActivity;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.teltetra.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home jobs: start, sign in, main shell, home, message centre, message detail, push. */
public class HomeJobsTest extends ServerTest {

    @Test
    public void start() throws Exception {
        // Signed out, the launcher goes straight to the login screen.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals("LoginActivity", started());
        signIn("shigong");
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity fetches the welcome picture in the background; this waits until the
        // preference read with these names is no longer empty.
        waitFor(() -> !"".equals(SharedPreferenceUtils.getInstance().getString(app(), "system_info", "welcome")));
        // The picture itself must have been written to the image directory as a non-empty file.
        assertTrue(new File(Constants.getImgPath(3), "welcome").length() > 0);
        // Drains what MainActivity started, so the next check sees only the welcome screen's
        // start.
        started();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen's content root holds the picture as its first child.
        ImageView picture = (ImageView) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        // Nothing is started at 1900 ms and MainActivity is started by 2100 ms, so the welcome
        // timer fires between the two.
        advance(1900);
        assertEquals("", started());
        advance(200);
        assertEquals("MainActivity", started());
    }

    @Test
    public void signInChecksThenOpensMainAndRemembersTheUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tapLogin returns the latest toast. The checks run in order: empty name, empty password,
        // then a password shorter than 6 characters.
        assertEquals("请输入用户名", tapLogin(login, "", ""));
        assertEquals("请输入密码", tapLogin(login, "shigong", ""));
        assertEquals("请输入6至16位密码", tapLogin(login, "shigong", "12345"));
        // A well-formed but wrong password goes to the server. The error toast arrives later, so
        // the test polls for it.
        tapLogin(login, "shigong", "654321");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        EditText pwd = login.findViewById(R.id.pwd_edit);
        // Each tap on the eye toggles between a plain and a masked password.
        login.findViewById(R.id.eye_img).performClick();
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.eye_img).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        tapLogin(login, "shigong", "123456");
        // A successful login closes the login screen once the reply arrives.
        waitFor(login::isFinishing);
        assertEquals("MainActivity", started());
        // The org type stored from the login reply is "3" for this user.
        assertEquals("3", UserInfoBean.getInstance().getOrgType());
        // A new login screen is pre-filled with the last user's name.
        assertEquals("shigong", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.user_name_edit));
    }

    @Test
    public void mainShellByOrgType() throws Exception {
        signIn("anjian");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For this user the bottom tab bar is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.foot_ll).getVisibility());
        DrawerLayout drawer = main.findViewById(R.id.mDrawerlayout);
        // The title's left button in the content fragment opens the drawer; render lets the slide
        // finish.
        main.findViewById(R.id.content_fragment).findViewById(R.id.view_title_left).performClick();
        render(main);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // The first Back closes the open drawer, and the next Back only shows the press-again
        // toast.
        back(main);
        render(main);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the app reads the wall clock
        // After the wait, this press counts as a first press again, so the task stays.
        back(main);
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // A second press inside the window moves the task to the back.
        back(main);
        assertTrue(shadowOf(main).isTaskMovedToBack());

        signIn("shigong");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.foot_ll).getVisibility());
        assertEquals("HomeFragment", tab(main));
        // The third tab item starts AddProjectActivity but leaves ProjectFragment shown, hence the
        // check for i == 1.
        int[] items = {R.id.foot_item_ll2, R.id.foot_item_ll3, R.id.foot_item_ll4, R.id.foot_item_ll5};
        String[] shown = {"ProjectFragment", "ProjectFragment", "TaskFragment", "StatisticsFragment"};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            assertEquals(i == 1 ? "AddProjectActivity" : "", started());
            assertEquals(shown[i], tab(main));
        }

        // An org type of "1" is rejected: MainActivity shows a toast, clears the user id, finishes
        // and returns to login.
        UserInfoBean.getInstance().setOrgType("1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(1000); // time for the replies of a Home that should not have loaded
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("非安监或者土建用户", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserInfoBean.getInstance().getId());
        assertTrue(main.isFinishing());
        assertEquals("LoginActivity", started());
    }

    @Test
    public void home() throws Exception {
        // Seeds a task-receipt message whose object id should reach the task detail screen.
        message("m901", "u1", "3", "app_tem_task", "tt3", "专项任务回执", "1");
        signIn("anjian");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.m_recyclerview);
        ViewGroup banner = main.findViewById(R.id.banner);
        // Waits for both the list row and a first page inside the banner's pager.
        waitFor(() -> row(list, "专项任务回执") != null && banner.getChildCount() > 0
                && ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.anjian_ll).getVisibility());
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("WebActivity", started());
        assertEquals(server.getBaseUrl() + "appAboutController.do?aboutH5", last.getStringExtra("url"));
        int[] shortcuts = {R.id.project_tv, R.id.release_tv, R.id.data_tv, R.id.all_tv};
        String[] opens = {"ProjectActivity", "MySendActivity", "StatisticsActivity", "MessageActivity"};
        for (int i = 0; i < shortcuts.length; i++) {
            main.findViewById(shortcuts[i]).performClick();
            assertEquals(opens[i], started());
        }
        // A row already on the server opens message detail with its id, m7.
        row(list, "任务待评价").performClick();
        assertEquals("MessageDetailActivity", started());
        assertEquals("m7", last.getStringExtra("id"));
        // A row whose objectName is app_tem_task opens TempTaskDetailActivity and passes its
        // objectId as temTaskId.
        row(list, "专项任务回执").performClick();
        assertEquals("TempTaskDetailActivity", started());
        assertEquals("tt3", last.getStringExtra("temTaskId"));

        message("m902", "u1", "1", "", "", "刷新后的消息", "1");
        // A message added after load appears only through pull-to-refresh, and the spinner must
        // stop once it has.
        pull(main, R.id.swiperefresh_layout);
        waitFor(() -> row(list, "刷新后的消息") != null);
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swiperefresh_layout)).isRefreshing());
        // A long press starts no screen; it opens a confirmation dialog.
        longPress(row(list, "刷新后的消息"));
        assertEquals("", started());
        assertEquals("是否删除该消息？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tips_content_tv));
        // Confirming removes the row from the list and the message from the server's table.
        ShadowDialog.getLatestDialog().findViewById(R.id.tips_confirm_tv).performClick();
        waitFor(() -> row(list, "刷新后的消息") == null);
        assertNull(find("m902"));

        // The same kind of message, for this user, opens ForwardTaskActivity instead, so the
        // target screen depends on who is signed in.
        message("m903", "u2", "3", "app_tem_task", "tt2", "转发任务通知", "1");
        signIn("shigong");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list3 = main.findViewById(R.id.m_recyclerview);
        waitFor(() -> row(list3, "转发任务通知") != null);
        assertEquals(View.GONE, main.findViewById(R.id.anjian_ll).getVisibility());
        row(list3, "转发任务通知").performClick();
        assertEquals("ForwardTaskActivity", started());
        assertEquals("tt2", last.getStringExtra("temTaskId"));
    }

    @Test
    public void messageCentrePagesSelectsAndDeletes() throws Exception {
        for (int i = 1; i <= 6; i++) {
            message("m91" + i, "u2", "1", "", "", "分页消息" + i, "1");
        }
        signIn("shigong");
        // Counts every message of user u2 on the server, including rows from other tests, under
        // the server lock.
        int mine = 0;
        synchronized (server) {
            for (JSONObject m : server.table("messages")) {
                mine += "u2".equals(m.getString("userId")) ? 1 : 0;
            }
        }
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.m_recyclerview);
        // The first page holds 10 messages.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        message("m920", "u2", "1", "", "", "下拉刷新消息", "1");
        pull(screen, R.id.recycler_view_frame);
        waitFor(() -> row(list, "下拉刷新消息") != null);
        // A refresh reloads only the first page, so the count stays at 10.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 10000);
        // Scrolling to the end loads a second page, which caps the list at 20. Example: 14 earlier
        // messages plus the one just added give 15 rows.
        int all = Math.min(mine + 1, 20);
        waitFor(() -> list.getAdapter().getItemCount() == all);

        TextView left = screen.findViewById(R.id.view_title_left), right = screen.findViewById(R.id.view_title_right);
        // The right title button switches to select mode; the left button becomes cancel and the
        // right becomes confirm.
        right.performClick();
        assertEquals("取消", left.getText().toString());
        assertEquals("确定", right.getText().toString());
        right.performClick();
        // Confirming with nothing selected only shows a toast.
        assertEquals("请选择要删除的消息", ShadowToast.getTextOfLatestToast());
        // In select mode a row tap toggles its check mark and starts no screen.
        row(list, "下拉刷新消息").performClick();
        row(list, "分页消息1").performClick();
        assertTrue(row(list, "分页消息1").findViewById(R.id.choose_img).isSelected());
        assertEquals("", started());
        right.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tips_confirm_tv).performClick();
        // After the dialog is confirmed, the screen leaves select mode and both selected messages
        // are gone from the list and the server.
        waitFor(() -> "删除".equals(right.getText().toString()));
        assertNull(row(list, "分页消息1"));
        assertNull(find("m920"));
        assertNull(find("m911"));
        // Back in normal mode, a row tap opens its detail.
        row(list, "分页消息2").performClick();
        assertEquals("MessageDetailActivity", started());
        assertEquals("m912", last.getStringExtra("id"));
    }

    @Test
    public void messageCentreLoadsMoreAgainAfterAFailedPage() throws Exception {
        // Eleven messages give more than one page, so a second page exists to fail and then load.
        for (int i = 1; i <= 11; i++) {
            message("m95" + i, "u2", "1", "", "", "翻页消息" + i, "1");
        }
        signIn("shigong");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.m_recyclerview);
        PtrHTFrameLayout frame = screen.findViewById(R.id.recycler_view_frame);
        loadsMoreAgainAfterAFailedPage(list, frame);
    }

    @Test
    public void messageDetailMarksReadOnce() throws Exception {
        message("m930", "u1", "1", "", "", "未读详情", "0");
        signIn("anjian");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until both sources of the unread count have answered before reading it.
        waitForUnreadCount(main);
        TextView badge = main.findViewById(R.id.msg_unread_num_tv);
        // The unread count is a static field on MainActivity, so a detail screen can change it
        // while Main is open.
        int before = MainActivity.unReadCount;
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("id", "m930").putExtra("msgTitle", "未读详情")).setup().get();
        waitFor(() -> text(detail, R.id.msg_content_tv).length() > 0);
        assertEquals("未读详情 2024-04-01 08:00:00", text(detail, R.id.msg_title_tv));
        assertEquals("发送方：李施工", text(detail, R.id.sender_tv));
        assertEquals("未读详情的内容", text(detail, R.id.msg_content_tv));
        // Opening an unread message lowers the count and Main's badge by one.
        assertEquals(before - 1, MainActivity.unReadCount);
        assertEquals(String.valueOf(before - 1), badge.getText().toString());
        // Opening the same message, now read, leaves the count unchanged.
        Activity again = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("id", "m930").putExtra("msgTitle", "未读详情")).setup().get();
        waitFor(() -> text(again, R.id.msg_content_tv).length() > 0);
        assertEquals(before - 1, MainActivity.unReadCount);
    }

    @Test
    public void pushPostsNotificationsThatOpenTheirOwnScreens() throws Exception {
        message("m931", "u1", "1", "", "", "推送一", "0");
        message("m932", "u1", "1", "", "", "推送二", "0");
        signIn("anjian");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForUnreadCount(main);
        TextView badge = main.findViewById(R.id.msg_unread_num_tv);
        int before = MainActivity.unReadCount;
        push("推送一", "{\"id\":\"m931\",\"type\":\"1\",\"title\":\"推送一\"}");
        push("推送二", "{\"id\":\"m932\",\"type\":\"1\",\"title\":\"推送二\"}");
        push("临时任务", "{\"id\":\"m933\",\"type\":\"3\",\"objectName\":\"app_tem_task\",\"objectId\":\"tt3\",\"title\":\"临时任务\"}");
        // Each of the three pushes adds one to the count and to the badge.
        assertEquals(before + 3, MainActivity.unReadCount);
        assertEquals(String.valueOf(before + 3), badge.getText().toString());

        tap("推送二");
        assertEquals("MessageDetailActivity", name(last));
        // The notification's own intent is used to build the detail screen, which must load that
        // message's content.
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, last).setup().get();
        waitFor(() -> "推送二的内容".equals(text(detail, R.id.msg_content_tv)));
        tap("推送一");
        assertEquals("m931", last.getStringExtra("id"));
        // A push with type 3 and objectName app_tem_task opens task detail with objectId as
        // temTaskId.
        tap("临时任务");
        assertEquals("TempTaskDetailActivity", name(last));
        assertEquals("tt3", last.getStringExtra("temTaskId"));
    }

    // ---------------------------------------------------------------- helpers


    /** The intent of the screen started last, set by started(). */
    private Intent last;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Simple name of the screen the app started last ("" for none); drains the queue. */
    private String started() {
        // Idling first lets pending start requests reach the queue before it is drained.
        shadowOf(Looper.getMainLooper()).idle();
        String name = "";
        // Drains the whole queue; name and last end up describing the last start that has a
        // component.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) { // not the file-permission request LoginActivity makes
                last = next;
                name = name(next);
            }
        }
        return name;
    }

    private static String name(Intent intent) {
        String c = intent.getComponent().getClassName();
        // Example: "com.lanlalor.cetp.ui.MainActivity" gives "MainActivity".
        return c.substring(c.lastIndexOf('.') + 1);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String tapLogin(Activity login, String name, String pwd) {
        ((EditText) login.findViewById(R.id.user_name_edit)).setText(name);
        ((EditText) login.findViewById(R.id.pwd_edit)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If no new toast appears, the toast from an earlier call is returned.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void back(Activity a) {
        // Goes through onKeyDown, so the activity's own Back-key handling runs.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab MainActivity shows in its content frame. */
    private static String tab(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment in the content frame that is not hidden; "" means none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content_fragment && !f.isHidden()) {
                return f.getClass().getSimpleName();
            }
        }
        return "";
    }

    /** The row showing this title, scrolled into view and laid out; null when none. */
    private static View row(RecyclerView rv, String title) {
        // If the list has not been laid out, its width is 0 and the loop ends at once, returning
        // null.
        for (int i = 0; i < rv.getAdapter().getItemCount() && rv.getWidth() > 0; i++) {
            // Each position is scrolled to and the list measured and laid out at its current size,
            // so a holder exists for it.
            rv.scrollToPosition(i);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(i);
            if (vh != null && title.equals(text(vh.itemView, R.id.title_tv))) {
                return vh.itemView;
            }
        }
        return null;
    }

    /** A finger pulling the view down and letting go. */
    private static void pull(Activity a, int id) throws Exception {
        View v = a.findViewById(id);
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // After the down event at y 5, 30 move events go from y 25 to y 605 in steps of 20, a
        // 600-pixel drag, before the finger lifts.
        for (int y = 25; y <= 605; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 605, 0));
        render(a);
        if (v instanceof SwipeRefreshLayout) {
            assertTrue(((SwipeRefreshLayout) v).isRefreshing());
            // Robolectric steps view animations but never calls the View.onAnimationEnd a frame
            // calls at their end, where the spinner starts the refresh: call it as that frame would.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Only the spinner child is ended, and it is found by its class's simple name.
                if (((ViewGroup) v).getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                    end.invoke(((ViewGroup) v).getChildAt(i));
                }
            }
        }
    }

    /** Frames drawn before and after a second passes: view animations and drawer slides run to their end. */
    private static void render(Activity a) {
        View d = a.getWindow().getDecorView();
        // The bitmap matches the decor's size, so the window must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888));
        d.draw(canvas);
        // The second draw after a second lets time-based animations reach their end state.
        advance(1000);
        d.draw(canvas);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a message, newest first, to the stand-in's state unless it is there already. */
    private static void message(String id, String userId, String type, String objectName, String objectId,
                                String title, String isRead) {
        // Held around the check and the insert, so the server's threads never see the table
        // mid-change.
        synchronized (server) {
            if (find(id) == null) {
                // Inserted at index 0 so it sorts first. Its content is the title followed by a
                // fixed suffix, which the detail assertions rely on.
                server.table("messages").add(0, new JSONObject().fluentPut("id", id).fluentPut("userId", userId)
                        .fluentPut("type", type).fluentPut("objectName", objectName).fluentPut("objectId", objectId)
                        .fluentPut("title", title).fluentPut("content", title + "的内容").fluentPut("senderId", "u2")
                        .fluentPut("createDate", "2024-04-01 08:00:00").fluentPut("isRead", isRead));
            }
        }
    }

    private static JSONObject find(String id) {
        // A linear scan under the server lock; null means no row has this id.
        synchronized (server) {
            for (JSONObject m : server.table("messages")) {
                if (id.equals(m.getString("id"))) {
                    return m;
                }
            }
            return null;
        }
    }

    /** A JPush custom message, handed to the app's receiver as the push client broadcasts it. */
    private static void push(String title, String extra) throws Exception {
        // Restricted to the app's package and carrying its package as category, so the app's
        // receiver gets the broadcast.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(app().getPackageName()).setPackage(app().getPackageName())
                .putExtra("cn.jpush.android.TITLE", title)
                .putExtra("cn.jpush.android.MESSAGE", title + "的内容")
                .putExtra("cn.jpush.android.EXTRA", extra);
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5);
        // Lets the receiver's work run and delayed main-looper work come due before the test looks
        // at notifications.
        advance(1000);
    }

    /** Taps the posted notification with this title: its content intent starts a screen. */
    private void tap(String title) throws Exception {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        for (Notification n : all) {
            // The first notification whose title matches is fired; it must start some screen, or
            // the test fails.
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                n.contentIntent.send();
                assertTrue(started().length() > 0);
                return;
            }
        }
        throw new AssertionError("no notification " + title);
    }
}
