/*
 * Wraps android.util.Log so that warnings and errors are printed only while the static IS_DEBUG
 * switch is on, which it is not by default.
 */
package com.teltetra.utils;

import android.util.Log;

/**
 * 日志，只在 IS_DEBUG 为 true 时输出
 */
public class LogUtil {

    public static boolean IS_DEBUG = false;

    public static void w(String tag, String msg) {
        if (IS_DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (IS_DEBUG) {
            Log.e(tag, msg);
        }
    }
}
