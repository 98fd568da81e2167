/*
 * Main screen with a five-item footer that switches among four lazily created tab fragments held
 * in fragmentList; the third item launches AddProjectActivity instead. onCreate first gates on the
 * user's org type, then wires the footer, shows a tab and starts two network requests. getUserInfo
 * refreshes the profile and the static unReadCount, and getWelcomeImg downloads the splash image
 * that WelcomeActivity shows on later starts. Between onResume and onPause a receiver listens for
 * ACTION_NEW_MESSAGE and calls mainMenuFragment.call(0, null), as onResume itself does after the
 * first resume.
 */
package com.lanlalor.cetp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.teltetra.fg.ICallListener;
import com.teltetra.utils.NetWorkUtils;
import com.teltetra.utils.SharedPreferenceUtils;
import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.CETPApplication;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.base.BaseFragment;
import com.lanlalor.cetp.constant.Constants;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.home.HomeFragment;
import com.lanlalor.cetp.ui.me.LoginActivity;
import com.lanlalor.cetp.ui.me.MainMenuFragment;
import com.lanlalor.cetp.ui.project.AddProjectActivity;
import com.lanlalor.cetp.ui.project.ProjectFragment;
import com.lanlalor.cetp.ui.statistics.StatisticsFragment;
import com.lanlalor.cetp.ui.task.TaskFragment;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.util.Utils;
import com.zj.base.ActivityManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

//主界面
public class MainActivity extends BaseActivity implements View.OnClickListener, ICallListener {
    public static final String ACTION_NEW_MESSAGE = "ACTION_NEW_MESSAGE";
    private LinearLayout footLl, addLl;
    private ArrayList<LinearLayout> foot_item_list;
    /**
     * Indexed by tab, not by footer item: changeFragment maps footer positions 0, 1, 3 and 4 to
     * slots 0 to 3. A null slot means that tab has not been created yet.
     */
    private Fragment[] fragmentList;
    /**
     * Slot of the tab currently shown, or -1 before any tab is shown; onResume and onPause skip
     * the visibility hint while it is -1.
     */
    private int currentIndex = -1;
    private MainMenuFragment mainMenuFragment;
    private long lastTouchExitTime;
    /**
     * Shared with MyReceiver, which increments it for each custom push; getUserInfo overwrites it
     * with the server's msgCount.
     */
    public static int unReadCount;
    /**
     * True until the first onResume, which skips the menu call; on that first start the call comes
     * from getUserInfo's response instead.
     */
    private boolean isFirst = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        View status_bar_view = findViewById(R.id.status_bar_view);
        footLl = findViewById(R.id.foot_ll);
        addLl = findViewById(R.id.add_ll);
        status_bar_view.getLayoutParams().height= getStatusBarHeight(MainActivity.this);

        // Only org types "2" (footer and add button hidden) and "3" (both shown) may stay. Any
        // other type removes the push alias, clears the user, returns to login and ends onCreate.
        String orgType= UserInfoBean.getInstance().getOrgType();
        if("2".equals(orgType)) {
            footLl.setVisibility(View.GONE);
            addLl.setVisibility(View.GONE);
        }else if ("3".equals(orgType)){
            footLl.setVisibility(View.VISIBLE);
            addLl.setVisibility(View.VISIBLE);
        }else{
            showTxt("非安监或者土建用户");
            CETPApplication.getInstance().removeJpushAlias(UserInfoBean.getInstance().getPushKey());
            UserInfoBean.getInstance().clear();
            ActivityManager.getScreenManager().finishAllActivity();
            startActivity(new Intent(this,LoginActivity.class));
            return;
        }

