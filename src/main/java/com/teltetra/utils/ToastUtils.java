/*
 * Shows a short toast and cancels the previous one held in a static field, so rapid calls replace
 * each other instead of queueing; a null context is ignored.
 */
package com.teltetra.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短暂提示，新的提示替换上一条
 */
public class ToastUtils {

    private static Toast toast;

    public static void showTextToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the static toast from holding on to an Activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
