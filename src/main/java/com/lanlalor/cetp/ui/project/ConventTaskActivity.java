/*
 * Edits one routine task of a project device, identified by the projectDeviceId extra. On open it
 * loads the current task and fills the form. The cycle text comes back from ChooseCycleActivity
 * through request code 1. The extra contact is picked in ChooseUserDialog, whose user list is
 * fetched on the first tap. Submitting checks that title, description and cycle are filled, then
 * posts the form and closes the screen with the server's message on success.
 */
package com.lanlalor.cetp.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.dialog.ChooseUserDialog;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.RentUserBean;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.util.Utils;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 常规任务编辑
 */
public class ConventTaskActivity extends BaseActivity {
    /**
     * Built once, by the first successful user-list response, and reused for later taps.
     */
    private ChooseUserDialog chooseUserDialog;
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.task_title_edit)
    EditText taskTitleEdit;
    @BindView(R.id.task_desc_edit)
    EditText taskDescEdit;
    @BindView(R.id.task_desc_num_tv)
    TextView taskDescNumTv;
    @BindView(R.id.cycle_tv)
    TextView cycleTv;
    @BindView(R.id.zulin_tv)
    TextView zulinTv;
    @BindView(R.id.contact_tv)
    TextView contactTv;
    @BindView(R.id.contact_phone_tv)
    TextView contactPhoneTv;
    @BindView(R.id.add_contact_tv)
    TextView addContactTv;
    @BindView(R.id.add_contact_phone_tv)
    EditText addContactPhoneTv;

    /**
     * Replaced in onCreate by the launching intent's extra; sent with every request.
     */
    private String projectDeviceId = "";
    /**
     * Null until the contact field is first tapped; the request callback refills it with one
     * department entry.
     */
    private ArrayList<RentUserBean> rentUserlist;
    /**
     * Id of the extra contact sent on submit; set from the loaded task and replaced by a dialog
     * pick.
     */
    private String addContactId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convent_task);
        ButterKnife.bind(this);
        projectDeviceId = getIntent().getStringExtra("projectDeviceId");
        // The form is filled asynchronously, so fields edited before the response arrives are
        // overwritten by it.
        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());
        taskDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only shows the current length against 200, for example 37/200; nothing here
                // stops longer input.
                taskDescNumTv.setText(taskDescEdit.getText().length() + "/200");
            }
        });
    }

    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        params.put("projectDeviceId", projectDeviceId);
        RetrofitFactory.getInstence().API().getRoutineTaskDetail(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // The response's obj is read as flat key-value pairs; a missing key gives
                        // null, and setText shows an empty field.
                        HashMap<String, String> map = DataUtils.parseDatas(t.getObj());
                        taskTitleEdit.setText(map.get("taskTitle"));
                        taskDescEdit.setText(map.get("taskDesc"));
                        // Filled here from the server and later from ChooseCycleActivity in
                        // onActivityResult.
                        cycleTv.setText(map.get("taskFinishTime"));
                        zulinTv.setText(map.get("departname"));
                        contactTv.setText(map.get("rentLinkman"));
                        contactPhoneTv.setText(map.get("rentLinkmanPhone"));
                        // The loaded contact's id is kept, so saving without picking again keeps
                        // the contact; picking a user in the dialog replaces it.
                        addContactId = Utils.getValue(map.get("taskAddLinkmanId"));
                        addContactTv.setText(map.get("taskAddLinkman"));
                        addContactPhoneTv.setText(map.get("taskAddLinkmanPhone"));
                    }
                });
    }

    @OnClick({R.id.go_choose_cycle_tv, R.id.add_contact_tv, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_choose_cycle_tv:
                // Request code 1 is the one onActivityResult maps to the cycle text.
                startActivityForResult(new Intent(this, ChooseCycleActivity.class), 1);
                break;
            case R.id.add_contact_tv:
                // the dialog only exists once the user list has been loaded
                if (rentUserlist == null || chooseUserDialog == null) {
                    // A fresh empty list is created before the request; the callback clears and
                    // refills it.
                    rentUserlist = new ArrayList<>();
                    getRentUserList();
                } else
                    chooseUserDialog.show();
                break;
            case R.id.submit_btn:
                // Title and description are trimmed before the check, so whitespace-only input is
                // rejected.
                if(taskTitleEdit.getText().toString().trim().length()==0){
                    showTxt("任务标题不能为空");
                    return;
                }
                if(taskDescEdit.getText().toString().trim().length()==0){
                    showTxt("任务描述不能为空");
                    return;
                }
                // The cycle text is checked without trimming.
                if (cycleTv.getText().toString().length()==0){
                    showTxt("计划完成时间不能为空");
                    return;
                }
                submit();
                break;
        }
    }

    private void getRentUserList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        params.put("projectDeviceId", projectDeviceId);
        RetrofitFactory.getInstence().API().getRentUserList(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws JSONException {
                        // Cleared first so a repeated response does not add a second department.
                        rentUserlist.clear();
                        // The department name comes from the response attributes, while the users
                        // come from obj as a list of maps.
                        HashMap<String, String> map = DataUtils.parseDatas(t.getAttributes());
                        // All users are wrapped in a single department, so the dialog always gets
                        // a one-element list.
                        RentUserBean rentUserBean = new RentUserBean();
                        rentUserBean.setDepartname(map.get("departName"));
                        ArrayList<RentUserBean.UserListBean> userList = new ArrayList<>();
                        ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
                        DataUtils.parseList(dataList, t.getObj());
                        for (int position = 0; position < dataList.size(); position++) {
                            HashMap<String, String> hashMap = dataList.get(position);
                            RentUserBean.UserListBean userListBean = new RentUserBean.UserListBean();
                            userListBean.setId(hashMap.get("id"));
                            userListBean.setRealName(hashMap.get("realName"));
                            userListBean.setMobilePhone(hashMap.get("mobilePhone"));
                            userList.add(userListBean);
                        }
                        rentUserBean.setUserList(userList);
                        rentUserlist.add(rentUserBean);
                        // The dialog and its listener are created once; later responses reuse them
                        // and only pass new data.
                        if (chooseUserDialog == null) {
                            chooseUserDialog = new ChooseUserDialog(ConventTaskActivity.this);
                            chooseUserDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog closes only once a user is selected. The pick
                                    // sets the id sent on submit and fills the name and phone, and
                                    // the phone stays editable.
                                    RentUserBean.UserListBean selectUser = chooseUserDialog.getSelectUser();
                                    if (selectUser != null) {
                                        chooseUserDialog.dismiss();
                                        addContactId = selectUser.getId();
                                        addContactTv.setText(selectUser.getRealName());
                                        addContactPhoneTv.setText(selectUser.getMobilePhone());
                                    } else
                                        showTxt("请选择人员");
                                }
                            });
                        }
                        chooseUserDialog.show();
                        chooseUserDialog.setData(rentUserlist);
                    }
                });
    }

    private void submit() {
        // Turns the picked days into a comma list: each "号、" becomes a comma and the last "号" is
        // removed, so "1号、15号" becomes "1,15".
        String date=cycleTv.getText().toString().replace("号、",",").replace("号","");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance().getId());
        params.put("token", UserInfoBean.getInstance().getAccessToken());
        params.put("projectDeviceId", projectDeviceId);
        params.put("taskTitle", taskTitleEdit.getText().toString().trim());
        params.put("taskDesc", taskDescEdit.getText().toString().trim());
        params.put("taskFinishTime", date);
        // The contact's id, not its shown name, is sent as taskAddLinkman.
        params.put("taskAddLinkman",addContactId);
        // The phone is read from the editable field, so a hand-edited number is sent rather than
        // the picked user's.
        params.put("taskAddLinkmanPhone", addContactPhoneTv.getText().toString().trim());
        RetrofitFactory.getInstence().API().saveUpdateRoutineTask(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> t) throws Exception {
                        // Only on success is the server's message shown and the screen closed.
                        showTxt(t.getMsg());
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the cycle text unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Shows the day list from ChooseCycleActivity's "date" extra; submit converts
                    // it before sending.
                    cycleTv.setText(data.getStringExtra("date"));
                    break;
            }
        }
    }
}
