/*
 * Shows one device's details and its punch records as two tab pages in one container. onCreate
 * reads the device map from the "data" extra and titles the screen with three of its entries. It
 * picks the starting tab from the "type" extra: "1" opens the info page, and any other value opens
 * the record page. Each tab selection goes to changeFragment, which creates a page the first time
 * it is needed, keeps it in fragmentList and switches pages by hide and show. currentIndex marks
 * the shown page, and the pause and resume hooks use it to flip that page's user-visible hint.
 */
package com.lanlalor.cetp.ui.statistics;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.util.Utils;
import com.zj.view.TitleView;

import java.lang.reflect.Field;
import java.util.HashMap;

//包含两个Fragment:(设备信息DeviceInfoFragment，打卡记录PunchRecordFragment)
public class DeviceInfoActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.content_fragment)
    FrameLayout contentFragment;

    /**
     * The value -1 means no page is shown yet. changeFragment and the pause and resume hooks skip
     * their hide or hint step in that case.
     */
    private int currentIndex = -1;   // 当前显示的Fragment索引

    /**
     * Slot 0 holds DeviceInfoFragment and slot 1 holds PunchRecordFragment, so a slot index equals
     * its tab position.
     */
    private Fragment[] fragmentList;    // Fragment集合
    private HashMap<String,String> deviceInfoMap;   //设备信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        ButterKnife.bind(this);

        fragmentList = new Fragment[2];     //2个Fragment
        // Fragments restored after a recreate are taken back, and the one left shown is the
        // current one.
        currentIndex = Utils.restoreFragments(getSupportFragmentManager(), fragmentList);
        // The map is a list row passed by StatDeviceFragment. It is handed whole to the info page,
        // and its "id" entry goes to the record page.
        deviceInfoMap = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        //设备名 + 规格 + 备案号
        myTitleview.setTitleText(deviceInfoMap.get("deviceTypeName") + " " + deviceInfoMap.get("model") + " " + deviceInfoMap.get("recordNo"));
        // The tabs are added before the listener is registered, so selecting one here does not
        // reach changeFragment. The explicit changeFragment call that follows shows the matching
        // page instead.
        if ("1".equals(getIntent().getStringExtra("type"))){    //设备信息
            tabs.addTab(tabs.newTab().setText("设备信息").setTag("tag1"), true);
            tabs.addTab(tabs.newTab().setText("打卡记录").setTag("tag2"), false);
            setIndicator(tabs, 50, 50);
            changeFragment(0);
        }else{      //打卡记录
            tabs.addTab(tabs.newTab().setText("设备信息").setTag("tag1"), false);
            tabs.addTab(tabs.newTab().setText("打卡记录").setTag("tag2"), true);
            setIndicator(tabs, 50, 50);
            changeFragment(1);
        }

        // The listener is registered only after both tabs exist, so adding them does not switch
        // pages a second time.
        tabs.addOnTabSelectedListener(this);
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    /**
     * 设置TabLayout指示器的宽度
     */
    public void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // Reaches the TabLayout's private tab strip by reflection, using the field name
        // "mTabStrip". If that field is not found, the method returns and the tabs stay as they
        // were.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system density. For example, a density of 3.0 and 50 dip
        // gives a margin of 150 pixels on each side.
        int left = (int) (Resources.getSystem().getDisplayMetrics().density * leftDip);
        int right = (int) (Resources.getSystem().getDisplayMetrics().density * rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 makes the tabs share the strip width evenly, and the side
            // margins narrow each tab and the indicator drawn under it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public void changeFragment(int index) {
        // Returns early only when the container already holds a fragment and the index is already
        // current. Otherwise the same index is shown again.
        if(getSupportFragmentManager().findFragmentById(R.id.content_fragment) !=null && index == currentIndex) {//如果切换到自己点击的tabs
            return;
        }

        Fragment fragment = null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A page is created and added only once, tagged "fragment0" or "fragment1". Later switches
        // reuse the kept instance and only change its visibility.
        if(fragmentList[index] == null) { // 如果为空，再重新new出Fragment
            Bundle args = new Bundle();
            switch(index) {
                case 0: // 设备信息
                    fragmentList[index] = new DeviceInfoFragment();
                    args.putSerializable("data",deviceInfoMap);
                    fragmentList[index].setArguments(args);
                    break;
                case 1: //打卡记录
                    fragmentList[index] = new PunchRecordFragment();
                    args.putSerializable("deviceId", deviceInfoMap.get("id"));
                    fragmentList[index].setArguments(args);
                    break;
            }
            transaction.add(R.id.content_fragment, fragmentList[index], "fragment" + index);
        }

        fragment = fragmentList[index];

        // Hiding keeps the old page and its state alive instead of destroying it, so switching
        // back needs no reload.
        if(currentIndex != -1) {// 当前显示的Fragment不为空，就隐藏当前
            transaction.hide(fragmentList[currentIndex]);
            fragmentList[currentIndex].setUserVisibleHint(false);// 改变fragment可见标识
        }
        transaction.show(fragment);
        fragment.setUserVisibleHint(true);// 改变fragment可见标识
        // currentIndex is updated only after the transaction, so the hide step above still uses
        // the previously shown page.
        transaction.commit();
        currentIndex = index;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the fragmentList index.
        changeFragment(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The shown fragment is visible to the user again, after onPause marked it hidden.
        if (currentIndex != -1) {
            fragmentList[currentIndex].setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the shown page as not visible while the screen is paused. onResume sets it back.
        if (currentIndex != -1) {
            fragmentList[currentIndex].setUserVisibleHint(false);
        }
    }


}
