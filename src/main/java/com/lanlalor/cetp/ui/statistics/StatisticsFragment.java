/*
 * onViewCreated adds the two tabs, takes back any child pages restored by the child fragment
 * manager, shows page 0, and only then listens for tab changes. changeFragment is the only place
 * that creates, adds, hides and shows the children. currentIndex records which child is shown so
 * the next switch knows what to hide.
 */
package com.lanlalor.cetp.ui.statistics;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseFragment;
import com.lanlalor.cetp.ui.project.ProjectFragment;
import com.lanlalor.cetp.util.Utils;

/**
 * 统计：两个标签页，项目统计（ProjectFragment 的只读 isStat 模式）和设备统计（StatDeviceFragment）。
 * 子页面首次使用时创建并保留，以 hide/show 切换。
 */
public class StatisticsFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    /**
     * -1 means no page is shown yet, so changeFragment has nothing to hide.
     */
    private int currentIndex = -1;   // 当前显示的Fragment索引

    /**
     * Index equals tab position: 0 is project statistics, 1 is device statistics. An entry stays
     * null until first shown, unless restored.
     */
    private Fragment[] fragmentList = new Fragment[2];

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistics, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        // The first tab is selected before the listener is attached, so changeFragment(0) below is
        // called directly to show its page.
        tabs.addTab(tabs.newTab().setText("项目统计"), true);
        tabs.addTab(tabs.newTab().setText("设备统计"), false);
        // Tabs restored after a recreate are taken back, and the one left shown is the current one.
        currentIndex = Utils.restoreFragments(getChildFragmentManager(), fragmentList);
        changeFragment(0);
        tabs.addOnTabSelectedListener(this);
    }

    private void changeFragment(int index) {
        // Selecting the page already shown does nothing, so no transaction hides and shows the
        // same fragment.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fragmentList[index] == null) {
            if (index == 0) {   //项目统计
                fragmentList[index] = new ProjectFragment();
                Bundle args = new Bundle();
                args.putBoolean("isStat", true);
                fragmentList[index].setArguments(args);
            } else {    //设备统计
                fragmentList[index] = new StatDeviceFragment();
            }
            // Added only once, tagged "fragment" plus the index (e.g. "fragment1"). Later switches
            // only hide and show it, so its views and state are kept.
            transaction.add(R.id.statistics_content, fragmentList[index], "fragment" + index);
        }
        if (currentIndex != -1) {
            transaction.hide(fragmentList[currentIndex]);
        }
        transaction.show(fragmentList[index]);
        // commit schedules the transaction rather than running it now. currentIndex is still
        // updated at once, so a quick second tab change hides the right page.
        transaction.commit();
        currentIndex = index;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        changeFragment(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
