/*
 * Base activity that keeps the app at the default font scale and hides the soft keyboard. Whenever
 * the font scale is not 1, getResources resets the configuration to defaults, so the system
 * font-size setting does not scale the app's text. onConfigurationChanged calls it before the
 * superclass handles the change. A down touch that no view consumed hides the keyboard and clears
 * focus when the focused EditText lies outside the touch point, and finish hides the keyboard
 * through the decor view's window token.
 */
package com.zj.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 功能描述：Activity基类
 */
public class BBaseActivity extends AppCompatActivity {

    // 获得状态栏高度
    public  int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Returns 0 when the platform has no such dimen or the lookup throws.
            int resourceId =  context.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if  (resourceId > 0) {
                statusBarHeight =  context.getResources().getDimensionPixelSize(resourceId);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return  statusBarHeight;
    }

    @Override
    public void finish() {
        super.finish();
        // peekDecorView gives null when the window has no decor yet, and then there is no token to
        // hide the keyboard with.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            IBinder bindToken = view.getWindowToken();
            HideSoftInput(bindToken);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)// 非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        /**
         * 防止系统字体大小影响APP UI
         * */
        if (res.getConfiguration().fontScale != 1)// 非默认值
        {
            Configuration newConfig = new Configuration();
            // setToDefaults resets every configuration field, not only fontScale, before the
            // update is applied with the current display metrics.
            newConfig.setToDefaults();// 设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
    
    
    /* 点击空白处隐藏键盘 */

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only a down event is checked, so moves and lifts never hide the keyboard here.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isHideInput(view, motionEvent)) {
                HideSoftInput(view.getWindowToken());
                view.clearFocus();
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    /*
     * 用于判断当前触摸点是否在输入框区域外
     */
    private boolean isHideInput(View v, MotionEvent e) {
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are exclusive: an EditText at (40, 200) sized 600 by 100 spans up to y = 300,
            // so a touch at (50, 350) is outside and hides the keyboard.
            boolean isInEt = e.getX() > left && e.getX() < right && e.getY() > top && e.getY() < bottom;
            if (isInEt) {
                return false;
            }
            return true;
        }
        return false;
    }

    /*
     * 隐藏键盘
     */
    public void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was forced open.
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
