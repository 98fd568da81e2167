/*
 * Exercises the statistics screens, device info, self-inspection records and report upload under
 * Robolectric against the ServerTest server. Tests sign in as a role, open activities directly and
 * narrow lists to one row with the search helper. They then check the intents that taps start,
 * several times that a device record opens read-only. Taps use performClick, and next idles the
 * main looper before reading the started intent. The upload test writes small PNG files to the
 * cache directory and passes picker and camera results back to the activity by hand.
 */
package com.lanlalor.cetp.ui.statistics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.ServerTest;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.ui.home.StatisticsActivity;
import com.lanlalor.cetp.ui.me.SelfTestRecordActivity;
import com.lanlalor.cetp.ui.me.UploadReportActivity;
import com.lanlalor.cetp.ui.project.DeviceRecordActivity;
import com.lanlalor.cetp.ui.project.ProjectDetailActivity;
import com.lanlalor.cetp.ui.project.PunchDetailActivity;
import com.lanlalor.cetp.ui.project.ReportActivity;
import com.zj.dialog.TipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics jobs: project and device statistics, device clock-ins, self-inspection records, report upload. */
public class StatisticsJobsTest extends ServerTest {

    @Test
    public void statisticsShowProjectsReadOnly() throws Exception {
        signIn("anjian");
        StatisticsActivity stat = open(StatisticsActivity.class, new Intent());
        // Opened without extras, the statistics screen hides its own title bar.
        assertEquals(View.GONE, stat.findViewById(R.id.my_titleview).getVisibility());
        // statistics_content is the part that holds the project list and its search box.
        View project = search(stat, stat.findViewById(R.id.statistics_content), R.id.search_tv, "西湖文化广场二期");
        project.findViewById(R.id.detail_tv).performClick();
        Intent intent = next(stat);

        ProjectDetailActivity detail = open(ProjectDetailActivity.class, intent);
        View device = row(detail, detail.findViewById(R.id.m_recyclerview), 0);
        device.findViewById(R.id.detail_rl).performClick();
        // A device row opened from the statistics path must start the record with isVisible false.
        assertReadOnlyRecord(detail);

        signIn("shigong");                                  // Main's tab
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.foot_item_ll5).performClick();
        // Tab five of MainActivity shows StatisticsFragment as the visible fragment in the content
        // container.
        assertTrue(shown(main) instanceof StatisticsFragment);
    }

    @Test
    public void deviceStatisticsSearchPagesAndInfo() throws Exception {
        signIn("anjian");
        StatisticsActivity stat = open(StatisticsActivity.class, new Intent());
        ((TabLayout) stat.findViewById(R.id.tabs)).getTabAt(1).select();
        // deviceTab waits until both statistics tabs exist, then takes the second one's view.
        RecyclerView devices = deviceTab(stat).findViewById(R.id.m_recyclerview);
        int total = server.table("devices").size();
        waitFor(() -> devices.getAdapter().getItemCount() == 10);
        layout(stat, 600);                                  // a short screen, so the list can scroll
        devices.scrollBy(0, 100000);                        // load more at the end
        waitFor(() -> devices.getAdapter().getItemCount() == Math.min(20, total));
        // From the same device row, the record link passes type 2 and the name link type 1.
        assertEquals("2", deviceLink(stat, "浙AT-0003", R.id.record_tv).getStringExtra("type"));
        Intent intent = deviceLink(stat, "浙AT-0003", R.id.name_tv);
        assertEquals("1", intent.getStringExtra("type"));
        ActivityController<DeviceInfoActivity> infoCtl = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup();
        infoCtl.recreate();                                 // a configuration change: the restored tab is not added again
        DeviceInfoActivity info = infoCtl.get();
        // Exactly one fragment after recreate means the restored tab was reused and not added
        // twice.
        assertEquals(1, info.getSupportFragmentManager().getFragments().size());
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.device_type_tv, R.id.beian_no_tv, R.id.jiegou_tv, R.id.guige_tv, R.id.chanquan_tv,
                R.id.zhizao_tv, R.id.chuchang_no_tv, R.id.chuchang_date_tv, R.id.anzhuang_tv, R.id.chuzu_name_tv,
                R.id.chuzu_phone_tv}) {
            // Fields are read in a fixed order and joined by List.toString into one bracketed
            // string with comma-space separators.
            shown.add(text(info.getWindow().getDecorView(), id));
        }
        assertEquals("[塔式起重机, 浙AT-0003, 平头式, QTZ63, 宁波安达设备租赁有限公司, 三一, SY2017003, 2017-09-20, "
                + "宁波起重安装公司, 吴师傅, 13800000007]", shown.toString());
    }

    @Test
    public void leavingDeviceStatisticsBeforeTheReplyShowsNoError() throws Exception {
        signIn("anjian");
        ActivityController<StatisticsActivity> left = Robolectric.buildActivity(StatisticsActivity.class, new Intent()).setup();
        RecyclerView projects = left.get().findViewById(R.id.m_recyclerview);
        // Waiting for the projects first leaves only the device request pending when the screen is
        // left.
        waitFor(() -> projects.getAdapter().getItemCount() > 0);
        leaveBeforeTheReply(left, () -> ((TabLayout) left.get().findViewById(R.id.tabs)).getTabAt(1).select());  // before the devices arrive
    }

    @Test
    public void deviceClockInsOpenReadOnlyRecord() throws Exception {
        signIn("anjian");
        StatisticsActivity stat = open(StatisticsActivity.class, new Intent());
        ((TabLayout) stat.findViewById(R.id.tabs)).getTabAt(1).select();
        // The record link on the device tab opens DeviceInfoActivity with its clock-in list.
        DeviceInfoActivity info = open(DeviceInfoActivity.class, deviceLink(stat, "浙AT-0001", R.id.record_tv));
        View clock = row(info, info.findViewById(R.id.m_recyclerview), 0);
        assertEquals("西湖文化广场二期", text(clock, R.id.project_name_tv));
        // Tapping the clock-in row opens the device record, and it must be read-only.
        clock.performClick();
        assertReadOnlyRecord(info);
    }

    @Test
    public void selfInspectionRecordsSearchOpenAndSubmit() throws Exception {
        signIn("shigong");
        // Changes s3's state directly in the server table before the list loads, so the list shows
        // that state.
        server.table("selfInspections").stream().filter(s -> "s3".equals(s.getString("id"))).findFirst().get().put("state", "1");
        SelfTestRecordActivity list = open(SelfTestRecordActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.m_recyclerview);
        View row = search(list, list.getWindow().getDecorView(), R.id.search_tv, "浙AT-0002");
        row.findViewById(R.id.detail_rl).performClick();
        Intent intent = next(list);
        assertEquals(PunchDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail intent carries the record id, its project device and type 2.
        assertEquals("s3 pd2 2", intent.getStringExtra("objectId") + " " + intent.getStringExtra("projectDeviceId")
                + " " + intent.getStringExtra("type"));
        row.findViewById(R.id.report_tv).performClick();
        intent = next(list);
        // The report link opens ReportActivity for the same record with type 4.
        assertEquals(ReportActivity.class.getName() + " s3 4", intent.getComponent().getClassName() + " "
                + intent.getStringExtra("objectId") + " " + intent.getStringExtra("type"));

        row.findViewById(R.id.submit_tv).performClick();
        // The submit button shows a TipsDialog, taken here as the latest dialog.
        TipsDialog dialog = (TipsDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否提交？", text(dialog.getWindow().getDecorView(), R.id.tips_content_tv));
        dialog.findViewById(R.id.tips_confirm_tv).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        View done = row(list, rows, 0);
        assertEquals("已提交", text(done, R.id.status_tv));
        // Once submitted, both the submit and upload buttons are hidden on the row.
        assertEquals(View.GONE, done.findViewById(R.id.submit_tv).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.upload_report_tv).getVisibility());
    }

    @Test
    public void uploadReportFromGalleryAndCamera() throws Exception {
        signIn("shigong");
        server.table("selfInspections").stream().filter(s -> "s1".equals(s.getString("id"))).findFirst().get().put("state", "1");
        SelfTestRecordActivity list = open(SelfTestRecordActivity.class, new Intent());
        View row = search(list, list.getWindow().getDecorView(), R.id.search_tv, "浙AT-0001");
        // The report link's text is a two-character prefix followed by the count, so substring(2)
        // parses the count before the upload.
        int before = Integer.parseInt(text(row, R.id.report_tv).substring(2));
        row.findViewById(R.id.upload_report_tv).performClick();
        // Started for a result, so the list can be told to reload later.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("1 s1", started.intent.getStringExtra("type") + " " + started.intent.getStringExtra("objectId"));

        UploadReportActivity upload = open(UploadReportActivity.class, started.intent);
        RecyclerView grid = upload.findViewById(R.id.m_recyclerview);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Two 4x4 PNGs in different solid colours, so the two files differ.
        File a = picture(new File(dir, "a.png"), 0xffff0000);
        File b = picture(new File(dir, "b.png"), 0xff00ff00);
        Uri content = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver serves b's bytes for this content URI, so one pick uses a file URI
        // and the other a content URI.
        shadowOf(upload.getContentResolver()).registerInputStream(content, new FileInputStream(b));
        for (Uri picked : new Uri[]{Uri.fromFile(a), content}) {
            // The add tile and the camera tile are the grid's last two, so the add tile sits at
            // count minus 2.
            tile(upload, grid, grid.getAdapter().getItemCount() - 2).performClick();     // the add tile
            Intent pick = shadowOf(upload).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        }
        tile(upload, grid, grid.getAdapter().getItemCount() - 1).performClick();         // the camera tile
        Intent camera = shadowOf(upload).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = upload.getContentResolver().openOutputStream(output)) {
            // The camera result carries no data; the activity reads the picture from the output
            // URI it passed, so bytes are written there first.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        // Three pictures plus the two action tiles make five.
        assertEquals(5, grid.getAdapter().getItemCount());
        ((android.view.ViewGroup) row(upload, grid, 1)).getChildAt(1).performClick();  // delete the second picture
        // One picture removed leaves two pictures and the two tiles.
        assertEquals(4, grid.getAdapter().getItemCount());

        int uploads = server.table("uploads").size();
        // The title bar's right button starts the upload.
        upload.findViewById(R.id.view_title_right).performClick();
        waitFor(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertEquals(uploads + 2, server.table("uploads").size());     // the deleted picture stayed home
        List<String> urls = new ArrayList<>();
        // The URLs of the two new upload rows, in their stored order.
        for (JSONObject u : server.table("uploads").subList(uploads, uploads + 2)) {
            urls.add(u.getString("url"));
        }

        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);   // the list reloads
        RecyclerView rows = list.findViewById(R.id.m_recyclerview);
        // The row reloads with its report count raised by the two uploaded pictures.
        waitFor(() -> ("报告" + (before + 2)).equals(text(row(list, rows, 0), R.id.report_tv)));
        row(list, rows, 0).findViewById(R.id.report_tv).performClick();
        ReportActivity report = open(ReportActivity.class, next(list));
        RecyclerView imgs = report.findViewById(R.id.m_recyclerview);
        waitFor(() -> imgs.getAdapter().getItemCount() == before + 2);
        List<String> reported = new ArrayList<>();
        for (JSONObject r : server.table("reports")) {
            if ("s1".equals(r.getString("objectId")) && "4".equals(r.getString("type"))) {
                reported.add(r.getString("imgUrl"));
            }
        }
        // The last two report URLs for s1 with type 4 match the uploaded URLs in order.
        assertEquals(urls, reported.subList(before, before + 2));
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the last tap started. Idling first also ends ButterKnife's one-tap-at-a-time window. */
    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void layout(Activity activity) {
        // A default height of 1920 for tests that need no short screen.
        layout(activity, 1920);
    }

    private static void layout(Activity activity, int height) {
        View decor = activity.getWindow().getDecorView();
        // The width is fixed at 1080 exactly; only the height changes between calls.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, height);
    }

    /** The picture view of grid tile i (the tile is a layout of picture and delete button). */
    private static View tile(Activity activity, RecyclerView grid, int i) throws Exception {
        return ((android.view.ViewGroup) row(activity, grid, i)).getChildAt(0);
    }

    /** Types a keyword in the screen part's search box, once its first page is there; returns the one row found. */
    private static View search(Activity activity, View part, int button, String keyword) throws Exception {
        RecyclerView rows = part.findViewById(R.id.m_recyclerview);
        // Waiting for the first page before typing keeps the initial load from being taken as the
        // search result.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        ((EditText) part.findViewById(R.id.search_edit)).setText(keyword);
        part.findViewById(button).performClick();
        // The keyword is expected to match exactly one row.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        return row(activity, rows, 0);
    }

    /** Searches the device tab for one record number and taps the row's link. */
    private static Intent deviceLink(StatisticsActivity stat, String recordNo, int link) throws Exception {
        // The device tab's search button is search_btn, not the search_tv used on other screens.
        search(stat, deviceTab(stat), R.id.search_btn, recordNo).findViewById(link).performClick();
        return next(stat);
    }

    private static View deviceTab(FragmentActivity stat) throws Exception {
        // Waits for the two tab fragments inside the statistics fragment, since they are added
        // after the activity starts.
        waitFor(() -> stat.getSupportFragmentManager().findFragmentById(R.id.statistics_fragment)
                .getChildFragmentManager().getFragments().size() == 2);
        return stat.getSupportFragmentManager().findFragmentById(R.id.statistics_fragment)
                .getChildFragmentManager().getFragments().get(1).getView();
    }

    private static Object shown(MainActivity main) {
        // Idling commits the tab switch before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first fragment in the content container that is not hidden is the tab on screen;
            // null means none.
            if (f.getId() == R.id.content_fragment && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The tap started DeviceRecordActivity read-only. */
    private static void assertReadOnlyRecord(Activity from) throws Exception {
        Intent intent = next(from);
        assertEquals(DeviceRecordActivity.class.getName(), intent.getComponent().getClassName());
        // The default is true, so an intent missing the extra also fails the check.
        assertFalse(intent.getBooleanExtra("isVisible", true));
    }

    private static File picture(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100; the file is closed by try-with-resources before it is returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
