/*
 * Loads the device types from the server and builds one tab and one fragment page per type, in the
 * same order in typeList, fragmentList, the tabs and the pager. Search and confirm taps go to the
 * page currently shown through BaseFragment.call. A page answers through this activity's call(0,
 * row), which copies the row into a DeviceBean and opens the form with request code 1. Tab
 * selection drives the pager.
 */
package com.lanlalor.cetp.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.teltetra.fg.ICallListener;
import com.teltetra.view.base.CustomViewPager;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.base.BaseFragment;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.DeviceBean;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.home.adapter.MyFragmentPagerAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Add device: one tab per device type, each a TowerCraneFragment listing that type's devices. The
 * chosen device (or a blank form, from the title's right button) opens FillInDeviceActivity; once it
 * saves, this screen returns RESULT_OK.
 */
public class DeviceActivity extends BaseActivity implements ICallListener, TabLayout.OnTabSelectedListener {

    private TitleView myTitleview;
    private ClearEditText searchEdit;
    private TabLayout tabs;
    private CustomViewPager customViewpager;

    /**
     * Replaced by the "projectId" extra in onCreate. getStringExtra returns null when the extra is
     * absent, so the "" default does not survive then.
     */
    private String projectId = "";
    private ArrayList<HashMap<String, String>> typeList;   //设备类型 {id, name}
    /**
     * Same order as typeList and the tabs, so a tab position, a pager item and an index here all
     * name the same type.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        myTitleview = (TitleView) findViewById(R.id.my_titleview);
        searchEdit = (ClearEditText) findViewById(R.id.search_edit);
        tabs = (TabLayout) findViewById(R.id.tabs);
        customViewpager = (CustomViewPager) findViewById(R.id.custom_viewpager);

        projectId = getIntent().getStringExtra("projectId");
        typeList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        myTitleview.setLeftBtnClickListener(new backListener());
        // 新增设备: a device that is not in the list, so the form starts blank (no id).
        myTitleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillInDevice(new DeviceBean());
            }
        });
        // fragmentList stays empty until the type list has loaded, or if it loaded no types, so a
        // tap before then does nothing. Otherwise code 0 with the search text goes to the page
        // shown.
        findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fragmentList.isEmpty())    //查询
                    ((BaseFragment) fragmentList.get(customViewpager.getCurrentItem())).call(0, searchEdit.getText().toString());
            }
        });
        // Code 1 with no data goes to the page shown; how it answers is up to that fragment.
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fragmentList.isEmpty())    //确定
                    ((BaseFragment) fragmentList.get(customViewpager.getCurrentItem())).call(1, null);
            }
        });
        loadData();
    }

    /**
     * 获取设备类型，每个类型一个Tab
     */
    @Override
    public void loadData() {
        // Each successful response appends to typeList, fragmentList and the tabs without clearing
        // them; onCreate calls this once.
        RetrofitFactory.getInstence().API()
                .getDeviceTypeList(UserInfoBean.getInstance().getId(), UserInfoBean.getInstance().getAccessToken())
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // Fills typeList from the response. The loop below reads "id" and "name"
                        // from each entry.
                        DataUtils.parseList(typeList, resultBean.getObj());
                        for (int i = 0; i < typeList.size(); i++) {
                            TowerCraneFragment f = new TowerCraneFragment();
                            Bundle b = new Bundle();
                            b.putString("deviceTypeId", typeList.get(i).get("id"));
                            // The first tab is shown at once and loads itself; the others load
                            // when their tab is first selected.
                            b.putString("isSelected", i == 0 ? "1" : "0");
                            f.setArguments(b);
                            fragmentList.add(f);
                            // Passing true for i == 0 selects the first tab before the listener is
                            // attached at the end, so no onTabSelected fires for it; the pager
                            // starts at item 0 anyway.
                            tabs.addTab(tabs.newTab().setText(typeList.get(i).get("name")), i == 0);
                        }
                        // All pages are kept, so a page already has its view when its tab is
                        // selected and its visible hint starts its first load.
                        customViewpager.setOffscreenPageLimit(fragmentList.size());
                        customViewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
                        customViewpager.setIsSlide(false);
                        // Attached only after the pager has its adapter, so a tab change never
                        // moves a pager that has no pages.
                        tabs.addOnTabSelectedListener(DeviceActivity.this);
                    }
                });
    }

    /**
     * Code 0 comes from the shown TowerCraneFragment with the chosen device row.
     */
    @Override
    public void call(int what, Object obj) {
        if (what == 0) {
            // Unchecked cast: obj must be a HashMap<String, String>, or this throws
            // ClassCastException. Keys missing from the row leave the matching bean fields null.
            HashMap<String, String> map = (HashMap<String, String>) obj;
            DeviceBean bean = new DeviceBean();
            bean.setId(map.get("id"));
            bean.setDeviceTypeId(map.get("deviceTypeId"));
            bean.setDeviceTypeName(map.get("deviceTypeName"));
            bean.setBrand(map.get("brand"));
            bean.setModel(map.get("model"));
            bean.setRecordNo(map.get("recordNo"));
            bean.setRentDepartId(map.get("rentDepartId"));
            bean.setRentName(map.get("rentName"));
            bean.setRentLinkman(map.get("rentLinkman"));
            bean.setRentLinkmanPhone(map.get("rentLinkmanPhone"));
            bean.setTacticId(map.get("tacticId"));
            bean.setTacticForm(map.get("tacticForm"));
            bean.setEquityOrg(map.get("equityOrg"));
            bean.setOutputOrg(map.get("outputOrg"));
            bean.setOutputDateTime(map.get("outputDateTime"));
            bean.setInstallOrg(map.get("installOrg"));
            fillInDevice(bean);
        }
    }

    /**
     * Request code 1 here is the one onActivityResult checks. typeList goes along as an extra;
     * ArrayList and HashMap are both Serializable.
     */
    private void fillInDevice(DeviceBean bean) {
        Intent intent = new Intent(this, FillInDeviceActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("data", bean);
        intent.putExtra("typeList", typeList);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The device was saved to the project.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used as the pager index directly because pages were added in tab
        // order.
        customViewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
