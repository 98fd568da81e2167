/*
 * Lets the user pick a region in three levels, province then city then county, and returns the
 * joined names with the county's id. regionList holds the picked levels in order and is shown as
 * the horizontal breadcrumb list. While fewer than three levels are picked, the shared defaultMap
 * placeholder is its last item. addressList holds the children of the latest pick, loaded by
 * loadRegion. Tapping a child appends it and loads the next level, tapping a breadcrumb trims the
 * levels after it and reloads, and the right title button returns the result once three levels are
 * real picks.
 */
package com.lanlalor.cetp.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.project.adapter.AddressAdapter;
import com.lanlalor.cetp.ui.project.adapter.RegionAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;
import com.zj.view.util.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseCityActivity extends BaseActivity {

    private TitleView my_titleview;
    private RecyclerView region_llistview;
    private RegionAdapter regionAdapter;
    private ArrayList<HashMap<String, String>> regionList;
    /**
     * The single placeholder instance; it is re-added rather than recreated, so the identity check
     * in onRegionItemListener and the contains/remove calls keep matching it.
     */
    private HashMap<String, String> defaultMap;

    private RecyclerView address_llistview;
    private AddressAdapter addressAdapter;
    private ArrayList<HashMap<String, String>> addressList;
    /**
     * Once regionList reaches this size, tapping an address replaces the county in place instead
     * of appending a level.
     */
    private final int maxSize = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);

        my_titleview = (TitleView) findViewById(R.id.my_titleview);
        region_llistview = (RecyclerView) findViewById(R.id.region_listview);
        address_llistview = (RecyclerView) findViewById(R.id.address_listview);

        regionList = new ArrayList<>();
        defaultMap = new HashMap<>();
        defaultMap.put("name", "请选择");
        regionList.add(defaultMap);
        regionAdapter = new RegionAdapter(this, regionList, new onRegionItemListener());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        region_llistview.setLayoutManager(manager);
        region_llistview.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, android.R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_60).build());
        region_llistview.setAdapter(regionAdapter);

        addressList = new ArrayList<>();
        addressAdapter = new AddressAdapter(this, addressList, new onAddressItemListener());
        address_llistview.setLayoutManager(new LinearLayoutManager(this));
        address_llistview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.white))
                .sizeResId(R.dimen.layout_dimen_line)
                .margin(R.dimen.layout_dimen_45, R.dimen.layout_dimen_0)
                .build());
        address_llistview.setAdapter(addressAdapter);
        // An empty parentId asks for the top level, the provinces.
        loadRegion("");

        my_titleview.setLeftBtnClickListener(new backListener());
        my_titleview.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The placeholder is not counted, e.g. [province, city, placeholder] gives 3 - 1 =
                // 2, which asks for the county.
                int theSize = regionList.size();
                if (regionList.contains(defaultMap)) { //如果包含默认地址
                    theSize -=1;
                }
                switch (theSize){
                    case 0:
                        showTxt("请选择省");
                        break;
                    case 1:
                        showTxt("请选择市");
                        break;
                    case 2:
                        showTxt("请选择县");
                        break;
                    case 3:
                        //一级一级的拼接定位的地点
                        String txt = "";
                        for (int i = 0; i < regionList.size(); i++) {
                            txt += regionList.get(i).get("name");
                        }
                        Intent intent = new Intent();
                        intent.putExtra("address",txt);//全部地址
                        // Index 2 is the county; AddProjectActivity stores this id as regionId.
                        intent.putExtra("regionId",regionList.get(2).get("id"));//县ID
                        setResult(RESULT_OK,intent);
                        finish();
                        break;
                }
            }
        });
    }

    public void loadRegion(String parentId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("parentId", parentId);
        RetrofitFactory.getInstence().API().getAreaList(map).compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> data) throws Exception {
                        // The list is replaced rather than appended, so it shows one level's
                        // children at a time, and the scroll keeps a new level from opening
                        // partway down.
                        addressList.clear();
                        DataUtils.parseList(addressList, data.getObj());
                        addressAdapter.notifyDataSetChanged();
                        address_llistview.smoothScrollToPosition(0);
                    }
                });
    }

    private class onAddressItemListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View view, int index) {
            HashMap<String, String> theClickMap = addressList.get(index);
            // Size 3 covers both [province, city, placeholder] and three real picks; in either
            // case index 2 becomes the tapped county and no further level is loaded.
            if (regionList.size() == maxSize) {
                regionList.set(2, theClickMap);
            } else {
                // Below three, the placeholder moves behind the new pick, e.g. [province,
                // placeholder] plus a city gives [province, city, placeholder], and that city's
                // children are loaded next.
                if (regionList.contains(defaultMap)) { //如果包含默认地址
                    regionList.remove(defaultMap);
                }
                regionList.add(theClickMap);
                if (regionList.size() < 3){
                    regionList.add(defaultMap);
                }

                String theCode = theClickMap.get("id");
                loadRegion(theCode);
            }
            regionAdapter.notifyDataSetChanged();
        }
    }

    private class onRegionItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int index) {
            // Tapping the placeholder breadcrumb does nothing; the check compares references, not
            // contents.
            if (regionList.get(index) != defaultMap) { //不等于默认地址
                // Tapping the province resets to the starting state and reloads the provinces.
                if (index == 0) { //点击省
                    regionList.clear();
                    regionList.add(defaultMap);
                    regionAdapter.notifyDataSetChanged();
                    loadRegion("");
                } else {
                    for (int i = 0; i < regionList.size(); i++) {
                        if (i > index) {
                            regionList.remove(i);
                        }
                    }
                    // The placeholder is restored after trimming, so the level after the tapped
                    // one can be picked again.
                    if (regionList.size() < 3) {
                        regionList.add(defaultMap);
                    }
                    regionAdapter.notifyDataSetChanged();
                    // The tapped level's own id is the parent for the reload, so the address list
                    // shows the level below it.
                    String theCode = regionList.get(index).get("id");
                    loadRegion(theCode);
                }
            }
        }
    }
}
