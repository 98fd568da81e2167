/*
 * Builds every activity in the app while signed in, passing the extras its callers pass, and
 * checks that each one shows its expected title. Every class opened is recorded in screens. At the
 * end, the sorted names in screens must equal the sorted activity names the package manager reads
 * from the manifest, so a newly declared activity fails the test until it is opened here. Two
 * screens are handled apart: WelcomeActivity is checked by the activity it starts next, and the
 * picture viewer by its downloaded image.
 */
package com.lanlalor.cetp.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.ServerTest;
import com.lanlalor.cetp.model.DeviceBean;
import com.lanlalor.cetp.model.ProjectInfoBean;
import com.lanlalor.cetp.ui.common.ImageBrowseActivity;
import com.lanlalor.cetp.ui.common.WebActivity;
import com.lanlalor.cetp.ui.home.*;
import com.lanlalor.cetp.ui.me.*;
import com.lanlalor.cetp.ui.project.*;
import com.lanlalor.cetp.ui.statistics.DeviceInfoActivity;
import com.teltetra.view.base.ImageBrowseView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens every activity of the manifest, signed in, with the extras its callers pass. */
public class ScreensTest extends ServerTest {

    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        // Every screen after this runs with this user's token, so list and detail calls get
        // answers from the stub server.
        signIn("shigong");
        // DeviceInfoActivity builds its title from these fields joined with spaces, as the
        // expected title of that screen shows.
        HashMap<String, String> device = new HashMap<>();
        device.put("id", "dv1");
        device.put("deviceTypeName", "塔式起重机");
        device.put("model", "QTZ80");
        device.put("recordNo", "浙AT-0001");
        ArrayList<HashMap<String, String>> types = new ArrayList<>();
        // fastjson's map is copied into a java.util.HashMap inside an ArrayList, both
        // serializable, so the list can travel as an intent extra.
        types.add(new HashMap<>(JSON.parseObject("{\"id\":\"t1\",\"name\":\"塔式起重机\"}", HashMap.class)));
        ProjectInfoBean project = JSON.parseObject("{\"projectName\":\"西湖文化广场二期\",\"regionId\":\"r4\"}", ProjectInfoBean.class);

