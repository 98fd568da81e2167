package com.teltetra.view.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * ScrollViewLazy 的触碰监听，只通知，不拦截
 */
public interface ScrollViewLazy_OnTouchListener {
    void onTouch(View v, MotionEvent event);
}
