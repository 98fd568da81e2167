/*
 * Robolectric tests that drive the account screens against the in-process server that ServerTest
 * provides. Each test signs in a seeded user, builds real activities, taps views while draining
 * the main looper, and then checks started intents, toasts, tips dialogs and rows in the server's
 * tables. The helpers build, open, tap, type, started, tips and rows chain together so each test
 * reads as a sequence of user steps. MainActivity.unReadCount and the UserInfoBean singleton are
 * static, so state they hold carries across tests. Tests that change server rows restore them in
 * finally blocks so later tests see the seeded data.
 */
package com.lanlalor.cetp.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.ServerTest;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.ui.common.WebActivity;
import com.lanlalor.cetp.ui.home.MessageActivity;
import com.lanlalor.cetp.ui.home.MySendActivity;
import com.lanlalor.cetp.ui.home.StatisticsActivity;
import com.lanlalor.cetp.ui.home.TempTaskDetailActivity;
import com.lanlalor.cetp.ui.project.ProjectActivity;
import com.lanlalor.cetp.ui.project.PunchDetailActivity;
import com.lanlalor.cetp.ui.project.ReportActivity;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.dialog.TipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: drawer/Mine, temp-task follow-up, forward, password, feedback, update, push alias and log out, about, profile. */
public class AccountJobsTest extends ServerTest {

    /**
     * Extras are read as key/value pairs, so ("temTaskId", "tt1") becomes one string extra. An odd
     * count throws ArrayIndexOutOfBoundsException when extras[i + 1] is read. setup() takes the
     * activity through create, start, resume and visible before the controller is returned.
     */
    private static <T extends Activity> ActivityController<T> build(Class<T> c, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(c, intent).setup();
    }

