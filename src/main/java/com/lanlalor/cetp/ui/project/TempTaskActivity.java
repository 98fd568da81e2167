/*
 * Form for creating a temporary task for one project device. onCreate reads the device id and the
 * rental department and contact details from the intent and shows them, and a text watcher keeps a
 * character counter under the description. All clicks go through onViewClicked. The date field
 * opens a picker, and the add-contact field loads the device's user list and shows a selection
 * dialog. Submit checks the title, description and date, then posts everything with the user's id
 * and token. The chosen extra contact's id is kept in addContactId and its phone in an editable
 * field, and both are sent as they are.
 */
package com.lanlalor.cetp.ui.project;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 创建临时任务
 */
public class TempTaskActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.task_title_edit)
    EditText taskTitleEdit;
    @BindView(R.id.task_desc_edit)
    EditText taskDescEdit;
    @BindView(R.id.task_desc_num_tv)
    TextView taskDescNumTv;
    @BindView(R.id.finish_date_tv)
    TextView finishDateTv;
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
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Starts empty so submit still sends a value when no extra contact is chosen. Only the
     * dialog's confirm handler sets it.
     */
    private String addContactId = "";
    private String projectDeviceId;

    /**
     * After a load, holds the single RentUserBean built from the latest user-list response, which
     * is what the dialog displays.
     */
    private ArrayList<RentUserBean> rentUserlist;
    /**
     * Created on the first successful user-list load and reused on later clicks.
     */
    private ChooseUserDialog chooseUserDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_task);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        projectDeviceId = intent.getStringExtra("projectDeviceId");
        zulinTv.setText(intent.getStringExtra("departName"));
        contactTv.setText(intent.getStringExtra("rentLinkman"));
        contactPhoneTv.setText(intent.getStringExtra("rentLinkManPhone"));

        myTitleview.setLeftBtnClickListener(new backListener());
        taskDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200. For example, 37 typed characters read 37/200.
                taskDescNumTv.setText(taskDescEdit.getText().length() + "/200");
            }
        });
    }

    @OnClick({R.id.finish_date_tv, R.id.add_contact_tv, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_date_tv:
                showDatePickDlg();
                break;
            case R.id.add_contact_tv:
                // The dialog only exists once the user list has loaded
                if (rentUserlist == null || chooseUserDialog == null) {
                    // A fresh list is made before each load. If the request fails, the dialog
                    // stays null, so the next click tries the load again.
                    rentUserlist = new ArrayList<>();
                    getRentUserList();
                } else {
                    chooseUserDialog.show();
                }
                break;
            case R.id.submit_btn:
                // Title and description are trimmed, so input made only of whitespace counts as
                // empty. The date text is checked untrimmed because it is set from the picker.
                if (taskTitleEdit.getText().toString().trim().length() == 0) {
                    showTxt("任务标题不能为空");
                } else if (taskDescEdit.getText().toString().trim().length() == 0) {
                    showTxt("任务描述不能为空");
                } else if (finishDateTv.getText().toString().length() == 0) {
                    showTxt("计划完成时间不能为空");
                } else {
                    submit();
                }
                break;
        }
    }

    private void getRentUserList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("projectDeviceId", projectDeviceId);

        RetrofitFactory.getInstence().API()
                .getRentUserList(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws JSONException {
                        // Cleared so that a repeated load replaces the earlier result instead of
                        // adding to it.
                        rentUserlist.clear();
                        // The department name comes from the response attributes, while the users
                        // come from the obj payload as a list of maps.
                        HashMap<String, String> attr = DataUtils.parseDatas(resultBean.getAttributes());
                        RentUserBean rentUserBean = new RentUserBean();
                        rentUserBean.setDepartname(attr.get("departName"));
                        ArrayList<RentUserBean.UserListBean> userList = new ArrayList<>();
                        ArrayList<HashMap<String, String>> list = new ArrayList<>();
                        DataUtils.parseList(list, resultBean.getObj());
                        // Each map becomes a UserListBean with id, realName and mobilePhone. A key
                        // missing from the map leaves that field null.
                        for (int i = 0; i < list.size(); i++) {
                            //用户
                            HashMap<String, String> stringStringHashMap = list.get(i);
                            RentUserBean.UserListBean userBean = new RentUserBean.UserListBean();
                            userBean.setId(stringStringHashMap.get("id"));
                            userBean.setRealName(stringStringHashMap.get("realName"));
                            userBean.setMobilePhone(stringStringHashMap.get("mobilePhone"));
                            userList.add(userBean);
                        }
                        rentUserBean.setUserList(userList);
                        rentUserlist.add(rentUserBean);

                        // The listener is attached only once, when the dialog is first created. It
                        // reads the dialog's current selection on each press.
                        if (chooseUserDialog == null) {
                            chooseUserDialog = new ChooseUserDialog(TempTaskActivity.this);
                            chooseUserDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RentUserBean.UserListBean selectUser = chooseUserDialog.getSelectUser();
                                    // With nothing selected, the dialog stays open and a prompt is
                                    // shown instead.
                                    if (selectUser != null) {
                                        chooseUserDialog.dismiss();
                                        addContactId = selectUser.getId();
                                        addContactTv.setText(selectUser.getRealName());
                                        addContactPhoneTv.setText(selectUser.getMobilePhone());
                                    } else {
                                        showTxt("请选择人员");
                                    }
                                }
                            });
                        }
                        // The dialog is shown after every load, so the first tap on add-contact
                        // both fetches the list and opens the dialog.
                        chooseUserDialog.show();
                        chooseUserDialog.setData(rentUserlist);
                    }
                });
    }

    private void submit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance().getId());
        map.put("token", UserInfoBean.getInstance().getAccessToken());
        map.put("projectDeviceId", projectDeviceId);
        map.put("taskTitle", taskTitleEdit.getText().toString().trim());
        map.put("taskDesc", taskDescEdit.getText().toString().trim());
        // Sent exactly as the picker wrote it: year-month-day, without zero padding.
        map.put("taskFinishTime", finishDateTv.getText().toString());
        // Empty when no contact was picked, while the phone field may still hold text typed by
        // hand.
        map.put("taskAddLinkman", addContactId);
        map.put("taskAddLinkmanPhone", addContactPhoneTv.getText().toString().trim());

        RetrofitFactory.getInstence().API()
                .saveUpdateTemTask(map)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> resultBean) throws Exception {
                        showTxt(resultBean.getMsg());
                        // On success, shows the server's message and closes the form.
                        finish();
                    }
                });
    }

    private void showDatePickDlg() {
        // The picker opens on today's date as set on the device clock.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int month, int day) {
                // DatePicker months are zero-based, so month 0 is written as 1. Neither month nor
                // day is zero-padded, so the fifth of March ends in -3-5.
                finishDateTv.setText(year + "-" + (month + 1) + "-" + day);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }
}
