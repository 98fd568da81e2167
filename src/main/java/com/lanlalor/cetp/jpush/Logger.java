/*
 * Wraps android.util.Log so that push messages reach logcat only while LogUtil.IS_DEBUG is true.
 * Each of the four levels checks that flag on every call and drops the message otherwise.
 */
package com.lanlalor.cetp.jpush;

import android.util.Log;

import com.teltetra.utils.LogUtil;

/**
 * 推送日志，只在 LogUtil.IS_DEBUG 为 true 时输出
 */
public class Logger {

    public static void d(String tag, String msg) {
        if (LogUtil.IS_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LogUtil.IS_DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LogUtil.IS_DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LogUtil.IS_DEBUG) {
            Log.e(tag, msg);
        }
    }
}
