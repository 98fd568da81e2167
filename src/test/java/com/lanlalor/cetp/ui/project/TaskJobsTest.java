/*
 * Drives the task screens end to end under Robolectric against the test server that ServerTest
 * provides: label setup on a checklist picture, routine and temporary task forms, the tasks tab
 * with search, paging, grading and sending on, device task rejection, the clock-in detail and
 * report picture browsing. A test signs in as a role, then opens a screen from an Intent, either
 * built directly or found by fromDetail through a row button of the project detail. It then taps
 * views and asserts on texts, toasts, visibilities and server tables. Dialog content is found
 * through ShadowDialog, and started screens through the shadow's queue of started intents, which
 * next reads after each tap that starts one.
 */
package com.lanlalor.cetp.ui.project;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.ServerTest;
import com.lanlalor.cetp.dialog.AddLabelDialog;
import com.lanlalor.cetp.dialog.ChooseUserDialog;
import com.lanlalor.cetp.dialog.EvalDialog;
import com.lanlalor.cetp.dialog.LabelInfoDialog;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.ui.common.ImageBrowseActivity;
import com.lanlalor.cetp.ui.home.MessageActivity;
import com.lanlalor.cetp.ui.task.TaskFragment;
import com.teltetra.view.base.ImageBrowseView;
import com.zj.dialog.TipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Task jobs: RFID labels, routine and temp tasks, task review, clock-in detail, report pictures. */
public class TaskJobsTest extends ServerTest {