    /**
     * Only the activity is returned and the controller is dropped, so later lifecycle calls such
     * as newIntent are impossible on it; tests that need them call build instead.
     */
    private static <T extends Activity> T open(Class<T> c, String... extras) {
        return build(c, extras).get();
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper, such as dismissals and adapter
        // updates, so assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText fires any TextWatchers synchronously, which lets the feedback counter be asserted
     * right after typing with no looper idle.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The screen that the last tap started, checked for its class. */
    private static Intent started(Activity a, Class<?> c) {
        // getNextStartedActivity removes the intent from the shadow's queue, so consecutive calls
        // check the screens in the order they were started. A tap that starts nothing yields null
        // and fails with a NullPointerException.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The shown TipsDialog once it asks the given question (the loading dialog may show on top). */
    private static Dialog tips(String content) throws Exception {
        // A one-element array lets the lambda hand its result out, since it cannot assign a local
        // variable.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Matching on the content text keeps the loading dialog, or an earlier tips
                // dialog, from being picked; if several match, the last one wins.
                if (d instanceof TipsDialog && d.isShowing() && content.equals(text(d.getWindow().getDecorView(), R.id.tips_content_tv))) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen's list once its rows have arrived and been laid out (a measure/layout pass of the decor view). */
    private static RecyclerView rows(Activity a) throws Exception {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.m_recyclerview);
        View decor = a.getWindow().getDecorView();
        waitFor(() -> {
            // RecyclerView only creates child views during layout, so the decor view is laid out
            // on each poll; without this, getChildCount would stay 0 even after the data arrives.
            layout(decor);
            return list.getChildCount() > 0;
        });
        return list;
    }

    private static View dialogView(Dialog d, int id) {
        return d.getWindow().getDecorView().findViewById(id);
    }

    private static int icon(Activity a, int id) {
        // getCreatedFromResId gives the resource id the drawable was inflated from, which the
        // tests compare with R.mipmap constants.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Linear scan by the "id" field that returns null when nothing matches; callers dereference
     * the result directly.
     */
    private static JSONObject row(String table, String id) {
        for (JSONObject r : server.table(table)) {
            if (id.equals(r.getString("id"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void drawerAndMineHeaderAndRows() throws Exception {
        signIn("anjian");
        MainActivity main = open(MainActivity.class);
        View badge = main.findViewById(R.id.msg_unread_num_tv);
        // The header and badge are filled only after the unread count has been loaded, so the
        // assertions wait for it first.
        waitForUnreadCount(main);
        assertEquals("王安监", text(main.getWindow().getDecorView(), R.id.menu_name_tv));
        assertEquals(R.mipmap.gender_man, icon(main, R.id.menu_sex_img));
        // The head image becomes a BitmapDrawable once the downloaded picture replaces the
        // placeholder.
        waitFor(() -> ((ImageView) main.findViewById(R.id.menu_head_img)).getDrawable() instanceof BitmapDrawable);  // not the drawn placeholder
        // The static count is set directly and the broadcast makes the screen re-read it. With 4
        // the badge is visible and shows "4"; with 0 it becomes INVISIBLE.
        MainActivity.unReadCount = 4;
        main.sendBroadcast(new Intent(MainActivity.ACTION_NEW_MESSAGE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", text(main.getWindow().getDecorView(), R.id.msg_unread_num_tv));
        MainActivity.unReadCount = 0;
        main.sendBroadcast(new Intent(MainActivity.ACTION_NEW_MESSAGE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, badge.getVisibility());
        int[] rows = {R.id.menu_head_img, R.id.message_ll, R.id.project_ll, R.id.my_send_ll, R.id.stat_ll, R.id.record_ll,
                R.id.update_pwd_ll, R.id.feedback_ll, R.id.about_ll};
        Class<?>[] screens = {PersonInfoActivity.class, MessageActivity.class, ProjectActivity.class, MySendActivity.class,
                StatisticsActivity.class, SelfTestRecordActivity.class, UpdatePwdActivity.class, FeedbackActivity.class,
                WebActivity.class};
        // rows and screens are parallel arrays, so tapping rows[i] must start screens[i], and each
        // check consumes exactly one started intent.
        for (int i = 0; i < rows.length; i++) {
            tap(main.getWindow().getDecorView(), rows[i]);
            started(main, screens[i]);
        }

        signIn("shigong");
        // The controller is kept so the stats row's intent can later be delivered to this same
        // Main instance.
        ActivityController<MainActivity> mainCtl = build(MainActivity.class);
        waitForUnreadCount(mainCtl.get());
        MineActivity mine = open(MineActivity.class);
        assertEquals("李施工", text(mine.getWindow().getDecorView(), R.id.menu_name_tv));
        assertEquals(R.mipmap.gender_woman, icon(mine, R.id.menu_sex_img));
        MainActivity.unReadCount = 2;
        mine.sendBroadcast(new Intent("ACTION_NEW_MESSAGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(mine.getWindow().getDecorView(), R.id.msg_unread_num_tv));
        int[] mineRows = {R.id.menu_name_tv, R.id.message_ll, R.id.record_ll, R.id.update_pwd_ll, R.id.feedback_ll, R.id.about_ll};
        Class<?>[] mineScreens = {PersonInfoActivity.class, MessageActivity.class, SelfTestRecordActivity.class,
                UpdatePwdActivity.class, FeedbackActivity.class, WebActivity.class};
        for (int i = 0; i < mineRows.length; i++) {
            tap(mine.getWindow().getDecorView(), mineRows[i]);
            started(mine, mineScreens[i]);
        }
        tap(mine.getWindow().getDecorView(), R.id.stat_ll);
        // The stats row on Mine routes to Main, and delivering that intent through newIntent
        // should select foot_item_ll5, the fifth footer tab.
        mainCtl.newIntent(started(mine, MainActivity.class));   // singleTask: the running Main gets it
        assertTrue(mainCtl.get().findViewById(R.id.foot_item_ll5).isSelected());
    }

    @Test
    public void mySentTasksOpenTheirDetail() throws Exception {
        signIn("anjian");
        MySendActivity send = open(MySendActivity.class);
        RecyclerView list = rows(send);
        View tt2 = null;
        // Rows are matched by title rather than position. If no row matches, tt2 stays null and
        // the next text lookup fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("大风预警检查".equals(text(list.getChildAt(i), R.id.title_tv))) {
                tt2 = list.getChildAt(i);
            }
        }
        assertEquals("进行中", text(tt2, R.id.task_name_tv));
        assertEquals("吴师傅", text(tt2, R.id.user_tv));
        tap(tt2, R.id.detail_rl);
        Intent detailIntent = started(send, TempTaskDetailActivity.class);
        assertEquals("tt2", detailIntent.getStringExtra("temTaskId"));

        // The detail screen is built from the exact intent that was started, so it receives the
        // "temTaskId" extra the list put in.
        TempTaskDetailActivity detail = Robolectric.buildActivity(TempTaskDetailActivity.class, detailIntent).setup().get();
        View row = rows(detail).getChildAt(0);
        View dd = detail.getWindow().getDecorView();
        assertEquals("王安监 时间：2024-05-15 10:00:00", text(dd, R.id.user_time_tv));
        assertEquals("大风预警检查", text(dd, R.id.project_name_tv));
        assertEquals("2024-05-25", text(dd, R.id.finish_date_tv));
        assertEquals("进行中", text(row, R.id.task_name_tv));
        tap(row, R.id.detail_rl);
        Intent punch = started(detail, PunchDetailActivity.class);
        // The punch detail and the report both receive the same objectId, "k8", but with different
        // type strings: "1" and "3".
        assertEquals("1", punch.getStringExtra("type"));
        assertEquals("k8", punch.getStringExtra("objectId"));
        tap(row, R.id.report_tv);
        Intent report = started(detail, ReportActivity.class);
        assertEquals("3", report.getStringExtra("type"));
        assertEquals("k8", report.getStringExtra("objectId"));
    }

    @Test
    public void forwardTempTaskOnce() throws Exception {
        signIn("shigong");
        // Forwarding the task changes its taskState and can mark message m1 read, so m1's isRead
        // value is saved here and both rows are reset in finally.
        String read = row("messages", "m1").getString("isRead");
        try {
            ForwardTaskActivity fw = open(ForwardTaskActivity.class, "temTaskId", "tt1");
            View root = fw.getWindow().getDecorView();
            // The screen fills in its fields only when the task arrives, so a non-empty user/time
            // line signals that loading is done.
            waitFor(() -> !text(root, R.id.user_time_tv).isEmpty());
            assertEquals("暴雨后专项检查", text(root, R.id.project_name_tv));
            assertTrue(text(root, R.id.content_tv).contains("浙AT-0001"));
            assertEquals(View.VISIBLE, fw.findViewById(R.id.forward_task_btn).getVisibility());
            tap(root, R.id.forward_task_btn);
            tap(tips("是否确定转发任务？").getWindow().getDecorView(), R.id.tips_confirm_tv);
            waitFor(fw::isFinishing);
            assertEquals("转发成功", ShadowToast.getTextOfLatestToast());

            // Opening the same task a second time shows that a forwarded task hides the forward
            // button, so it can be forwarded only once.
            ForwardTaskActivity again = open(ForwardTaskActivity.class, "temTaskId", "tt1");
            waitFor(() -> !text(again.getWindow().getDecorView(), R.id.user_time_tv).isEmpty());
            assertEquals(View.GONE, again.findViewById(R.id.forward_task_btn).getVisibility());
        } finally {
            row("temTasks", "tt1").put("taskState", "0");
            row("messages", "m1").put("isRead", read);
        }
    }

    @Test
    public void changePassword() throws Exception {
        signIn("shigong");
        try {
            UpdatePwdActivity up = open(UpdatePwdActivity.class);
            View root = up.getWindow().getDecorView();
            // Each case holds the old, new and confirm passwords plus the toast expected for them.
            // Together they cover an empty old password, an empty new one, lengths 5 and 17
            // (outside 6 to 16) and a confirm that differs by one digit. All of these are rejected
            // before any request is made.
            String[][] cases = {{"", "", "", "原密码不能为空"}, {"123456", "", "", "新密码不能为空"},
                    {"123456", "12345", "12345", "请输入6-16位的新密码"}, {"123456", "12345678901234567", "12345678901234567", "请输入6-16位的新密码"},
                    {"123456", "654321", "654320", "新密码和确认密码不一致"}};
            for (String[] c : cases) {
                type(up, R.id.old_pwd_edit, c[0]);
                type(up, R.id.new_pwd_edit, c[1]);
                type(up, R.id.confirm_new_pwd_edit, c[2]);
                tap(root, R.id.view_title_right);
                assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            }
            // new_pwd_edit still holds "654321" from the last case, so only the old password and
            // the confirm field change. A wrong old password gets an error from the server and the
            // screen stays open.
            type(up, R.id.old_pwd_edit, "111111");
            type(up, R.id.confirm_new_pwd_edit, "654321");
            tap(root, R.id.view_title_right);
            waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(up.isFinishing());
            type(up, R.id.old_pwd_edit, "123456");
            tap(root, R.id.view_title_right);
            waitFor(up::isFinishing);
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

            // Logging in with the new password shows the server actually stored it; finally puts
            // user u2's password back to "123456".
            LoginActivity login = open(LoginActivity.class);
            type(login, R.id.user_name_edit, "shigong");
            type(login, R.id.pwd_edit, "654321");
            tap(login.getWindow().getDecorView(), R.id.login_btn);
            waitFor(login::isFinishing);
            started(login, MainActivity.class);
        } finally {
            row("users", "u2").put("password", "123456");
        }
    }

    @Test
    public void sendFeedback() throws Exception {
        signIn("shigong");
        FeedbackActivity fb = open(FeedbackActivity.class);
        View root = fb.getWindow().getDecorView();
        // Two spaces count as 2 characters in the counter but are rejected as empty, so the
        // content is trimmed only when it is validated.
        type(fb, R.id.content_edit, "  ");
        assertEquals("2/500", text(root, R.id.count_tv));
        tap(root, R.id.view_title_right);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(fb, R.id.content_edit, "希望增加夜间模式");
        // The eight characters typed give "8/500", against a limit of 500.
        assertEquals("8/500", text(root, R.id.count_tv));
        tap(root, R.id.view_title_right);
        waitFor(fb::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JSONObject> feedbacks = server.table("feedbacks");
        // New feedback is appended, so the last row of the table is the one just sent.
        assertEquals("希望增加夜间模式", feedbacks.get(feedbacks.size() - 1).getString("feedbackTxt"));
    }

    @Test
    public void updateCheckThenLogoutPromptKeepsCancel() throws Exception {
        signIn("anjian");
        MainActivity main = open(MainActivity.class);
        View root = main.getWindow().getDecorView();
        // The app compares its own version with apkVer in the server's first version row. The
        // original value is restored in finally.
        JSONObject version = server.table("version").get(0);
        String ver = version.getString("apkVer");
        try {
            tap(root, R.id.app_update_ll);
            Dialog d = tips("未检测到最新版本！");
            // The "no newer version" tips dialog is informational, so its cancel button is hidden
            // and only confirm is available.
            assertEquals(View.GONE, dialogView(d, R.id.tips_cancel_tv).getVisibility());
            tap(d.getWindow().getDecorView(), R.id.tips_confirm_tv);
            assertFalse(d.isShowing());
            tap(root, R.id.logout_tv);
            d = tips("是否退出登录？");
            assertEquals(View.VISIBLE, dialogView(d, R.id.tips_cancel_tv).getVisibility());
            tap(d.getWindow().getDecorView(), R.id.tips_cancel_tv);
            assertFalse(d.isShowing());
            // Cancelling the logout prompt leaves the signed-in user, u1, in place.
            assertEquals("u1", UserInfoBean.getInstance().getId());

            // Raising apkVer to "34" makes the server's version newer than the app's, so the check
            // now offers an update.
            version.put("apkVer", "34");
            tap(root, R.id.app_update_ll);
            d = tips("检测到最新版本，是否更新？");
            tap(d.getWindow().getDecorView(), R.id.tips_confirm_tv);
            // Confirming the update hands the APK URL to the system viewer as an ACTION_VIEW
            // intent, instead of downloading it inside the app.
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(version.getString("apkFile"), view.getData().toString());
        } finally {
            version.put("apkVer", ver);
        }
    }

    @Test
    public void signInThenLogOutToLoginWithLastUser() throws Exception {
        // The JPushInterface on the test classpath records its init context and alias in fields,
        // which lets the test read what the app passed to it.
        assertSame(RuntimeEnvironment.getApplication(), JPushInterface.initContext);  // the app starts push as it boots
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.user_name_edit, "shigong");
        type(login, R.id.pwd_edit, "123456");
        tap(login.getWindow().getDecorView(), R.id.login_btn);
        waitFor(login::isFinishing);
        // After login the push alias is the user's id, u2.
        assertEquals("u2", JPushInterface.alias);
        MainActivity main = open(MainActivity.class);
        MineActivity mine = open(MineActivity.class);
        tap(mine.getWindow().getDecorView(), R.id.logout_tv);
        tap(tips("是否退出登录？").getWindow().getDecorView(), R.id.tips_confirm_tv);
        // Logout clears the user id to an empty string and the push alias to null, finishes both
        // Main and Mine, and starts Login.
        assertEquals("", UserInfoBean.getInstance().getId());
        assertNull(JPushInterface.alias);
        assertTrue(main.isFinishing() && mine.isFinishing());
        started(mine, LoginActivity.class);
        // The last user name is kept across logout, so a freshly opened Login screen shows it
        // already filled in.
        assertEquals("shigong", text(open(LoginActivity.class).getWindow().getDecorView(), R.id.user_name_edit));
    }

    @Test
    public void aboutPages() throws Exception {
        signIn("shigong");
        MineActivity mine = open(MineActivity.class);
        tap(mine.getWindow().getDecorView(), R.id.about_ll);
        Intent intent = started(mine, WebActivity.class);
        // The about URL is the server base URL plus a fixed controller path, passed to WebActivity
        // as the "url" extra.
        assertEquals(server.getBaseUrl() + "appAboutController.do?aboutH5", intent.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("关于我们", text(web.getWindow().getDecorView(), R.id.view_title_text));
        // WebActivity loads the url extra unchanged into its WebView.
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());

        AboutActivity about = open(AboutActivity.class);
        WebView wv = (WebView) about.findViewById(R.id.mWebView);
        // AboutActivity fetches the HTML from the server and loads it with loadDataWithBaseURL, so
        // the test waits until that call has been made.
        waitFor(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
        assertEquals(server.table("about").get(0).getString("content"), shadowOf(wv).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void editProfileWithHeadPicture() throws Exception {
        signIn("shigong");
        JSONObject u2 = row("users", "u2");
        // The whole row is cloned so every edited field can be written back with putAll in
        // finally.
        JSONObject saved = (JSONObject) u2.clone();
        try {
            MineActivity mine = open(MineActivity.class);
            tap(mine.getWindow().getDecorView(), R.id.menu_head_img);
            Intent personIntent = started(mine, PersonInfoActivity.class);
            PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class, personIntent).setup().get();
            waitFor(() -> "李施工".equals(((EditText) person.findViewById(R.id.name_edit)).getText().toString()));
            type(person, R.id.name_edit, "李新名");
            person.findViewById(R.id.man_rb).performClick();
            type(person, R.id.phone_edit, "13911112222");
            type(person, R.id.memo_edit, "夜班");

            tap(person.getWindow().getDecorView(), R.id.head_img);
            Intent pick = shadowOf(person).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // An 8×8 PNG in a temp file stands in for the picked gallery image; deleteOnExit
            // removes it when the JVM exits.
            File png = File.createTempFile("head", ".png");
            png.deleteOnExit();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            // The upload count is taken before the pick, so the new upload row lands at index
            // uploads.
            int uploads = server.table("uploads").size();
            shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            // The upload is done only once a new row exists and the loading dialog has closed,
            // which is when the head URL is set.
            waitFor(() -> server.table("uploads").size() > uploads && !person.getLoadingProgressDialog().isShowing());
            JSONObject upload = server.table("uploads").get(uploads);
            // The server records the uploaded byte count, which must equal the file's length.
            assertEquals(String.valueOf(png.length()), upload.getString("size"));

            tap(person.getWindow().getDecorView(), R.id.view_title_right);
            waitFor(person::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(person).getResultCode());
            // Robolectric does not route a finished activity's result back to its caller, so the
            // result is delivered to Mine by hand. Mine then refreshes its name and gender icon.
            shadowOf(mine).receiveResult(personIntent, Activity.RESULT_OK, null);
            assertEquals("李新名", text(mine.getWindow().getDecorView(), R.id.menu_name_tv));
            assertEquals(R.mipmap.gender_man, icon(mine, R.id.menu_sex_img));
            assertEquals(upload.getString("url"), UserInfoBean.getInstance().getHeadUrl());

            // The profile is read straight from the API, outside the UI, and the "attributes"
            // object in the JSON body is parsed a second time. Choosing man_rb is stored as sex
            // "1", and headPic must equal the uploaded file's URL.
            String body = RetrofitFactory.getInstence().API().getUserInfo(UserInfoBean.getInstance().getId(),
                    UserInfoBean.getInstance().getAccessToken()).blockingFirst().string();
            HashMap<String, String> info = DataUtils.parseDatas(DataUtils.parseDatas(body).get("attributes"));
            assertEquals("李新名", info.get("realName"));
            assertEquals("1", info.get("sex"));
            assertEquals("13911112222", info.get("mobilePhone"));
            assertEquals("夜班", info.get("memo"));
            assertEquals(upload.getString("url"), info.get("headPic"));
        } finally {
            u2.putAll(saved);
        }
    }
}
