/*
 * Asks at most once per process for external storage read and write permissions, and only when
 * write permission is not yet granted. The answer arrives in the activity's
 * onRequestPermissionsResult with request code 1.
 */
package com.zj.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionsUtil {

    private static final String[] FILE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** 每个进程只请求一次，避免在 onResume 中反复弹出 */
    private static boolean requested;

    /** 未授予读写存储权限时请求 */
    public static void verifyFilePermissions(Activity activity) {
        if (requested || ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Set before the request is made, so a denial is not asked about again until the process
        // restarts.
        requested = true;
        ActivityCompat.requestPermissions(activity, FILE_PERMISSIONS, 1);
    }
}
