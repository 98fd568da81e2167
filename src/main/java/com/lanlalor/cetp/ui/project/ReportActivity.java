/*
 * Shows a three-column grid of items fetched for one object and type, and opens an image browser
 * when an item is tapped. onCreate reads objectId and type from the launching intent and wires the
 * adapter to the shared list. It then calls loadData, which posts the user's id and token with
 * those two values and fills the list on success. The tap listener copies every item's imgUrl into
 * selectList and passes it with the tapped position, so the browser can page through all the
 * images.
 */
package com.lanlalor.cetp.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.common.ImageBrowseActivity;
import com.lanlalor.cetp.ui.project.adapter.ReportAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上报情况
 */
public class ReportActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;

    private String objectId;
    private String type;
    /**
     * Rows from the server as key/value maps. The adapter holds this same list instance, so it is
     * filled in place and never replaced.
     */
    private ArrayList<HashMap<String, String>> list;
    private ReportAdapter adapter;
    /**
     * Kept between taps and rebuilt from list on each click, so it always matches the current
     * rows.
     */
    private ArrayList<String> selectList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);

        objectId = getIntent().getStringExtra("objectId");
        type = getIntent().getStringExtra("type");

        list = new ArrayList<>();
        adapter = new ReportAdapter(this, list, new mOnItemClickListener());
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerview.setLayoutManager(manager);
        // A transparent divider of a fixed size, used only as spacing between rows.
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.transparent))
                .sizeResId(R.dimen.layout_dimen_20)
                .build());
        mRecyclerview.setAdapter(adapter);
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("objectId", objectId);
        map.put("type", type);

        RetrofitFactory.getInstence().API()
                .getClockOrReport(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // Fills the shared list from the response body, then redraws the whole
                        // grid, since the adapter reads that same list.
                        DataUtils.parseList(list, resultBean.getObj());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private class mOnItemClickListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View v, int position) {
            if (selectList == null) {
                selectList = new ArrayList<>();
            } else {
                selectList.clear();
            }
            // selectList is built in the same order as list, so the position of the tapped item
            // also indexes its image and the browser opens on it.
            for (int i = 0; i < list.size(); i++) {
                selectList.add(list.get(i).get("imgUrl"));
            }
            Intent intent = new Intent(ReportActivity.this, ImageBrowseActivity.class);
            intent.putStringArrayListExtra("list", selectList);
            intent.putExtra("position", position);
            ReportActivity.this.startActivity(intent);
        }
    }
}
