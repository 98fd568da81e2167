/*
 * Converts dp to pixels by multiplying by the screen density and rounding, so 10dp at density 2.75
 * gives 27.5 + 0.5, which truncates to 28.
 */
package com.teltetra.utils;

import android.content.Context;

/**
 * 屏幕工具
 */
public class WindowUtils {

    /** dp 转 px */
    public int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
