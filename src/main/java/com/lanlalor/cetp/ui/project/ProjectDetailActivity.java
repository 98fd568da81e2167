/*
 * Shows one project's details and its devices, and starts the device actions. onCreate reads the
 * isStat and projectId extras, sets up the list and adapter, and calls loadData. loadData fetches
 * the detail, fills the header views and refills the list that the adapter reads. The edit and add
 * buttons open screens for a result, and any RESULT_OK reply reloads everything. Device row clicks
 * are dispatched by the clicked view's id, and the exit action asks for confirmation, posts
 * through finishTask and reloads on success. With isStat true the screen is read-only: edit, add
 * and the step view are hidden, and a row click opens the task record instead.
 */
package com.lanlalor.cetp.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ProjectInfoBean;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.project.adapter.ProjectDetailAdapter;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.util.Utils;
import com.lanlalor.cetp.view.StepView;
import com.zj.dialog.TipsDialog;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectDetailActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.edit_tv)
    TextView editTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.user_time_tv)
    TextView userTimeTv;
    @BindView(R.id.project_name_tv)
    TextView projectNameTv;
    @BindView(R.id.project_address_tv)
    TextView projectAddressTv;
    @BindView(R.id.gongcheng_contact_tv)
    TextView gongchengContactTv;
    @BindView(R.id.gongcheng_contact_phone_tv)
    TextView gongchengContactPhoneTv;
    @BindView(R.id.anjian_contact_tv)
    TextView anjianContactTv;
    @BindView(R.id.anjian_contact_phone_tv)
    TextView anjianContactPhoneTv;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Starts empty but is overwritten in onCreate by the projectId extra, which is null if the
     * caller did not set it; the value is sent as-is in the detail request and passed to the edit
     * and add screens.
     */
    private String projectId = "";
    /**
     * Owned here and shared by reference with the adapter, so it is cleared and refilled in place
     * rather than replaced; each map is one device row, looked up by position on click.
     */
    private ArrayList<HashMap<String, String>> list;
    private ProjectDetailAdapter adapter;
    /**
     * Project attributes from the last successful load; null until the first load completes, and
     * read by the edit button to build the data it passes on.
     */
    private HashMap<String, String> attrMap;
    private boolean isStat;
    /**
     * Created on the first exit click and then reused; its confirm listener is replaced on every
     * click.
     */
    private TipsDialog tipsDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        ButterKnife.bind(this);
        // Defaults to false, so callers that omit the extra get the editable mode.
        isStat = getIntent().getBooleanExtra("isStat", false);

        if (isStat) {
            editTv.setVisibility(View.GONE);
            addTv.setVisibility(View.GONE);
        }

        stepView.setVisibility(isStat ? View.GONE : View.VISIBLE);

        list = new ArrayList<>();

        adapter = new ProjectDetailAdapter(this, new mOnItemClickListener(), list, isStat);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(adapter);
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setHasFixedSize(false);
        // Read before loadData, which sends it in the request map.
        projectId = getIntent().getStringExtra("projectId");
        loadData();

        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("projectId", projectId);
        RetrofitFactory.getInstence().API().getProjectDetail(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(ProjectDetailActivity.this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        attrMap = DataUtils.parseDatas(result.getAttributes());
                        // proSchedule is parsed to an int and shifted down by one for the step
                        // view, so a schedule of 3 gives step position 2.
                        int position = StringUtil.stringToInt(attrMap.get("proSchedule"));
                        stepView.setStepPosition(position - 1);
                        // The header line joins the creator's name, a literal time label and the
                        // creation date formatted by Utils.parseDate with mode 2.
                        userTimeTv.setText(attrMap.get("createName") + " 时间：" + Utils.parseDate(attrMap.get("createDate"), 2));

                        projectNameTv.setText(attrMap.get("projectName"));
                        projectAddressTv.setText(attrMap.get("address"));
                        gongchengContactTv.setText(attrMap.get("projectLinkman"));
                        gongchengContactPhoneTv.setText(attrMap.get("projectLinkmanPhone"));
                        anjianContactTv.setText(attrMap.get("safetyLinkman"));
                        anjianContactPhoneTv.setText(attrMap.get("safetyLinkmanPhone"));
                        // Cleared before parsing so a reload replaces rows instead of appending to
                        // them; notifyDataSetChanged then redraws the whole list.
                        list.clear();
                        DataUtils.parseList(list, result.getObj());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Edit uses request code 1 and add uses 2, but onActivityResult ignores the code and reloads
     * on any RESULT_OK.
     */
    @OnClick({R.id.edit_tv, R.id.add_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_tv:
                //编辑信息
                Intent intent = new Intent(ProjectDetailActivity
                        .this, ProjectInfoActivity.class);
                // attrMap is round-tripped through JSON into a ProjectInfoBean so the edit screen
                // gets the last loaded values as one object.
                ProjectInfoBean projectInfoBean = JSON.parseObject(DataUtils.setMapToJson(attrMap), ProjectInfoBean.class);
                intent.putExtra("projectId", projectId);
                // Tells the edit screen whether any device row is loaded; an empty list sends
                // false.
                intent.putExtra("isBindingDevice", !list.isEmpty());
                intent.putExtra("data", projectInfoBean);
                startActivityForResult(intent, 1);
                break;
            case R.id.add_tv:
                //增加设备
                Intent intentDevice = new Intent(ProjectDetailActivity
                        .this, DeviceActivity.class);
                intentDevice.putExtra("projectId", projectId);
                startActivityForResult(intentDevice, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the exit of one project device with the user's credentials. On success it closes the
     * confirmation dialog, shows the server message and reloads. It is reached only from that
     * dialog's listener, so tipsDialog is already set by then.
     */
    private void finishTask(String projectDeviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("projectDeviceId", projectDeviceId);
        //设备退场备注内容
        map.put("taskFinishDesc", "");
        RetrofitFactory.getInstence().API().finishProjectDevice(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(ProjectDetailActivity.this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        tipsDialog.dismiss();
                        showTxt(result.getMsg());
                        loadData();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    /**
     * Receives row clicks from the adapter with the clicked child view and the row position p. The
     * view id picks the action, and the row's id entry is passed on as projectDeviceId.
     */
    private class mOnItemClickListener implements IOnRecyclerItemListener {
        @Override
        public void onItemClick(View view, int p) {
            // p must be within the current list, or list.get throws.
            HashMap<String, String> map = list.get(p);
            // Held in a local so that the dialog listener below can capture it.
            String projectDeviceId = map.get("id");
            Intent oIntent;
            switch (view.getId()) {
                case R.id.tag_set_tv:
                    //标签设置
                    oIntent = new Intent(ProjectDetailActivity.this, LabelSettingActivity.class);
                    oIntent.putExtra("projectDeviceId", map.get("id"));
                    startActivity(oIntent);
                    break;
                case R.id.convent_task_tv:
                    oIntent = new Intent(ProjectDetailActivity
                            .this, ConventTaskActivity.class);
                    oIntent.putExtra("projectDeviceId", map.get("id"));
                    startActivity(oIntent);
                    break;
                case R.id.temp_task_tv:
                    //新增临时任务
                    oIntent = new Intent(ProjectDetailActivity.this, TempTaskActivity.class);
                    // Besides the device id, forwards the renting department and the linkman name
                    // and phone from the same row.
                    oIntent.putExtra("projectDeviceId", map.get("id"));
                    oIntent.putExtra("departName", map.get("rentDepartName"));
                    oIntent.putExtra("rentLinkman", map.get("taskAddLinkmanName"));
                    oIntent.putExtra("rentLinkManPhone", map.get("taskAddLinkmanPhone"));
                    startActivity(oIntent);
                    break;
                case R.id.detail_rl:
                    // In read-only mode, opens the record screen with isVisible false; otherwise,
                    // opens the task settings for the device.
                    if (isStat) {
                        //查看设备任务记录
                        oIntent = new Intent(ProjectDetailActivity.this, DeviceRecordActivity.class);
                        oIntent.putExtra("projectDeviceId", map.get("id"));
                        oIntent.putExtra("isVisible", false);
                    } else {
                        //进入任务设置
                        oIntent = new Intent(ProjectDetailActivity.this, DeviceTaskActivity.class);
                        oIntent.putExtra("projectDeviceId", map.get("id"));
                    }
                    startActivity(oIntent);
                    break;
                case R.id.finish_task_tv:
                    //设备退场
                    if (tipsDialog == null) {
                        tipsDialog = new TipsDialog(ProjectDetailActivity.this);
                    }
                    // Because the shared dialog gets a new listener on each click, confirming
                    // always acts on the row clicked most recently.
                    tipsDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishTask(projectDeviceId);
                        }
                    });
                    tipsDialog.setContent("是否确定设备退场？");
                    tipsDialog.show();
                    tipsDialog.goneTitle();
                    break;
                default:
                    break;
            }
        }
    }
}