        // Must run before anything that uses mainMenuFragment, including getUserInfo's callback,
        // onResume and onKeyDown.
        initFragment();
        foot_item_list = new ArrayList<>();
        foot_item_list.add((LinearLayout) findViewById(R.id.foot_item_ll1));
        foot_item_list.add((LinearLayout) findViewById(R.id.foot_item_ll2));
        foot_item_list.add((LinearLayout) findViewById(R.id.foot_item_ll3));
        foot_item_list.add((LinearLayout) findViewById(R.id.foot_item_ll4));
        foot_item_list.add((LinearLayout) findViewById(R.id.foot_item_ll5));
        // All five footer items share this activity as click listener, and onClick tells them
        // apart by view id.
        for(int i=0;i<foot_item_list.size();i++){
            foot_item_list.get(i).setOnClickListener(this);
        }
        fragmentList = new BaseFragment[4];
        // Tabs restored after a recreate are taken back, and the one left shown is the current one.
        currentIndex = Utils.restoreFragments(getSupportFragmentManager(), fragmentList);
        // If restoreFragments left home shown, changeFragment finds it current and does nothing.
        // If it restored slot 2, that tab is hidden and home is shown.
        setFootItemSelect(0);

        getUserInfo();
        getWelcomeImg();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NEW_MESSAGE);
        // Registered on every onResume and unregistered in onPause.
        registerReceiver(mBroadcastReceiver, filter);
        // Visibility hints are set by hand because tabs are switched with hide and show, which do
        // not change them.
        if(currentIndex!=-1)
            fragmentList[currentIndex].setUserVisibleHint(true);
        if(!isFirst) {
            mainMenuFragment.call(0, null);
        }else{
            isFirst=false;
        }
    }

    private void initFragment(){
        mainMenuFragment= (MainMenuFragment) getSupportFragmentManager().findFragmentById(R.id.main_menu_fragment);
        mainMenuFragment.setDrawerLayout((DrawerLayout) findViewById(R.id.mDrawerlayout));
        mainMenuFragment.setDrawerModel(false);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Callers may pass a "position" extra in footer numbering, so 4 selects the statistics
        // tab; without the extra the home tab is selected.
        setFootItemSelect(intent.getIntExtra("position",0));
    }

    private void getUserInfo() {
        RetrofitFactory.getInstence().API().getUserInfo(UserInfoBean.getInstance().getId(), UserInfoBean.getInstance().getAccessToken())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(null, null) {
                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        // A missing memo is stored as an empty string; other missing fields are
                        // passed on as they come.
                        HashMap<String, String> resultMap = DataUtils.parseDatas(result.getAttributes());
                        UserInfoBean.getInstance().setNickName(resultMap.get("realName"));
                        UserInfoBean.getInstance().setPhone(resultMap.get("mobilePhone"));
                        UserInfoBean.getInstance().setHeadUrl(resultMap.get("headPic"));
                        UserInfoBean.getInstance().setMemo(resultMap.get("memo")==null?"":resultMap.get("memo"));
                        // Replaces any count that MyReceiver raised since the start with the
                        // server's value, then calls the menu fragment.
                        unReadCount = StringUtil.stringToInt(resultMap.get("msgCount"));
                        mainMenuFragment.call(0,null);
                    }
                });
    }

    private void getWelcomeImg() {
        RetrofitFactory.getInstence().API().getStartupPage()
                .compose(setThread())
                .subscribe(new BaseObserver<String>(null, null) {
                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        // obj holds a JSON array of strings, and only the first element is used;
                        // that element is itself a JSON object string carrying bannerPic.
                        ArrayList<String> dataStrs= (ArrayList<String>) JSON.parseArray(result.getObj(),String.class);
                        if(!dataStrs.isEmpty()){
                            HashMap<String, String> resultMap = DataUtils.parseDatas(dataStrs.get(0));
                            final String imgPath= Utils.getValue(resultMap.get("bannerPic"));
                            // The download runs on a plain background thread. The preference is
                            // written only after a successful download, so a failed or thrown
                            // download keeps the previously stored path.
                            new Thread(){
                                @Override
                                public void run() {
                                    boolean isSuccess=false;
                                    try {
                                        isSuccess = NetWorkUtils.downFile(imgPath, Constants.getImgPath(3), "welcome");

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if(isSuccess){
                                        // WelcomeActivity reads this "system_info"/"welcome" entry
                                        // on its next launch.
                                        SharedPreferenceUtils.getInstance().put(MainActivity.this, "system_info", "welcome", Constants.getImgPath(3)+"welcome");
                                    }
                                }
                            }.start();

                        }

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.foot_item_ll1:
                setFootItemSelect(0);
                break;
            case R.id.foot_item_ll2:
                setFootItemSelect(1);
                break;
              // This item opens a screen rather than a tab, so the footer selection and the shown
              // tab stay unchanged.
              case R.id.foot_item_ll3:
                startActivity(new Intent(this,AddProjectActivity.class));
                break;
              case R.id.foot_item_ll4:
                setFootItemSelect(3);
                break;
              case R.id.foot_item_ll5:
                  setFootItemSelect(4);
                break;
        }
    }
    /**
     * Marks only the item at the given position as selected and then shows the matching tab;
     * position uses footer numbering 0 to 4.
     */
    public void setFootItemSelect(int position){
        for (int i=0;i<foot_item_list.size();i++){
            if(i==position){
                foot_item_list.get(i).setSelected(true);
            }else{
                foot_item_list.get(i).setSelected(false);
            }
        }
        changeFragment(position);
    }


    public void changeFragment(int position) {
        // Footer item 2 has no tab, so later items shift down by one: 3 becomes slot 2
        // (TaskFragment) and 4 becomes slot 3 (StatisticsFragment).
        if (position > 1) {
            position--;
        }
        // Switches only when the container is empty or another slot is requested, so selecting the
        // shown tab again does nothing.
        if (getSupportFragmentManager().findFragmentById(R.id.content_fragment) == null
                || position != currentIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragmentList[position] == null) {
                switch (position) {
                    case 0:
                        fragmentList[position] = new HomeFragment();
                        break;
                    case 1:
                        fragmentList[position] = new ProjectFragment();
                        break;
                    case 2:
                        fragmentList[position] = new TaskFragment();
                        break;
                    case 3:
                        fragmentList[position] = new StatisticsFragment();
                        break;
                }
                // Each tab is added to the container once, tagged "fragment" plus its slot; after
                // that it is only shown or hidden.
                transaction.add(R.id.content_fragment, fragmentList[position], "fragment" + position);
            }

            Fragment to = fragmentList[position];
            // The old tab is hidden, not removed, so its state survives switching back to it.
            if (currentIndex != -1) {
                transaction.hide(fragmentList[currentIndex]);
                fragmentList[currentIndex].setUserVisibleHint(false);
            }
            transaction.show(to);
            to.setUserVisibleHint(true);
            transaction.commit();
            currentIndex = position;
        }
    }

    @Override
    public void call(int action, Object data) {
        // Action 0 opens the drawer if it is closed; other actions are ignored.
        if(action==0){
            if(!mainMenuFragment.isDrawerOpen()) {
                mainMenuFragment.openDrawer();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registerReceiver in onResume; unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(mBroadcastReceiver);
        if(currentIndex!=-1)
            fragmentList[currentIndex].setUserVisibleHint(false);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back first closes an open drawer. Otherwise two presses within 2000 ms send the task to
        // the background: presses at 0 and 1500 ms leave the app, while at 0 and 2500 ms the
        // second press only restarts the window. Only the first event of a held key counts.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(mainMenuFragment.isDrawerOpen()){
                mainMenuFragment.closeDrawer();
                return true;
            }else {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastTouchExitTime > 2000) {
                    lastTouchExitTime = currentTime;
                    showTxt("再按一次退出程序");
                    return true;
                } else {
                    moveTaskToBack(true);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent by MyReceiver after each custom push, and handled only while registered between
            // onResume and onPause.
            mainMenuFragment.call(0,null);
        };
    };

}