    /** A test that stopped between a ButterKnife click and its re-enable leaves clicks off for the next one. */
    @Test
    public void labelsShowAndAreAddedEditedUnboundDeleted() throws Exception {
        signIn("shigong");
        // fromDetail opens project p2's detail and taps the label button row by row until the
        // started intent names pd4, so the label screen is reached the same way a user reaches it.
        LabelSettingActivity labels = open(fromDetail("p2", "pd4", R.id.tag_set_tv, LabelSettingActivity.class));
        ViewGroup img = labels.findViewById(R.id.tag_img_rl);
        ViewGroup custom = labels.findViewById(R.id.custom_label_ll);
        waitFor(() -> img.getChildCount() == 4);  // the checklist picture and its three parts
        // tag compares the drawable resource the tag background was created from, so colour is
        // checked by resource id: parts 1 and 2 use the green art and part 3 the grey one.
        assertEquals(R.mipmap.icon_tag_green, tag(img, "1"));
        assertEquals(R.mipmap.icon_tag_green, tag(img, "2"));
        assertEquals(R.mipmap.icon_tag_gary, tag(img, "3"));
        // The custom list starts empty here, so the first added label is the only row.
        assertEquals(0, custom.getChildCount());

        tap(tagView(img, "2"));  // unbind part 2
        tap(dialog(LabelInfoDialog.class).findViewById(R.id.un_binding_tv));
        confirm("是否确定解绑？");
        // The toast and the redrawn picture are awaited together because the picture is rebuilt
        // after the reply; the tag stays drawn, so the count is still four, but part 2 now shows
        // the grey art.
        waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()) && img.getChildCount() == 4
                && tag(img, "2") == R.mipmap.icon_tag_gary);

        tap(labels.findViewById(R.id.add_tag_tv));  // add a custom label
        View add = dialog(AddLabelDialog.class);
        assertEquals("新增标签", text(add, R.id.title_tv));
        // The dialog proposes the next number after the three parts on the picture, 4.
        assertEquals("4", text(add, R.id.site_mark_tv));
        tap(add.findViewById(R.id.submit_tv));
        // An empty part name is refused with a toast and the dialog stays open, so the same view
        // is used for the next submit.
        assertEquals("部位不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.site_name_edit)).setText("配电箱");
        tap(add.findViewById(R.id.submit_tv));
        waitFor(() -> custom.getChildCount() == 1);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        View row = custom.getChildAt(0);
        // The row's number, name and RFID mark are joined with spaces; a fresh label has no RFID
        // bound yet.
        assertEquals("4 配电箱 待", text(row, R.id.site_mark_tv) + " " + text(row, R.id.site_name_tv) + " " + text(row, R.id.rfid_mark_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.del_tv).getVisibility());

        tap(row.findViewById(R.id.edit_tv));  // edit it
        add = dialog(AddLabelDialog.class);
        // Edit reuses AddLabelDialog with a different title and the current name filled in.
        assertEquals("编辑标签", text(add, R.id.title_tv));
        assertEquals("配电箱", text(add, R.id.site_name_edit));
        ((EditText) add.findViewById(R.id.site_name_edit)).setText("配电柜");
        tap(add.findViewById(R.id.submit_tv));
        waitFor(() -> custom.getChildCount() == 1 && "配电柜".equals(text(custom.getChildAt(0), R.id.site_name_tv)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // With label 4 present, the dialog proposes 5.
        addLabel(labels, "5", "照明");
        waitFor(() -> custom.getChildCount() == 2);

        tap(custom.getChildAt(0).findViewById(R.id.del_tv));  // delete 4: 5 becomes 4
        confirm("是否确定删除？");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && custom.getChildCount() == 1);
        addLabel(labels, "5", "监控");  // the proposed 5 is not a second 5
        waitFor(() -> custom.getChildCount() == 2);
        // After 4 is deleted, the remaining label is renumbered to 4, so the next add proposes 5
        // again; the final rows read 4 then 5, with no gap and no repeated number.
        assertEquals("4 照明 5 监控", text(custom.getChildAt(0), R.id.site_mark_tv) + " " + text(custom.getChildAt(0), R.id.site_name_tv)
                + " " + text(custom.getChildAt(1), R.id.site_mark_tv) + " " + text(custom.getChildAt(1), R.id.site_name_tv));
    }

    /**
     * Opens the add dialog, checks the number it proposes, fills the part name and submits. It
     * does not wait for the reply, so callers wait on the row count themselves.
     */
    private static void addLabel(LabelSettingActivity labels, String proposed, String part) throws Exception {
        tap(labels.findViewById(R.id.add_tag_tv));
        View add = dialog(AddLabelDialog.class);
        assertEquals(proposed, text(add, R.id.site_mark_tv));
        ((EditText) add.findViewById(R.id.site_name_edit)).setText(part);
        tap(add.findViewById(R.id.submit_tv));
    }

    @Test
    public void routineTaskLoadsPicksCycleAndContactAndSaves() throws Exception {
        signIn("shigong");
        ConventTaskActivity task = open(fromDetail("p2", "pd5", R.id.convent_task_tv, ConventTaskActivity.class));
        waitFor(() -> "杭州恒力塔吊租赁有限公司".equals(text(task, R.id.zulin_tv)));  // pd5 has no routine task yet
        assertEquals("周师傅 13800000006", text(task, R.id.contact_tv) + " " + text(task, R.id.contact_phone_tv));
        // Both fields are empty, so their concatenation is the empty string.
        assertEquals("", text(task, R.id.task_title_edit) + text(task, R.id.cycle_tv));
        // The three submitShows calls check the order of validation: title first, then
        // description, then the planned date; each passes only once the field before it is filled.
        submitShows(task, "任务标题不能为空");
        type(task, R.id.task_title_edit, "塔吊月检");
        submitShows(task, "任务描述不能为空");
        type(task, R.id.task_desc_edit, "检查顶升系统与附着");
        // The counter shows the description length over a 200 limit: the nine characters typed
        // give 9/200.
        assertEquals("9/200", text(task, R.id.task_desc_num_tv));
        submitShows(task, "计划完成时间不能为空");

        tap(task.findViewById(R.id.go_choose_cycle_tv));
        // The same intent is handed to receiveResult below, so the result is matched to this
        // request.
        Intent cycle = next(task, ChooseCycleActivity.class);
        ChooseCycleActivity choose = open(cycle);
        tap(choose.findViewById(R.id.confirm_btn));
        // Confirming with no day chosen is refused by toast and the chooser stays open.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        RecyclerView days = choose.findViewById(R.id.m_recyclerview);
        tap(row(choose, days, 19).findViewById(R.id.day_tv));  // the 20th, then the 5th
        tap(row(choose, days, 4).findViewById(R.id.day_tv));
        tap(choose.findViewById(R.id.confirm_btn));
        assertTrue(choose.isFinishing());
        // The chooser was built as its own activity, so its result code and intent are passed back
        // to the task screen by hand.
        shadowOf(task).receiveResult(cycle, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The days are listed in the order they were tapped, 20 before 5, not sorted.
        assertEquals("20号、5号", text(task, R.id.cycle_tv));

        tap(task.findViewById(R.id.add_contact_tv));
        pickUser("孙师傅");
        assertEquals("孙师傅 13800000005", text(task, R.id.add_contact_tv) + " " + text(task, R.id.add_contact_phone_tv));
        tap(task.findViewById(R.id.submit_btn));
        // The form finishes itself only after the save succeeds.
        waitFor(task::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Reopening from the detail reloads what the server stored, so the fields prove the save
        // round trip.
        ConventTaskActivity again = open(fromDetail("p2", "pd5", R.id.convent_task_tv, ConventTaskActivity.class));
        waitFor(() -> "塔吊月检".equals(text(again, R.id.task_title_edit)));
        assertEquals("检查顶升系统与附着 20号、5号 孙师傅 13800000005", text(again, R.id.task_desc_edit) + " "
                + text(again, R.id.cycle_tv) + " " + text(again, R.id.add_contact_tv) + " " + text(again, R.id.add_contact_phone_tv));
        type(again, R.id.task_title_edit, "塔吊月检复查");  // saved again without picking: the contact stays
        tap(again.findViewById(R.id.submit_btn));
        waitFor(again::isFinishing);
        // The stored contact id for pd5 is still u5 after the second save, which had no new pick.
        assertEquals("u5", server.table("routineTasks").stream()
                .filter(x -> "pd5".equals(x.getString("projectDeviceId"))).findFirst().get().getString("taskAddLinkman"));
    }

    @Test
    public void tempTaskNeedsTitleDescriptionDateAndReachesTheConstructionSide() throws Exception {
        signIn("shigong");
        TempTaskActivity task = open(fromDetail("p1", "pd1", R.id.temp_task_tv, TempTaskActivity.class));
        assertEquals("杭州恒力塔吊租赁有限公司", text(task, R.id.zulin_tv));
        submitShows(task, "任务标题不能为空");
        type(task, R.id.task_title_edit, "台风后专项检查");
        submitShows(task, "任务描述不能为空");
        type(task, R.id.task_desc_edit, "检查附着与基础");
        submitShows(task, "计划完成时间不能为空");
        tap(task.findViewById(R.id.finish_date_tv));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 is shown as 6, and the field writes month
        // and day without zero padding.
        date.updateDate(2026, 5, 8);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-6-8", text(task, R.id.finish_date_tv));
        tap(task.findViewById(R.id.add_contact_tv));
        pickUser("周师傅");
        assertEquals("周师傅 13800000006", text(task, R.id.add_contact_tv) + " " + text(task, R.id.add_contact_phone_tv));
        tap(task.findViewById(R.id.submit_btn));
        waitFor(task::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The new temporary task arrives as the first row of the message list for the same
        // signed-in user.
        MessageActivity messages = open(new Intent(task, MessageActivity.class));
        View first = row(messages, messages.findViewById(R.id.m_recyclerview), 0);
        assertEquals("临时任务 台风后专项检查", text(first, R.id.title_tv) + " " + text(first, R.id.content_tv));
    }

    @Test
    public void tasksTabSearchesAndPagesAndGradesThenSendsToSafety() throws Exception {
        signIn("shigong");
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // foot_item_ll4 switches MainActivity to the tasks tab.
        tap(main.findViewById(R.id.foot_item_ll4));
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The loop keeps the view of the last TaskFragment found; if there is none, tab stays
            // null and the next line throws.
            tab = f instanceof TaskFragment ? f.getView() : tab;
        }
        RecyclerView rows = tab.findViewById(R.id.m_recyclerview);
        int total = server.table("tasks").size();
        // The first page holds ten rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        rows.scrollBy(0, 100000);  // load-more at the end
        // The second page raises the count to 20, or to the table size if fewer tasks exist.
        waitFor(() -> rows.getAdapter().getItemCount() == Math.min(20, total));

        ((EditText) tab.findViewById(R.id.search_edit)).setText("RW20240510004");
        tap(tab.findViewById(R.id.search_tv));
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(main, rows, 0);
        // substring(3) drops the first three characters of the title text, keeping only the title
        // itself.
        assertEquals("已提交 塔吊周检", text(row, R.id.status_tv) + " " + text(row, R.id.task_title_tv).substring(3));
        tap(row.findViewById(R.id.eval_tv));
        View eval = dialog(EvalDialog.class);
        ((RadioButton) ((ViewGroup) eval.findViewById(R.id.radio_group)).getChildAt(0)).setChecked(true);  // 优秀
        tap(eval.findViewById(R.id.confirm_tv));
        // Rows are fetched again through row because the adapter rebinds after the reply, and an
        // old view may show stale text.
        waitFor(() -> "已评价".equals(text(row(main, rows, 0), R.id.status_tv)));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        View graded = row(main, rows, 0);
        // Once graded, the grade button is hidden.
        assertEquals(View.GONE, graded.findViewById(R.id.eval_tv).getVisibility());
        tap(graded.findViewById(R.id.submit_anjian_tv));
        confirm("是否确定提交安监？");
        waitFor(() -> "已完成".equals(text(row(main, rows, 0), R.id.status_tv)));
        // After sending on, the send button is hidden too.
        assertEquals(View.GONE, row(main, rows, 0).findViewById(R.id.submit_anjian_tv).getVisibility());
        tap(tab.findViewById(R.id.search_tv));  // read back: graded 优秀
        waitFor(() -> "优秀".equals(text(row(main, rows, 0), R.id.comment_tv)));
    }

    @Test
    public void deviceTasksRejectAndDeviceRecordSendsToSafetyUnlessReadOnly() throws Exception {
        signIn("shigong");
        // Tapping the device row itself (detail_rl) opens the device task list for pd8.
        DeviceTaskActivity tasks = open(fromDetail("p4", "pd8", R.id.detail_rl, DeviceTaskActivity.class));
        RecyclerView rows = tasks.findViewById(R.id.m_recyclerview);
        View row = row(tasks, rows, 0);
        assertEquals("RW20240425011 已提交", text(row, R.id.record_no_tv) + " " + text(row, R.id.status_tv));
        tap(row.findViewById(R.id.return_tv));
        confirm("是否确定驳回任务？");
        waitFor(() -> "被驳回".equals(text(row(tasks, rows, 0), R.id.status_tv)));
        // The toast and the new row status are different strings, so each is checked on its own.
        assertEquals("已驳回", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(tasks, rows, 0).findViewById(R.id.return_tv).getVisibility());

        // isVisible true asks for the action buttons; pd2 is a different device from the task list
        // above.
        DeviceRecordActivity record = open(new Intent(tasks, DeviceRecordActivity.class)
                .putExtra("projectDeviceId", "pd2").putExtra("isVisible", true));
        RecyclerView records = record.findViewById(R.id.m_recyclerview);
        // The second record, index 1, is the graded one that can be sent on.
        View k5 = row(record, records, 1);
        assertEquals("西湖文化广场二期 2#塔吊 QTZ125 浙AT-0002", text(record, R.id.project_name_tv) + " " + text(record, R.id.project_device_tv));
        assertEquals("已评价 优秀 记录1", text(k5, R.id.status_tv) + " " + text(k5, R.id.comment_tv) + " " + text(k5, R.id.record_tv));
        tap(k5.findViewById(R.id.submit_anjian_tv));
        confirm("是否确定提交安监？");
        waitFor(() -> "已完成".equals(text(row(record, records, 1), R.id.status_tv)));

        signIn("anjian");  // 安监 sees the same rows read-only
        DeviceRecordActivity readOnly = open(new Intent(tasks, DeviceRecordActivity.class)
                .putExtra("projectDeviceId", "pd8").putExtra("isVisible", true));
        View k11 = row(readOnly, readOnly.findViewById(R.id.m_recyclerview), 0);
        assertEquals("被驳回", text(k11, R.id.status_tv));
        // With the 安监 role all three action buttons are hidden even though isVisible is true.
        for (int id : new int[]{R.id.eval_tv, R.id.return_tv, R.id.submit_anjian_tv}) {
            assertEquals(View.GONE, k11.findViewById(id).getVisibility());
        }
    }

    @Test
    public void clockInDetailDrawsTagsShowsPhotosAndTimeline() throws Exception {
        signIn("shigong");
        PunchDetailActivity none = open(punchDetail("k1"));  // k1: no clock-in yet
        ViewGroup noneImg = page(none, 0).findViewById(R.id.tag_img_rl);
        waitFor(() -> noneImg.getChildCount() == 3);  // picture + the two bound parts
        assertEquals(R.mipmap.icon_tag_gary, tag(noneImg, "1"));
        tap(tagView(noneImg, "1"));
        // A grey tag has no clock-in behind it, so tapping it only shows a toast.
        assertEquals("暂无打卡信息！", ShadowToast.getTextOfLatestToast());

        PunchDetailActivity punch = open(punchDetail("k3"));
        View pic = page(punch, 0);
        ViewGroup img = pic.findViewById(R.id.tag_img_rl);
        waitFor(() -> img.getChildCount() == 3);
        // Tags with clock-ins use the yellow art.
        assertEquals(R.mipmap.icon_tag_yellow, tag(img, "1"));
        assertEquals(R.mipmap.icon_tag_yellow, tag(img, "2"));
        tap(tagView(img, "1"));
        RecyclerView photos = pic.findViewById(R.id.m_recyclerview);
        // Tapping tag 1 loads its two photos into the picture page's list.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        assertEquals("1 共2张", text(pic, R.id.part_num_tv) + " " + text(pic, R.id.part_count_tv));
        // A photo tile's first child is the picture; tapping the second tile opens the browser at
        // position 1 with the full list of both URLs.
        tap(((ViewGroup) row(punch, photos, 1)).getChildAt(0));
        Intent browse = next(punch, ImageBrowseActivity.class);
        assertEquals(1, browse.getIntExtra("position", -1));
        assertEquals(Arrays.asList(server.getBaseUrl() + "img/clock1.png", server.getBaseUrl() + "img/clock2.png"),
                browse.getStringArrayListExtra("list"));

        ((TabLayout) punch.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting tab 1 makes the timeline page's list load.
        RecyclerView timeline = page(punch, 1).findViewById(R.id.m_recyclerview);
        waitFor(() -> timeline.getAdapter().getItemCount() == 2);
        View first = row(punch, timeline, 0);
        assertEquals("2024-05-14 10:12 孙师傅 1号部位：   起重臂 查看2张照片", text(first, R.id.punch_time_tv) + " " + text(first, R.id.punch_user_tv)
                + " " + text(first, R.id.site_number_tv) + " " + text(first, R.id.site_tv) + " " + text(first, R.id.photo_num_tv));
        tap(first.findViewById(R.id.photo_img));
        // The timeline's photo opens the browser with the same list as the tile tap.
        assertEquals(browse.getStringArrayListExtra("list"), next(punch, ImageBrowseActivity.class).getStringArrayListExtra("list"));

        // A separate controller lets the test tear this activity down itself.
        ActivityController<PunchDetailActivity> left = Robolectric.buildActivity(PunchDetailActivity.class, punchDetail("k3")).setup();
        ViewGroup leftImg = page(left.get(), 0).findViewById(R.id.tag_img_rl);
        waitFor(() -> leftImg.getChildCount() == 3);
        leaveBeforeTheReply(left, () -> ((TabLayout) left.get().findViewById(R.id.tabs)).getTabAt(1).select());  // before the timeline arrives
    }

    @Test
    public void reportPicturesOpenInTheBrowserAndSwipe() throws Exception {
        signIn("shigong");
        // type 3 is the value this report screen is opened with here.
        ReportActivity report = open(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("objectId", "k4").putExtra("type", "3"));
        RecyclerView grid = report.findViewById(R.id.m_recyclerview);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        tap(row(report, grid, 1));
        Intent browse = next(report, ImageBrowseActivity.class);
        assertEquals(1, browse.getIntExtra("position", -1));
        assertEquals(Arrays.asList(server.getBaseUrl() + "img/report1.png", server.getBaseUrl() + "img/report2.png"),
                browse.getStringArrayListExtra("list"));

        ImageBrowseActivity pictures = open(browse);
        ViewPager pager = ((ImageBrowseView) pictures.findViewById(R.id.image_browse_view)).getViewPager();
        waitFor(() -> pager.getAdapter().getCount() == 2);  // both downloaded
        // The browser opens on the page given by position, the second picture.
        assertEquals(1, pager.getCurrentItem());
        // Laying out the decor view gives the pager a width, so the swipe distance can move it a
        // page.
        layout(pictures.getWindow().getDecorView());
        swipe(pager, 100, 900);  // back to the first picture
        assertEquals(0, pager.getCurrentItem());
        swipe(pager, 900, 100);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aReportPictureThatFailsToDownloadKeepsItsPage() throws Exception {
        // No sign-in is needed: the browser only downloads the URLs it is given.
        ImageBrowseActivity pictures = open(new Intent(RuntimeEnvironment.getApplication(), ImageBrowseActivity.class)
                .putExtra("position", 0).putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(
                        server.getBaseUrl() + "img/report1.png", server.getBaseUrl() + "img/gone.png"))));
        ViewPager pager = ((ImageBrowseView) pictures.findViewById(R.id.image_browse_view)).getViewPager();
        waitFor(() -> pager.getAdapter().getCount() == 2);  // the first downloaded, the second blank
        // The failed second download keeps its page and does not move the pager away from position
        // 0.
        assertEquals(0, pager.getCurrentItem());
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The activity class comes from the intent's component, so callers pass no class; a wrong
        // T shows up as a ClassCastException where the caller uses the result.
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume, so views are attached before the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from, Class<?> type) {
        // With no started activity the intent is null, and the next line fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent a device row's button of the project detail starts, for the given project device. */
    private static Intent fromDetail(String projectId, String projectDeviceId, int button, Class<?> type) throws Exception {
        // A fresh detail screen is built on every call, so each lookup starts from the server's
        // current data.
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class,
                new Intent().putExtra("projectId", projectId)).setup().get();
        RecyclerView rows = detail.findViewById(R.id.m_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each tap's intent is taken with next right away, so no stale intent is left in the
            // queue for the next row or caller.
            tap(row(detail, rows, i).findViewById(button));
            Intent intent = next(detail, type);
            if (projectDeviceId.equals(intent.getStringExtra("projectDeviceId"))) {
                return intent;
            }
        }
        // Reached when no row's button started an intent for the wanted project device.
        throw new AssertionError("no row for " + projectDeviceId);
    }


    private static void type(Activity activity, int id, String s) {
        ((EditText) activity.findViewById(id)).setText(s);
    }

    private static String text(Activity activity, int id) {
        // Reads from the decor view, so views in any part of the window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void submitShows(Activity activity, String message) {
        tap(activity.findViewById(R.id.submit_btn));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** In the open contact picker: confirming with nobody is refused, then the named person is picked. */
    private static void pickUser(String name) throws Exception {
        // The picker must already be showing; dialog waits until it is.
        View picker = dialog(ChooseUserDialog.class);
        tap(picker.findViewById(R.id.confirm_tv));
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        // A one-element array lets the lambda hand the found view back out.
        View[] person = new View[1];
        waitFor(() -> {
            // Laying out inside the wait lets the list bind its rows as users arrive from the
            // server.
            layout(picker);
            person[0] = find(picker, name);
            return person[0] != null;
        });
        tap(person[0]);
        tap(picker.findViewById(R.id.confirm_tv));
    }

    private static View find(View root, String text) {
        // Depth-first, in child order: the first TextView whose text equals the given one wins,
        // and null means no match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof check in the loop condition stops the descent at leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static Intent punchDetail(String taskId) {
        // type 1 is the value the clock-in detail is opened with here.
        return new Intent(RuntimeEnvironment.getApplication(), PunchDetailActivity.class).putExtra("objectId", taskId).putExtra("type", "1");
    }

    /** The view of pager page i (0 picture, 1 list) of the clock-in detail. */
    private static View page(PunchDetailActivity punch, int i) {
        // Idling first commits pending fragment transactions; index 0 is the picture page and 1
        // the list page, in the order the manager holds them.
        shadowOf(Looper.getMainLooper()).idle();
        return punch.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static void swipe(View pager, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // All events share one y of 500, so the gesture is purely horizontal.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves at steps of a tenth, 10 ms apart: from 100 to 900 the first move lands at
            // 180 and the tenth at 900.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 500, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, 500, 0));
        // Idling runs the posted settling work, so the current item can be read right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the latest shown dialog of this class. */
    private static View dialog(Class<? extends Dialog> type) throws Exception {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Scanning every shown dialog and keeping the last match that is still showing
                // gives the latest one of the class.
                found[0] = type.isInstance(d) && d.isShowing() ? d : found[0];
            }
            return found[0] != null;
        });
        // The decor view is returned so callers look up content ids in the whole dialog window.
        return found[0].getWindow().getDecorView();
    }

    /** Confirms the TipsDialog asking this question. */
    private static void confirm(String question) throws Exception {
        View tips = dialog(TipsDialog.class);
        // Checking the question first stops the test from confirming the wrong TipsDialog.
        assertEquals(question, text(tips, R.id.tips_content_tv));
        tap(tips.findViewById(R.id.tips_confirm_tv));
    }

    /** The tag of this number drawn on a checklist picture. */
    private static View tagView(ViewGroup img, String orderNo) {
        // Child 0 of the picture layout is the picture itself, so tags are searched from index 1.
        for (int i = 1; i < img.getChildCount(); i++) {
            if (orderNo.equals(text(img.getChildAt(i), R.id.tag_no_tv))) {
                return img.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + orderNo);
    }

    /** The art of the tag of this number: grey, green or yellow. */
    private static int tag(ViewGroup img, String orderNo) {
        // The shadow records which resource the background drawable was made from, giving a plain
        // int to compare.
        return shadowOf(tagView(img, orderNo).findViewById(R.id.tag_rl).getBackground()).getCreatedFromResId();
    }
}
