/*
 * Shows the task clock records of one project device and lets the user act on each task. loadData
 * sends the user id, token and projectDeviceId extra, fills the four header TextViews from the
 * reply's attributes and refills list from its rows. A row tap goes to MyOnRecyclerItemListener,
 * which stores selectPosition and then either opens another activity with the row's taskId or
 * shows a confirm dialog. Confirming calls evaluateTask, submitAnjian or bohui. Each of these
 * posts the taskId and, on success, sets that row's taskState in list and redraws without
 * reloading from the server.
 */
package com.lanlalor.cetp.ui.project;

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
import com.lanlalor.cetp.dialog.EvalDialog;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.project.adapter.DeviceRecordAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.dialog.TipsDialog;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceRecordActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.project_name_tv)
    TextView projectNameTv;
    @BindView(R.id.project_device_tv)
    TextView projectDeviceTv;
    @BindView(R.id.task_tv)
    TextView taskTv;
    @BindView(R.id.project_address_tv)
    TextView projectAddressTv;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerView;

    private DeviceRecordAdapter adapter;
    /**
     * Shared with the adapter built in onCreate and never reassigned after it; loadData and the
     * three request callbacks change its contents in place and then call notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * Created on the first evaluate tap and reused afterwards; its click listener is set again on
     * every tap.
     */
    private EvalDialog evalDialog;
    /**
     * Shared by the submit and return confirmations: each tap resets both its listener and its
     * text, so confirm runs the action that matches the text shown.
     */
    private TipsDialog tipsDialog;
    /**
     * Stays -1 until a row is tapped. The dialog confirm handlers index list with this value, so it
     * must be set before they run; each request keeps the row it was sent for.
     */
    private int selectPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_record);
        ButterKnife.bind(this);
        // Defaults to true when the intent has no isVisible extra, and is forced to false when the
        // user's orgType is "2"; the adapter receives the final value.
        boolean isVisible = getIntent().getBooleanExtra("isVisible", true);
        if (UserInfoBean.getInstance().getOrgType().equals("2")) {
            isVisible = false;
        }
        list = new ArrayList<>();
        adapter = new DeviceRecordAdapter(this, list, new MyOnRecyclerItemListener(), isVisible);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, because the reply clears and fills list and then
        // notifies that adapter.
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @Override
    public void loadData() {
        HashMap map = new HashMap();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        // Read from the intent on each call, so every reload asks for the same device; a missing
        // extra puts null into the map.
        map.put("projectDeviceId", getIntent().getStringExtra("projectDeviceId"));

        RetrofitFactory.getInstence().API().getProjectDeviceTaskClocks(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) throws Exception {
                        // parseDatas turns the attributes payload into a string map, and each
                        // header line below reads single keys from it.
                        HashMap<String, String> attrMap = DataUtils.parseDatas(bean.getAttributes());
                        projectNameTv.setText(attrMap.get("projectName"));
                        // Joins three attribute values with spaces: projectDeviceNo "A1", model
                        // "M2" and recordNo "7" show as "A1 M2 7"; a missing key appears as the
                        // text null, as Java string concatenation renders it.
                        projectDeviceTv.setText(attrMap.get("projectDeviceNo") + " " + attrMap.get("model") + " " + attrMap.get("recordNo"));
                        taskTv.setText(attrMap.get("taskTitle"));
                        projectAddressTv.setText(attrMap.get("address"));
                        // Cleared first so a second load replaces the rows instead of appending to
                        // them.
                        list.clear();
                        DataUtils.parseList(list, bean.getObj());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private class MyOnRecyclerItemListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, final int position) {
            // Saved before the switch because the dialog handlers run later, on confirm, and find
            // the row through this field rather than through position.
            selectPosition = position;
            Intent intent;
            switch (view.getId()) {
                // The report and record buttons open their screens with the row's taskId as
                // objectId; the two differ only in the target activity and the type extra.
                case R.id.report_tv:
                    intent = new Intent(DeviceRecordActivity.this, ReportActivity.class);
                    intent.putExtra("objectId", list.get(position).get("taskId"));
                    intent.putExtra("type", "3");
                    startActivity(intent);
                    break;
                case R.id.record_tv:
                    intent = new Intent(DeviceRecordActivity.this, PunchDetailActivity.class);
                    intent.putExtra("objectId", list.get(position).get("taskId"));
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    break;
                case R.id.eval_tv:
                    if (evalDialog == null) {
                        evalDialog = new EvalDialog(DeviceRecordActivity.this);
                    }
                    // Set again on each tap; it reads selectPosition when confirm is pressed, and
                    // takes the evaluation text from the dialog after dismissing it.
                    evalDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            evalDialog.dismiss();
                            evaluateTask(list.get(selectPosition).get("taskId"), evalDialog.getEvaluate());
                        }
                    });
                    evalDialog.show();
                    break;
                // Submit and return both reuse tipsDialog and differ only in its text and in
                // whether confirm calls submitAnjian or bohui.
                case R.id.submit_anjian_tv:
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(DeviceRecordActivity.this);
                    }
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            submitAnjian(list.get(selectPosition).get("taskId"));
                        }
                    });
                    tipsDialog.setContent("是否确定提交安监？");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                    break;
                case R.id.return_tv:
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(DeviceRecordActivity.this);
                    }
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                            bohui(list.get(selectPosition).get("taskId"));
                        }
                    });
                    tipsDialog.setContent("是否确定驳回任务？");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                    break;

            }
        }
    }


    /**
     * On success the row is marked taskState "5" locally and the rows are redrawn; the list is not
     * reloaded.
     */
    private void evaluateTask(String taskId, String evaluate) {
        // Sends userId, token, taskId and the evaluation text; a failed request leaves the row as
        // it was, since only onSuccess changes it.
        HashMap map = new HashMap();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("taskId", taskId);
        map.put("evaluate", evaluate);
        final HashMap<String, String> row = list.get(selectPosition);

        RetrofitFactory.getInstence().API().evaluateTask(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) {
                        showTxt(bean.getMsg());
                        // The row updated is the one the request was sent for.
                        row.put("taskState", "5");
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sends the submit action through completeTask with the same credentials; on success the row's
     * taskState becomes "6" and the rows are redrawn without a reload.
     */
    private void submitAnjian(String taskId) {
        HashMap map = new HashMap();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("taskId", taskId);
        final HashMap<String, String> row = list.get(selectPosition);
        RetrofitFactory.getInstence().API().completeTask(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) {
                        showTxt(bean.getMsg());
                        row.put("taskState", "6");
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sends the return action through rejectTask; on success the row's taskState becomes "2". As
     * with the other two requests, failure leaves the row unchanged because only onSuccess edits
     * it.
     */
    private void bohui(String taskId) {
        HashMap map = new HashMap();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("taskId", taskId);
        final HashMap<String, String> row = list.get(selectPosition);

        RetrofitFactory.getInstence().API().rejectTask(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> bean) {
                        showTxt(bean.getMsg());
                        row.put("taskState", "2");
                        adapter.notifyDataSetChanged();
                    }
                });
    }

}