        // The launcher shows no screen of its own: signed in, it goes straight on to Main.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Recorded with a null intent, because this screen is not passed through open and is
        // checked by where it leads instead.
        screens.put(WelcomeActivity.class, null);
        // Signed in, the launcher's only visible effect is the start of MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        open(LoginActivity.class, new Intent(), "登录");
        open(MainActivity.class, new Intent(), "首页");
        open(MineActivity.class, new Intent(), "我的");
        open(AboutActivity.class, new Intent(), "关于我们");
        open(FeedbackActivity.class, new Intent(), "意见反馈");
        open(UpdatePwdActivity.class, new Intent(), "修改密码");
        open(PersonInfoActivity.class, new Intent(), "个人信息");
        open(SelfTestRecordActivity.class, new Intent(), "自检记录");
        open(UploadReportActivity.class, new Intent().putExtra("type", "1").putExtra("objectId", "s1"), "上传报告");
        open(ForwardTaskActivity.class, new Intent().putExtra("temTaskId", "tt1"), "任务详情");
        open(MessageActivity.class, new Intent(), "消息中心");
        open(MessageDetailActivity.class, new Intent().putExtra("id", "m5").putExtra("msgTitle", "消息"), "消息详情");
        open(TempTaskDetailActivity.class, new Intent().putExtra("temTaskId", "tt2"), "任务详情");
        open(MySendActivity.class, new Intent(), "我发出的");
        open(StatisticsActivity.class, new Intent(), "数据统计");
        open(ProjectActivity.class, new Intent(), "项目列表");
        open(ProjectDetailActivity.class, new Intent().putExtra("projectId", "p1"), "项目详情");
        open(ProjectInfoActivity.class, new Intent().putExtra("projectId", "p1").putExtra("data", project),
                "项目信息");
        open(AddProjectActivity.class, new Intent(), "新建项目");
        open(ChooseCityActivity.class, new Intent(), "选择地区");
        open(ChooseUserActivity.class, new Intent(), "选择监督人");
        open(ChooseCompanyActivity.class, new Intent(), "选择公司");
        open(ChooseCycleActivity.class, new Intent(), "选择日期");
        open(DeviceActivity.class, new Intent().putExtra("projectId", "p1"), "选择设备");
        open(FillInDeviceActivity.class, new Intent().putExtra("projectId", "p1")
                .putExtra("data", new DeviceBean()).putExtra("typeList", types),
                "设备信息");
        open(ConventTaskActivity.class, new Intent().putExtra("projectDeviceId", "pd1"), "常规任务");
        open(TempTaskActivity.class, new Intent().putExtra("projectDeviceId", "pd1"), "临时任务");
        open(DeviceTaskActivity.class, new Intent().putExtra("projectDeviceId", "pd1"), "设备任务列表");
        open(DeviceRecordActivity.class, new Intent().putExtra("projectDeviceId", "pd1").putExtra("isVisible", true),
                "设备记录");
        open(LabelSettingActivity.class, new Intent().putExtra("projectDeviceId", "pd1"), "标签设置");
        open(PunchDetailActivity.class, new Intent().putExtra("objectId", "k3").putExtra("type", "1"), "打卡详情");
        open(ReportActivity.class, new Intent().putExtra("objectId", "k4").putExtra("type", "3"), "上报情况");
        open(DeviceInfoActivity.class, new Intent().putExtra("type", "1").putExtra("data", device),
                "塔式起重机 QTZ80 浙AT-0001");
        // The web screen loads a page that the stub server serves.
        open(WebActivity.class, new Intent().putExtra("title", "详情").putExtra("url", server.getBaseUrl() + "appAboutController.do?aboutH5"),
                "详情");
        // A null title sends open down the picture branch; the list names one image on the stub
        // server.
        open(ImageBrowseActivity.class, new Intent().putExtra("position", 0)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(server.getBaseUrl() + "img/report1.png"))),
                null);

        // Every activity the manifest declares is opened here, and nothing else.
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.lanlalor.cetp", PackageManager.GET_ACTIVITIES);
        ArrayList<String> declared = new ArrayList<>();
        // ActivityInfo.name is the fully qualified class name, which matches Class.getName below.
        for (ActivityInfo activity : info.activities) {
            declared.add(activity.name);
        }
        ArrayList<String> opened = new ArrayList<>();
        for (Class<? extends Activity> screen : screens.keySet()) {
            opened.add(screen.getName());
        }
        // Sorting with a null comparator uses natural string order, so the order in which screens
        // were opened does not matter. Because screens is a map, opening a class twice counts
        // once.
        declared.sort(null);
        opened.sort(null);
        assertEquals(declared, opened);
    }

    /**
     * An instance field, so it starts empty for each test run. The LinkedHashMap keeps insertion
     * order.
     */
    private final Map<Class<? extends Activity>, Intent> screens = new LinkedHashMap<>();

    /** Opens a screen and checks that its title shows (the picture viewer has none: it holds the given picture, downloaded). */
    private void open(Class<? extends Activity> screen, Intent intent, String title) throws Exception {
        // Recorded before building, so the final comparison covers every class passed in.
        screens.put(screen, intent);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // One idle of the main looper lets replies that have already arrived update the screen
        // before the title check.
        waitFor(() -> true);
        if (title == null) {
            ImageBrowseView browser = activity.findViewById(R.id.image_browse_view);
            // Lays the window out and polls until the viewer holds a child tagged with its image
            // path plus the file name, which shows the picture was fetched and bound.
            waitFor(() -> {
                layout(activity.getWindow().getDecorView());
                return browser.findViewWithTag(browser.getImgPath() + "report1.png") != null;
            });
        } else {
            // shows accepts only an exact text match in a visible TextView, and the message names
            // the screen and title that failed.
            assertTrue(screen.getSimpleName() + " shows " + title, shows(activity.getWindow().getDecorView(), title));
        }
    }

}
