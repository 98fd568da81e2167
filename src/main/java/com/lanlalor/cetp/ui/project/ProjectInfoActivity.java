/*
 * Edits a project's details. onCreate fills the form from the ProjectInfoBean in the "data" extra
 * and keeps its region and safety user ids. The address and safety contact are picked in other
 * screens started for result, with request codes 1 and 2, and onActivityResult replaces those ids
 * and texts. Submit checks four required fields, then sends the form with the ids and projectId
 * through addEditProject; on success it returns RESULT_OK and finishes. The isBindingDevice extra
 * disables most inputs and the submit button.
 */
package com.lanlalor.cetp.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.ProjectInfoBean;
import com.lanlalor.cetp.model.RentUserBean;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.zj.view.TitleView;

import java.util.HashMap;

/**
 * 新建或者绑定
 */
public class ProjectInfoActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.project_name_edit)
    EditText projectNameEdit;
    @BindView(R.id.project_address_tv)
    TextView projectAddressTv;
    @BindView(R.id.contact_name_edit)
    EditText contactNameEdit;
    @BindView(R.id.contact_phone_edit)
    EditText contactPhoneEdit;
    @BindView(R.id.oversight_name_tv)
    TextView oversightNameTv;
    @BindView(R.id.oversight_phone_tv)
    EditText oversightPhoneTv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    /**
     * Taken from the "projectId" extra and sent unchanged on submit.
     */
    private String projectId = "";
    /**
     * Starts from the bean and is replaced by the city chooser. It is sent instead of the address
     * text.
     */
    private String regionId;
    /**
     * Starts from the bean's safety user id and is replaced by the user chooser's pick.
     */
    private String oversightId;
    private ProjectInfoBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_info);
        ButterKnife.bind(this);
        projectId = getIntent().getStringExtra("projectId");
        bean = getIntent().getParcelableExtra("data");
        regionId = bean.getRegionId();
        oversightId = bean.getSafetyUserId();
        projectNameEdit.setText(bean.getProjectName());
        projectAddressTv.setText(bean.getAddress());
        contactNameEdit.setText(bean.getProjectLinkman());
        contactPhoneEdit.setText(bean.getProjectLinkmanPhone());
        oversightNameTv.setText(bean.getSafetyLinkman());
        oversightPhoneTv.setText(bean.getSafetyLinkmanPhone());
        // The contact name and phone boxes stay enabled in this mode.
        if (getIntent().getBooleanExtra("isBindingDevice", false)) {//设备绑定时不可编辑
            projectNameEdit.setEnabled(false);
            projectAddressTv.setEnabled(false);
            oversightNameTv.setEnabled(false);
            oversightPhoneTv.setEnabled(false);
            submitBtn.setEnabled(false);
        }
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    @OnClick({R.id.project_address_tv, R.id.oversight_name_tv, R.id.submit_btn})
    public void onViewClicked(View view) {
        // Request codes 1 and 2 must match the checks in onActivityResult.
        switch (view.getId()) {
            case R.id.project_address_tv://地区
                startActivityForResult(new Intent(this, ChooseCityActivity.class), 1);
                break;
            case R.id.oversight_name_tv://安监联系人
                startActivityForResult(new Intent(this, ChooseUserActivity.class), 2);
                break;
            case R.id.submit_btn://提交
                // Checks run in order and only the first empty field's message is shown. For
                // example, a name of only spaces trims to "" and stops here. The contact name and
                // phone are not checked.
                if ("".equals(projectNameEdit.getText().toString().trim())) {
                    showTxt("工程名称不能为空");
                } else if ("".equals(projectAddressTv.getText().toString().trim())) {
                    showTxt("工程地址不能为空");
                } else if ("".equals(oversightNameTv.getText().toString().trim())) {
                    showTxt("安监联系人不能为空");
                } else if ("".equals(oversightPhoneTv.getText().toString().trim())) {
                    showTxt("联系人电话不能为空");
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userId", UserInfoBean.getInstance().getId());
                    map.put("token", UserInfoBean.getInstance().getAccessToken());
                    map.put("projectName", projectNameEdit.getText().toString().trim());
                    // The chosen ids are sent, not the texts shown for them.
                    map.put("regionId", regionId);
                    map.put("projectLinkman", contactNameEdit.getText().toString().trim());
                    map.put("projectLinkmanPhone", contactPhoneEdit.getText().toString().trim());
                    map.put("safetyUserId", oversightId);
                    map.put("safetyLinkmanPhone", oversightPhoneTv.getText().toString().trim());
                    map.put("projectId", projectId);
                    map.put("address", "");
                    RetrofitFactory.getInstence().API()
                            .addEditProject(map)
                            .compose(setThread())
                            .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                                @Override
                                protected void onSuccess(ResultBean<String> t) throws Exception {
                                    // Tells the starting screen that the save succeeded.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled pick changes nothing, and data is read only when the result is OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                regionId = data.getStringExtra("regionId");
                projectAddressTv.setText(data.getStringExtra("address"));
            } else if (requestCode == 2) {
                // A null pick leaves the safety contact fields as they were.
                RentUserBean.UserListBean bean = data.getParcelableExtra("data");
                if (bean != null) {
                    oversightId = bean.getId();
                    oversightNameTv.setText(bean.getRealName());
                    // Picking a user overwrites any phone number typed by hand.
                    oversightPhoneTv.setText(bean.getMobilePhone());
                }
            }
        }
    }
}
