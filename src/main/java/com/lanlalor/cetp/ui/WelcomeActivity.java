/*
 * Splash screen that shows the welcome image path saved by MainActivity and waits 2000 ms when one
 * is stored, or no time otherwise. It then opens the login screen if the user id is empty, or the
 * main screen if not, and finishes itself.
 */
package com.lanlalor.cetp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.teltetra.utils.SharedPreferenceUtils;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.me.LoginActivity;
import com.zj.util.GlideUtils;

public class WelcomeActivity extends BaseActivity {
    private MyHandler myHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar().init();
        ImageView imageView=new ImageView(this);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(imageView);
        myHandler=new MyHandler();
        String path=SharedPreferenceUtils.getInstance().getString(this,"system_info","welcome");
        if(!"".equals(path)){
            GlideUtils glideUtils=new GlideUtils(this);
            glideUtils.loadImage(path,imageView,R.color.white);
            myHandler.sendEmptyMessageDelayed(0,2000);
        }else {
            myHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Created in onCreate on the main thread, so it handles messages there; it starts the next
     * screen and finishes this one.
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            if(UserInfoBean.getInstance().getId().equals("")) {
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            }else {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            }
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed message so that leaving during the wait does not start another
        // screen.
        myHandler.removeCallbacksAndMessages(null);
    }
}
