/*
 * Sets up the app process. In the main process only, it stores itself as the singleton, records
 * the screen size, sets the log debug flag from the manifest's debuggable flag, and starts crash
 * reporting and JPush. Other code reaches it through getInstance() to set or remove the JPush
 * alias for an id. It also gets one shared Qiniu UploadManager there, built on the first request.
 */
package com.lanlalor.cetp;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.teltetra.utils.LogUtil;
import com.lanlalor.cetp.jpush.TagAliasOperatorHelper;
import com.lanlalor.cetp.util.Utils;

public class CETPApplication extends Application {

    /**
     * Set only in the main process during onCreate, so getInstance() returns null before that and
     * in any other process.
     */
    private static CETPApplication instance;
    private UploadManager uploadManager;


    /**
     * These defaults remain in any process other than the main one, because onCreate overwrites
     * them only there.
     */
    public static int SCREEN_WIDTH = 1080;
    public static int SCREEN_HEIGHT = 1920;
    public static final String SHAREDPRE_SYSTEM = "system_info";

    @Override
    public void onCreate() {
        super.onCreate();

        // 在主进程设置信息
        String processName = Utils.getAppProcessName(this);
        // Application.onCreate runs in every process the app starts, so comparing the process name
        // with the package id keeps this setup to the main process; a null name skips it.
        if (null != processName && processName.equals(BuildConfig.APPLICATION_ID)) {
            instance = this;
            // 获取屏幕分辨率
            DisplayMetrics dm = getResources().getDisplayMetrics();
            CETPApplication.SCREEN_WIDTH = dm.widthPixels;
            CETPApplication.SCREEN_HEIGHT = dm.heightPixels;
            System.out.println("============分辨率=============" + SCREEN_WIDTH + "*" + SCREEN_HEIGHT);
            System.out.println("============内存==============" + Runtime.getRuntime().maxMemory());

            // 设置是否为debug模式，调试线上日志
            LogUtil.IS_DEBUG = isDebugable(this);

            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

            // 设置极光推送是否开启日志
            JPushInterface.setDebugMode(LogUtil.IS_DEBUG);
            // 初始化极光推送
            JPushInterface.init(this);
        }
    }

    public static CETPApplication getInstance() {
        return instance;
    }

    // 获取app是否为debug模式
    private boolean isDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True only when the manifest marks the app debuggable; any exception falls through to
            // false.
            return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes the id to TagAliasOperatorHelper as an alias set action; removeJpushAlias builds the
     * same bean with the delete action instead.
     */
    public void setJpushAlias(String jpush_id) {
        TagAliasOperatorHelper.TagAliasBean alias = new TagAliasOperatorHelper.TagAliasBean();
        alias.action = TagAliasOperatorHelper.ACTION_SET;
        alias.alias = jpush_id;
        alias.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, alias);
    }

    public void removeJpushAlias(String jpush_id) {
        TagAliasOperatorHelper.TagAliasBean alias = new TagAliasOperatorHelper.TagAliasBean();
        alias.action = TagAliasOperatorHelper.ACTION_DELETE;
        alias.alias = jpush_id;
        alias.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, alias);
    }

    public UploadManager getUploadManager() {
        // Built once and then reused. A 3 MiB file exceeds the 1 MiB threshold and goes up as six
        // 512 KiB chunks, while a 900 KiB file goes up in one request.
        if (uploadManager == null) {
            // 上传域名：系统属性 cetp.upload_host（如 "127.0.0.1:8080"，走 http），未设置时 zone0 走 https
            String uploadHost = System.getProperty("cetp.upload_host");
            Configuration configuration = new Configuration.Builder()
                    .chunkSize(512 * 1024)  //分片上传时，每片的大小
                    .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                    .connectTimeout(10) // 链接超时，单位秒
                    .useHttps(uploadHost == null)  // 是否使用https上传域名
                    .responseTimeout(60) // 服务器响应超时，单位秒
                    .zone(uploadHost == null ? FixedZone.zone0 : new FixedZone(new String[]{uploadHost})) // 设置固定地区
                    .build();
// 重用uploadManager
            uploadManager = new UploadManager(configuration);
        }

        return uploadManager;
    }
}
