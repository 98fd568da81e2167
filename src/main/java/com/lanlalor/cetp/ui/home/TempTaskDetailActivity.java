/*
 * Shows one temporary task. The task id comes from the launching intent, loadData fetches the task
 * detail, and the reply fills the header text views and the rows shown in the RecyclerView. The
 * reply's attributes fill the header and set the adapter's task state; its obj part is parsed into
 * the list shared with TempTaskDetailAdapter. Tapping a row's detail area or record view opens
 * PunchDetailActivity, and tapping its report view opens ReportActivity; both get the row's
 * taskId. A reply whose isChange is "1" lowers MainActivity's unread count and broadcasts
 * ACTION_NEW_MESSAGE.
 */
package com.lanlalor.cetp.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.ui.home.adapter.TempTaskDetailAdapter;
import com.lanlalor.cetp.ui.project.PunchDetailActivity;
import com.lanlalor.cetp.ui.project.ReportActivity;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.util.Utils;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 临时任务详情
 */
public class TempTaskDetailActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.user_time_tv)
    TextView userTimeTv;
    @BindView(R.id.project_name_tv)
    TextView projectNameTv;
    @BindView(R.id.task_desc_tv)
    TextView taskDescTv;
    @BindView(R.id.finish_date_tv)
    TextView finishDateTv;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;

    private TempTaskDetailAdapter adapter;
    /**
     * This same list object is given to the adapter and filled by loadData; each row is a map from
     * field name to text.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * This is sent as temTaskId in the request; it is null if the intent lacked the extra.
     */
    private String temTaskId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_task_detail);
        ButterKnife.bind(this);
        temTaskId = getIntent().getStringExtra("temTaskId");
        list = new ArrayList<>();
        adapter = new TempTaskDetailAdapter(TempTaskDetailActivity.this,
                list, new mOnItemClickListener());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }


    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        // There is no paging here: one request returns both the header attributes and the row
        // data.
        map.put("temTaskId", temTaskId);
        RetrofitFactory.getInstence().API()
                .getTemTaskDetail(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        HashMap<String, String> hashMap = DataUtils.parseDatas(resultBean.getAttributes());

                        // The unread check runs before any view is filled, so the count and the
                        // broadcast are updated first.
                        if ("1".equals(hashMap.get("isChange"))) {
                            MainActivity.unReadCount--;
                            Intent intent = new Intent("ACTION_NEW_MESSAGE");
                            sendBroadcast(intent);
                        }

                        userTimeTv.setText(hashMap.get("createName")
                                + " 时间：" + hashMap.get("createDate"));
                        projectNameTv.setText(hashMap.get("taskTitle"));
                        taskDescTv.setText(hashMap.get("taskDesc"));
                        finishDateTv.setText(hashMap.get("taskFinishTime"));
                        // The rows are parsed into the shared list before setTaskState and
                        // notifyDataSetChanged, so the adapter redraws with both the new rows and
                        // the new state.
                        DataUtils.parseList(list, resultBean.getObj());
                        adapter.setTaskState(Utils.getValue(hashMap.get("taskState")));
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private class mOnItemClickListener implements IOnRecyclerItemListener {

        @Override
        public void onItemClick(View v, int position) {
            // A row whose taskId comes back empty from Utils.getValue is ignored, and no screen
            // opens for it.
            String taskId = Utils.getValue(list.get(position).get("taskId"));
            if ("".equals(taskId)) return;
            Intent intent;
            // The clicked view's id picks the screen to open. detail_rl and record_tv share one
            // branch, and any other id opens nothing.
            switch (v.getId()) {
                case R.id.detail_rl:
                case R.id.record_tv:
                    intent = new Intent(TempTaskDetailActivity.this, PunchDetailActivity.class);
                    intent.putExtra("objectId", taskId);
                    // Both screens get objectId plus a type string: "1" here and "3" in the report
                    // branch.
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    break;
                case R.id.report_tv:
                    intent = new Intent(TempTaskDetailActivity.this, ReportActivity.class);
                    intent.putExtra("objectId", taskId);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                    break;
            }
        }
    }
}
