/*
 * Lists the punch records of one device and opens a record when a row is tapped. onViewCreated
 * builds an empty list shared with PunchRecordAdapter and then calls loadData. loadData posts the
 * user id, token and "deviceId" argument to the clock-list service. On success the reply's obj is
 * parsed into that same list and the adapter redraws. A tap starts DeviceRecordActivity with the
 * row's "projectDeviceId" and isVisible set to false.
 */
package com.lanlalor.cetp.ui.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseFragment;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.project.DeviceRecordActivity;
import com.lanlalor.cetp.ui.statistics.adapter.PunchRecordAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description：打卡记录
 */
public class PunchRecordFragment extends BaseFragment {

    private PunchRecordAdapter adapter;
    /**
     * The adapter holds this same list instance, so parsing into it and notifying is enough to
     * show rows. Assigning a new list here would leave the adapter on the old one.
     */
    private ArrayList<HashMap<String, String>> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_punch_record, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.m_recyclerview);
        list = new ArrayList<>();
        adapter = new PunchRecordAdapter(getContext(), list, new mOnRecyclerItemListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /*
     * @description：获取打卡记录
     */
    @Override
    public void loadData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        // DeviceInfoActivity sets this argument from the device map's "id" entry.
        params.put("deviceId", getArguments().getString("deviceId"));

        //网络请求放入子线程，回调放入主线程，在成功回调中解析返回的obj
        RetrofitFactory.getInstence().API()
                .getDeviceClockList(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(getContext(), getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        // The rows are parsed into the list the adapter already holds.
                        DataUtils.parseList(list, resultBean.getObj());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private class mOnRecyclerItemListener implements IOnRecyclerItemListener {


        @Override
        public void onItemClick(View view, final int position) {
            Intent intent = new Intent(getContext(), DeviceRecordActivity.class);
            // position indexes the shared list, so it matches the row the adapter drew.
            intent.putExtra("projectDeviceId", list.get(position).get("projectDeviceId"));
            intent.putExtra("isVisible", false);    //是否显示编辑删除按钮
            startActivity(intent);
        }

    }
}
