/*
 * Robolectric tests that drive the project screens end to end against a test server whose tables
 * they read through `server.table`. Each test signs in as a role, opens activities with `open`,
 * and reaches fragments and list rows through `fragment`, `row` and `find`. Asynchronous replies
 * are awaited with `waitFor` and explicit main-looper idling. Robolectric does not start the
 * activity behind an intent, so a test builds the next screen from the captured intent and hands
 * its result back with `receiveResult`. An `@After` hook idles the looper between tests.
 */
package com.lanlalor.cetp.ui.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.ServerTest;
import com.lanlalor.cetp.dialog.ChooseDialog;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.dialog.TipsDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Project jobs: project list, delete, create, detail and edit, add a device, device exit. */
public class ProjectJobsTest extends ServerTest {

    /**
     * Walks the list's paging, refresh and search, then the device picker and the detail link of
     * one project row, for the "shigong" account.
     */
    @Test
    public void projectListPagesSearchesAndOpensDevicesAndDetail() throws Exception {
        signIn("shigong");
        MainActivity main = open(MainActivity.class, new Intent());
        // The second footer tab switches `MainActivity` to the page that hosts `ProjectFragment`.
        tap(main.findViewById(R.id.foot_item_ll2));
        View root = fragment(main, ProjectFragment.class).getView();
        RecyclerView rv = root.findViewById(R.id.m_recyclerview);
        // The first page holds 10 rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        rv.scrollBy(0, 100000);                                         // load-more at the end
        // Scrolling to the end appends at most one more page of 10. With 12 projects the count
        // becomes 12; with 30 it stops at 20.
        int total = server.table("projects").size();
        waitFor(() -> rv.getAdapter().getItemCount() == Math.min(20, total));
        // Scrolling back and laying out the window puts the list at its top, so the drag below is
        // read as a pull-to-refresh.
        rv.scrollToPosition(0);
        row(main, rv, 0);
        pull(root.findViewById(R.id.recycler_view_frame));              // pull-to-refresh: page 1 again
        // After the refresh the list holds one page again, not the 20 rows appended before.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);

        search(root, "西湖文化广场", 1);
        View row = row(main, rv, 0);
        assertEquals("西湖文化广场二期", text(row, R.id.project_name_tv));
        assertEquals("进行中", text(row, R.id.status_tv));
        // The list shows only the date part of `createDate`, with dots. For example, "2024-05-12
        // 14:05" becomes "2024.05.12".
        assertEquals("李施工 时间：" + project("p1").getString("createDate").substring(0, 10).replace('-', '.'), text(row, R.id.user_time_tv));
        assertEquals("全部", text(row, R.id.open_tv));                   // p1 has three devices
        tap(row.findViewById(R.id.open_tv));
        assertEquals("收起", text(row, R.id.open_tv));
        // Expanding shows one line per device of the project, so three lines for p1.
        assertEquals(View.VISIBLE, row.findViewById(R.id.info_show_tv).getVisibility());
        assertEquals(3, text(row, R.id.info_show_tv).split("\n").length);

        // Tapping the device lines opens an `AlertDialog` list with one item per device, each
        // labelled with site number, structure and record number.
        tap(row.findViewById(R.id.info_show_tv));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = picker.getListView();
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("1#塔吊 平头式 浙AT-0001", items.getAdapter().getItem(0));
        // An item click is simulated with a real item view, so the picker's listener gets a
        // non-null view.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent record = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("pd1", record.getStringExtra("projectDeviceId"));
        // The default `false` makes this fail when the extra is missing, so "isVisible" must be
        // sent and true for this account.
        assertTrue(record.getBooleanExtra("isVisible", false));

        tap(row.findViewById(R.id.detail_tv));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("projectId"));
        // With default `true`, only an explicit `false` for "isStat" passes.
        assertFalse(detail.getBooleanExtra("isStat", true));
    }

    /**
     * The same fragment hosted alone in `ProjectActivity` must retry loading more after a failed
     * page; the inherited check gets the list and its pull frame.
     */
    @Test
    public void projectListLoadsMoreAgainAfterAFailedPage() throws Exception {
        signIn("shigong");
        ProjectActivity activity = open(ProjectActivity.class, new Intent());
        View root = fragment(activity, ProjectFragment.class).getView();
        RecyclerView rv = root.findViewById(R.id.m_recyclerview);
        PtrHTFrameLayout frame = root.findViewById(R.id.recycler_view_frame);
        loadsMoreAgainAfterAFailedPage(rv, frame);
    }

    @Test
    public void leavingTheProjectListBeforeItsReplyShowsNoError() throws Exception {
        signIn("shigong");
        ActivityController<ProjectActivity> left = Robolectric.buildActivity(ProjectActivity.class, new Intent());
        // The controller is handed over unstarted, so the inherited check decides when `setup`
        // runs relative to leaving.
        leaveBeforeTheReply(left, () -> left.setup());                  // back before the first page arrives
    }

    /**
     * The "anjian" account sees the same rows but can't delete, and the screens it opens get
     * read-only flags.
     */
    @Test
    public void projectListIsReadOnlyForSafetyUsers() throws Exception {
        signIn("anjian");
        ProjectActivity activity = open(ProjectActivity.class, new Intent());
        View root = fragment(activity, ProjectFragment.class).getView();
        // The title bar is hidden for this account.
        assertEquals(View.GONE, root.findViewById(R.id.my_titleview).getVisibility());
        RecyclerView rv = root.findViewById(R.id.m_recyclerview);
        search(root, "西湖文化广场", 1);
        View row = row(activity, rv, 0);
        Dialog before = ShadowDialog.getLatestDialog();
        longPress(row.findViewById(R.id.info_hidden_tv));              // no delete here
        // Identity comparison: any new dialog, even an equal one, would fail this check.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        tap(row.findViewById(R.id.info_hidden_tv));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click is fired with a null view at position 0.
        picker.getListView().performItemClick(null, 0, 0);
        // Default `true` means "isVisible" must be present and `false` here, the reverse of the
        // "shigong" case.
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isVisible", true));
        tap(row.findViewById(R.id.detail_tv));
        // Default `false` means "isStat" must be present and `true`.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isStat", false));
    }

    /**
     * A long press on a row asks before deleting and must not also trigger the tap that opens the
     * device picker.
     */
    @Test
    public void longPressDeletesAProjectWithoutOpeningTheDevicePicker() throws Exception {
        signIn("shigong");
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.foot_item_ll2));
        View root = fragment(main, ProjectFragment.class).getView();
        RecyclerView rv = root.findViewById(R.id.m_recyclerview);
        search(root, "西湖文化广场", 1);
        longPress(row(main, rv, 0).findViewById(R.id.info_hidden_tv));
        Dialog tips = ShadowDialog.getLatestDialog();
        // The prompt is a tips dialog, so an `AlertDialog` here would mean the picker opened
        // instead.
        assertFalse(tips instanceof AlertDialog);                       // the device picker stays shut
        assertEquals("是否删除该项目？", text(tips.getWindow().getDecorView(), R.id.tips_content_tv));
        tap(tips.findViewById(R.id.tips_cancel_tv));
        // Cancelling closes the prompt and leaves the project in place.
        assertFalse(tips.isShowing());

        search(root, "南部商务区地下车库", 1);                            // p12, no devices
        // This time the long press goes to the whole item view rather than the device text.
        row(main, rv, 0).performLongClick();
        // Confirm is tapped on the dialog captured earlier, so the delete prompt is expected to be
        // that same instance shown again.
        tap(tips.findViewById(R.id.tips_confirm_tv));
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        // The row leaves the list and the record leaves the server table; `project` returns null
        // for a missing id.
        assertNull(project("p12"));
    }

    /**
     * Covers the add form's checks in order: name, address, supervisor, phone. Each submit reports
     * only the first empty field.
     */
    @Test
    public void createAProjectWithRegionAndSupervisorPickers() throws Exception {
        signIn("shigong");
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.foot_item_ll3));
        AddProjectActivity add = open(AddProjectActivity.class, shadowOf(main).getNextStartedActivity());
        tap(add.findViewById(R.id.submit_btn));
        assertEquals("工程名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.project_name_edit)).setText("滨江测试工程");
        tap(add.findViewById(R.id.submit_btn));
        assertEquals("工程地址不能为空", ShadowToast.getTextOfLatestToast());

        tap(add.findViewById(R.id.project_address_tv));
        // The address field launches the region chooser for a result; the test builds that chooser
        // from the captured intent.
        Intent cityIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        ChooseCityActivity city = open(ChooseCityActivity.class, cityIntent);
        RecyclerView regions = city.findViewById(R.id.region_listview);
        RecyclerView areas = city.findViewById(R.id.address_listview);
        String[] prompts = {"请选择省", "请选择市", "请选择县"};
        String[] picks = {"浙江省", "杭州市", "余杭区"};
        // At each level the confirm button is tapped before a choice, expecting that level's
        // prompt. For example, at level 1 the province is set but no city yet, so the toast is
        // "请选择市".
        for (int level = 0; level < 3; level++) {
            View area = find(city, areas, picks[level], R.id.name_tv);
            tap(city.findViewById(R.id.view_title_right));
            assertEquals(prompts[level], ShadowToast.getTextOfLatestToast());
            area.performClick();
        }
        // Tapping the crumb at position 1 goes back to the county list of the chosen city, three
        // entries.
        row(city, regions, 1).performClick();                           // crumb 杭州市: back to its counties
        assertEquals(3, regions.getAdapter().getItemCount());
        find(city, areas, "西湖区", R.id.name_tv).performClick();
        tap(city.findViewById(R.id.view_title_right));
        Intent place = shadowOf(city).getResultIntent();
        // The result address joins province, city and county with no separator.
        assertEquals("浙江省杭州市西湖区", place.getStringExtra("address"));
        // The result is handed back by hand, with the same intent the add screen started.
        shadowOf(add).receiveResult(cityIntent, Activity.RESULT_OK, place);
        assertEquals("浙江省杭州市西湖区", text(add.getWindow().getDecorView(), R.id.project_address_tv));
        tap(add.findViewById(R.id.submit_btn));
        assertEquals("安监联系人不能为空", ShadowToast.getTextOfLatestToast());

        tap(add.findViewById(R.id.oversight_name_tv));
        Intent userIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        ChooseUserActivity users = open(ChooseUserActivity.class, userIntent);
        RecyclerView stations = users.findViewById(R.id.m_recyclerview);
        // The user chooser first lists two stations.
        waitFor(() -> stations.getAdapter().getItemCount() == 2);
        tap(users.findViewById(R.id.view_title_right));
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        ((EditText) users.findViewById(R.id.search_edit)).setText("余杭");
        assertEquals(1, stations.getAdapter().getItemCount());
        View station = row(users, stations, 0);
        assertEquals("余杭区安全监督站", text(station, R.id.depart_name_tv));
        // Each station row holds its own nested list of people; tapping a name selects that
        // person.
        RecyclerView people = station.findViewById(R.id.item_recyclerview);
        tap(row(users, people, 0).findViewById(R.id.item_name_tv));
        tap(users.findViewById(R.id.view_title_right));
        shadowOf(add).receiveResult(userIntent, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        assertEquals("钱监督", text(add.getWindow().getDecorView(), R.id.oversight_name_tv));
        EditText phone = add.findViewById(R.id.oversight_phone_tv);
        // Choosing a person fills in that person's phone, which stays editable.
        assertEquals("13800000004", phone.getText().toString());
        phone.setText("");
        tap(add.findViewById(R.id.submit_btn));
        assertEquals("联系人电话不能为空", ShadowToast.getTextOfLatestToast());
        // The phone is restored so the next submit passes every check.
        phone.setText("13800000004");

        tap(add.findViewById(R.id.submit_btn));
        // The success dialog appears only after the server replies, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("项目信息提交成功！", text(done.getWindow().getDecorView(), R.id.tips_content_tv));
        // The new project is expected at the head of the table.
        JSONObject created = server.table("projects").get(0);
        assertEquals("滨江测试工程", created.getString("name"));
        assertEquals("r4", created.getString("regionId"));
        assertEquals("u4", created.getString("safetyUserId"));
        tap(done.findViewById(R.id.tips_confirm_tv));          // 添加设备
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(created.getString("id"), next.getStringExtra("projectId"));
        // Confirming also finishes the add screen.
        assertTrue(add.isFinishing());
        tap(done.findViewById(R.id.tips_cancel_tv));           // 暂不添加 (same dialog)
        next = shadowOf(add).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), next.getComponent().getClassName());
        // Both buttons are tapped on one dialog instance; cancel still starts the detail screen
        // for the new id.
        assertEquals(created.getString("id"), next.getStringExtra("projectId"));
    }

    /**
     * Detail in statistics mode hides the edit, add and step controls. In normal mode it shows
     * them, and editing is locked once devices are bound.
     */
    @Test
    public void projectDetailShowsStepsAndDevicesAndIsEditedThroughProjectInfo() throws Exception {
        signIn("shigong");
        ProjectDetailActivity stat = open(ProjectDetailActivity.class, detailIntent("p2", true));
        RecyclerView statRows = stat.findViewById(R.id.m_recyclerview);
        waitFor(() -> statRows.getAdapter().getItemCount() == 3);
        for (int id : new int[]{R.id.edit_tv, R.id.add_tv, R.id.step_view}) {
            assertEquals(View.GONE, stat.findViewById(id).getVisibility());
        }
        // In statistics mode each device row hides its action buttons and shows an evaluation line
        // instead.
        assertEquals(View.GONE, row(stat, statRows, 0).findViewById(R.id.btn_ll).getVisibility());
        assertTrue(text(row(stat, statRows, 0), R.id.comment_tv).startsWith("评价"));

        ProjectDetailActivity detail = open(ProjectDetailActivity.class, detailIntent("p2", false));
        RecyclerView rows = detail.findViewById(R.id.m_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        View d = detail.getWindow().getDecorView();
        assertTrue(d.findViewById(R.id.step_tv4).isSelected());             // pd4 has a routine task: step 4
        // The detail keeps the full date and time with dashes, unlike the dotted date in the list.
        assertEquals("李施工 时间：2024-05-12 14:05", text(d, R.id.user_time_tv));
        assertEquals("城西银泰三期", text(d, R.id.project_name_tv));
        assertEquals("浙江省杭州市西湖区", text(d, R.id.project_address_tv));
        assertEquals("陈经理", text(d, R.id.gongcheng_contact_tv));
        assertEquals("王安监", text(d, R.id.anjian_contact_tv));
        assertEquals("13800000001", text(d, R.id.anjian_contact_phone_tv));
        View first = row(detail, rows, 0);
        assertEquals("1#塔吊 平头式 浙AT-0003", text(first, R.id.device_tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_ll).getVisibility());
        assertTrue(text(first, R.id.task_num_tv).startsWith("任务"));

        tap(d.findViewById(R.id.edit_tv));                                   // devices bound: locked
        // The edit screen opens for a result; for p2 the name is shown but every field and submit
        // are disabled.
        ProjectInfoActivity locked = open(ProjectInfoActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        assertEquals("城西银泰三期", text(locked.getWindow().getDecorView(), R.id.project_name_edit));
        for (int id : new int[]{R.id.project_name_edit, R.id.project_address_tv, R.id.oversight_name_tv, R.id.oversight_phone_tv, R.id.submit_btn}) {
            assertFalse(locked.findViewById(id).isEnabled());
        }

        ProjectDetailActivity free = open(ProjectDetailActivity.class, detailIntent("p7", false));
        // The header arrives asynchronously, so the test waits for the name before tapping edit.
        waitFor(() -> "留下综合体".equals(text(free.getWindow().getDecorView(), R.id.project_name_tv)));
        tap(free.findViewById(R.id.edit_tv));
        Intent editIntent = shadowOf(free).getNextStartedActivityForResult().intent;
        ProjectInfoActivity info = open(ProjectInfoActivity.class, editIntent);
        View f = info.getWindow().getDecorView();
        assertEquals("浙江省杭州市西湖区", text(f, R.id.project_address_tv));
        assertEquals("赵监督", text(f, R.id.oversight_name_tv));
        assertTrue(info.findViewById(R.id.submit_btn).isEnabled());
        ((EditText) info.findViewById(R.id.contact_name_edit)).setText("郑工");
        tap(info.findViewById(R.id.submit_btn));
        waitFor(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // The edit returns no data, so the detail must reload by itself to show the new contact.
        shadowOf(free).receiveResult(editIntent, Activity.RESULT_OK, null);
        waitFor(() -> "郑工".equals(text(free.getWindow().getDecorView(), R.id.gongcheng_contact_tv)));
        // The supervisor id on the server is unchanged by this edit.
        assertEquals("u3", project("p7").getString("safetyUserId"));
    }

    /**
     * Binds an existing device after editing it, then creates a new device from the blank form.
     * Both end as links from p8 in `projectDevices`.
     */
    @Test
    public void addADeviceFromTheListAndFromTheBlankForm() throws Exception {
        signIn("shigong");
        ProjectDetailActivity detail = open(ProjectDetailActivity.class, detailIntent("p8", false));
        RecyclerView rows = detail.findViewById(R.id.m_recyclerview);
        // Lets the detail's start-up work run before tapping add.
        shadowOf(Looper.getMainLooper()).idle();
        tap(detail.findViewById(R.id.add_tv));
        Intent deviceIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        DeviceActivity devices = open(DeviceActivity.class, deviceIntent);
        android.support.design.widget.TabLayout tabs = devices.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("塔式起重机", tabs.getTabAt(0).getText());
        shadowOf(Looper.getMainLooper()).idle();
        // Each tab page is a fragment with its own list, found by index in the fragment manager.
        java.util.List<Fragment> pages = devices.getSupportFragmentManager().getFragments();
        RecyclerView list = pages.get(0).getView().findViewById(R.id.m_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 8);               // dv1-dv8
        RecyclerView lifts = pages.get(1).getView().findViewById(R.id.m_recyclerview);
        assertEquals(0, lifts.getAdapter().getItemCount());                 // loads when its tab is chosen
        tabs.getTabAt(1).select();
        waitFor(() -> lifts.getAdapter().getItemCount() == 3);              // dv9-dv11
        tabs.getTabAt(0).select();
        // Returning to the first tab; the idle lets the tab switch settle before confirm is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(devices.findViewById(R.id.confirm_tv));
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        ((EditText) devices.findViewById(R.id.search_edit)).setText("浙AT-0008");
        tap(devices.findViewById(R.id.search_tv));
        // A search by record number narrows the tower cranes to one row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(devices, list, 0).performClick();
        tap(devices.findViewById(R.id.confirm_tv));
        // Confirming a picked device opens the fill-in form for a result, prefilled from that
        // device.
        Intent fillIntent = shadowOf(devices).getNextStartedActivityForResult().intent;
        FillInDeviceActivity fill = open(FillInDeviceActivity.class, fillIntent);
        View form = fill.getWindow().getDecorView();
        assertEquals("杭州恒力塔吊租赁有限公司", text(form, R.id.zulin_tv));
        assertEquals("周师傅", text(form, R.id.chuzu_name_edit));
        assertEquals("塔式起重机", text(form, R.id.type_tv));
        assertEquals("平头式", text(form, R.id.jiegou_tv));
        assertEquals("2022-02-18", text(form, R.id.choose_date_tv));
        tap(fill.findViewById(R.id.confirm_tv));
        assertEquals("工地自编号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) fill.findViewById(R.id.site_no_edit)).setText("3#塔吊");

        // The type chooser marks the device's current type at row 0.
        tap(fill.findViewById(R.id.type_tv));                                // the set type is preselected
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView choices = chooser.findViewById(R.id.m_recyclerview);
        assertEquals("设备类型", text(chooser.getWindow().getDecorView(), R.id.title_tv));
        assertTrue(row(chooser.getWindow().getDecorView(), choices, 0).findViewById(R.id.choose_img).isSelected());
        tap(chooser.findViewById(R.id.confirm_tv));
        // Confirming the type, even unchanged, clears the structure, so it must be chosen again.
        assertEquals("", text(form, R.id.jiegou_tv));                        // the structure follows the type
        tap(fill.findViewById(R.id.confirm_tv));
        assertEquals("结构形式不能为空", ShadowToast.getTextOfLatestToast());
        chooseStructure(fill, "锤头式");
        pickCompany(fill, "宁波安达设备租赁有限公司");
        // Picking a company replaces the contact name with that company's.
        assertEquals("吴师傅", text(form, R.id.chuzu_name_edit));
        pickDate(fill, 2021, 4, 6);
        // The picker month is zero-based and the form doesn't pad. Month 4 and day 6 of 2021 show
        // as "2021-5-6".
        assertEquals("2021-5-6", text(form, R.id.choose_date_tv));
        // Four parameter dialogs are submitted; the fourth is refused, so three rows stay.
        for (int i = 1; i <= 4; i++) {
            tap(fill.findViewById(R.id.add_tv));
            Dialog param = ShadowDialog.getLatestDialog();
            ((EditText) param.findViewById(R.id.type_edit)).setText("参数" + i);
            ((EditText) param.findViewById(R.id.content_edit)).setText("值" + i);
            tap(param.findViewById(R.id.submit_tv));
        }
        assertEquals("最多只能增加3个参数", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((android.view.ViewGroup) fill.findViewById(R.id.custom_param_ll)).getChildCount());
        // The refused fourth dialog is still open and is closed before saving.
        ShadowDialog.getLatestDialog().dismiss();
        tap(fill.findViewById(R.id.confirm_tv));
        waitFor(fill::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject dv8 = server.table("devices").stream().filter(x -> "dv8".equals(x.getString("id"))).findFirst().get();
        assertEquals("d4", dv8.getString("rentDepartId"));
        assertEquals("f2", dv8.getString("tacticId"));
        // The saved keys are joined with commas in the order added.
        assertEquals("参数1,参数2,参数3", dv8.getString("propertyKey"));
        shadowOf(devices).receiveResult(fillIntent, Activity.RESULT_OK, null);
        // The device list finishes once the form reports success.
        assertTrue(devices.isFinishing());
        shadowOf(detail).receiveResult(deviceIntent, Activity.RESULT_OK, null);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The row label is site number, structure and record number, space-separated.
        assertEquals("3#塔吊 锤头式 浙AT-0008", text(row(detail, rows, 0), R.id.device_tv));

        tap(detail.findViewById(R.id.add_tv));
        DeviceActivity again = open(DeviceActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        // The title's right button opens the form with no device, so every field starts empty.
        tap(again.findViewById(R.id.view_title_right));                      // 新增设备: the blank form
        fillIntent = shadowOf(again).getNextStartedActivityForResult().intent;
        FillInDeviceActivity blank = open(FillInDeviceActivity.class, fillIntent);
        View b = blank.getWindow().getDecorView();
        assertEquals("", text(b, R.id.type_tv));
        tap(blank.findViewById(R.id.jiegou_tv));
        // Structure options depend on the type, so choosing structure first only gives a toast.
        assertEquals("请先选择设备类型", ShadowToast.getTextOfLatestToast());
        // `edits` and `values` pair by index and must stay the same length.
        int[] edits = {R.id.site_no_edit, R.id.record_no_edit, R.id.guige_edit, R.id.zhizao_edit, R.id.anzhuang_edit,
                R.id.chanquan_edit, R.id.chuchang_edit};
        String[] values = {"1#物料机", "浙AW-0999", "SSD80", "华东", "宁波起重安装公司", "宁波安达", "HD2024001"};
        for (int i = 0; i < edits.length; i++) {
            ((EditText) blank.findViewById(edits[i])).setText(values[i]);
        }
        pickCompany(blank, "宁波安达设备租赁有限公司");
        tap(blank.findViewById(R.id.type_tv));
        Dialog types = ShadowDialog.getLatestDialog();
        tap(types.findViewById(R.id.confirm_tv));
        assertEquals("请选择设备类型", ShadowToast.getTextOfLatestToast());
        // Row index 2 of the type list is the material hoist.
        row(types.getWindow().getDecorView(), types.findViewById(R.id.m_recyclerview), 2).performClick();
        tap(types.findViewById(R.id.confirm_tv));
        assertEquals("物料提升机", text(b, R.id.type_tv));
        chooseStructure(blank, "龙门架");
        tap(blank.findViewById(R.id.confirm_tv));
        // The date is checked last, after type and structure are set.
        assertEquals("出厂日期不能为空", ShadowToast.getTextOfLatestToast());
        // Month 0 is January, so this picks 2 January 2024.
        pickDate(blank, 2024, 0, 2);
        tap(blank.findViewById(R.id.confirm_tv));
        waitFor(blank::isFinishing);
        // The new device is found by its record number, since its id is assigned by the server.
        JSONObject added = server.table("devices").stream().filter(x -> "浙AW-0999".equals(x.getString("recordNo"))).findFirst().get();
        assertEquals("t3", added.getString("deviceTypeId"));
        assertEquals("f6", added.getString("tacticId"));
        // Saving from the blank form also binds the device to p8.
        assertTrue(server.table("projectDevices").stream().anyMatch(x -> "p8".equals(x.getString("projectId"))
                && added.getString("id").equals(x.getString("deviceId"))));
    }

    /**
     * Exiting a device relabels its row and disables the row's task controls.
     */
    @Test
    public void deviceExitMarksTheDeviceExited() throws Exception {
        signIn("shigong");
        ProjectDetailActivity detail = open(ProjectDetailActivity.class, detailIntent("p3", false));
        RecyclerView rows = detail.findViewById(R.id.m_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);               // pd7
        View row = row(detail, rows, 0);
        assertEquals("设备退场", text(row, R.id.finish_task_tv));
        tap(row.findViewById(R.id.finish_task_tv));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("是否确定设备退场？", text(tips.getWindow().getDecorView(), R.id.tips_content_tv));
        tap(tips.findViewById(R.id.tips_confirm_tv));
        // The row is fetched again on each check, since the list may rebind a new view after the
        // reply.
        waitFor(() -> "设备已退场".equals(text(row(detail, rows, 0), R.id.finish_task_tv)));
        assertEquals("设备已退场", ShadowToast.getTextOfLatestToast());
        View exited = row(detail, rows, 0);
        assertFalse(exited.findViewById(R.id.finish_task_tv).isEnabled());
        // The task buttons become invisible rather than gone, so the row keeps its layout.
        assertEquals(View.INVISIBLE, exited.findViewById(R.id.convent_task_tv).getVisibility());
        assertEquals(View.INVISIBLE, exited.findViewById(R.id.temp_task_tv).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** ButterKnife's click debounce re-arms through a posted runnable: let it run before the next test. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper idles (ButterKnife ignores a second tap until then). */
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // `setup` runs the activity through create, start, resume and becoming visible. The idle
        // then runs work posted during start-up before the activity is returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Idling first lets pending fragment transactions commit, so a freshly shown tab's
        // fragment is listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Failing loudly here gives a clear message instead of a later NullPointerException.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row's item view after a layout pass of the whole window. */
    private static View row(View decor, RecyclerView rv, int position) {
        // Robolectric lays nothing out on its own; without this pass,
        // `findViewHolderForAdapterPosition` returns null and `itemView` throws.
        layout(decor);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger dragged down the list and lifted. */
    private static void pull(View frame) {
        // The drag starts at y 100, moves in 16 steps of 50 from 150 to 900, and lifts at 900: an
        // 800-pixel pull. Event times rise with y and end 1000 ms after the down.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    private static Intent detailIntent(String projectId, boolean isStat) {
        return new Intent().putExtra("projectId", projectId).putExtra("isStat", isStat);
    }

    private static void chooseStructure(FillInDeviceActivity fill, String name) throws Exception {
        tap(fill.findViewById(R.id.jiegou_tv));
        // The type chooser is a `ChooseDialog` too, so the title check makes sure the structure
        // chooser has replaced it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseDialog
                && "结构形式".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title_tv)));
        Dialog chooser = ShadowDialog.getLatestDialog();
        find(chooser.getWindow().getDecorView(), chooser.findViewById(R.id.m_recyclerview), name, R.id.name_tv).performClick();
        tap(chooser.findViewById(R.id.confirm_tv));
        assertEquals(name, text(fill.getWindow().getDecorView(), R.id.jiegou_tv));
    }

    private static void pickCompany(FillInDeviceActivity fill, String name) throws Exception {
        tap(fill.findViewById(R.id.zulin_tv));
        // The company chooser runs as its own activity; its result intent is handed back to the
        // form.
        Intent intent = shadowOf(fill).getNextStartedActivityForResult().intent;
        ChooseCompanyActivity companies = open(ChooseCompanyActivity.class, intent);
        find(companies.getWindow().getDecorView(), companies.findViewById(R.id.m_recyclerview), name, R.id.name_tv).performClick();
        tap(companies.findViewById(R.id.view_title_right));
        shadowOf(fill).receiveResult(intent, Activity.RESULT_OK, shadowOf(companies).getResultIntent());
        assertEquals(name, text(fill.getWindow().getDecorView(), R.id.zulin_tv));
    }

    private static void pickDate(FillInDeviceActivity fill, int year, int month, int day) {
        tap(fill.findViewById(R.id.choose_date_tv));
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // `updateDate` takes a zero-based month, like the `DatePickerDialog` API.
        picker.updateDate(year, month, day);
        tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Searches once the rows shown so far have arrived (a late first page would be appended), and
     * waits for the found rows themselves, not a former list of the same length.
     */
    private static void search(View root, String name, int rows) throws Exception {
        RecyclerView rv = root.findViewById(R.id.m_recyclerview);
        // Waiting for earlier rows first keeps a late first page from landing after the search
        // results.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        ((EditText) root.findViewById(R.id.search_edit)).setText(name);
        tap(root.findViewById(R.id.search_tv));
        waitFor(() -> {
            // Each poll lays out the window so the row at position 0 has a holder whose text can
            // be read.
            layout(root.getRootView());
            return rv.getAdapter().getItemCount() == rows
                    && text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.project_name_tv).contains(name);
        });
    }

    /** The row whose text view shows the given text, once it has arrived. */
    private static View find(Activity activity, RecyclerView rv, String label, int textId) throws Exception {
        return find(activity.getWindow().getDecorView(), rv, label, textId);
    }

    private static View find(View decor, RecyclerView rv, String label, int textId) throws Exception {
        // A one-slot array lets the lambda record the match while the variable stays effectively
        // final.
        View[] hit = new View[1];
        waitFor(() -> {
            layout(decor);
            // The loop stops at the first matching row; rows without the label leave the slot
            // null, so the poll retries until the row has loaded.
            for (int i = 0; i < rv.getAdapter().getItemCount() && hit[0] == null; i++) {
                View v = rv.findViewHolderForAdapterPosition(i).itemView;
                hit[0] = label.equals(text(v, textId)) ? v : null;
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    private static JSONObject project(String id) {
        // Returns null when no project has the id, which the delete test relies on.
        return server.table("projects").stream().filter(p -> id.equals(p.getString("id"))).findFirst().orElse(null);
    }
}
