/*
 * Collects a new project's name, region, contacts and safety-oversight contact, submits them in
 * one request, then offers to open the created project. The region and the oversight contact are
 * picked in two chooser screens started for a result with request codes 1 and 2. onActivityResult
 * keeps their ids in regionId and oversightId and fills the matching text views. On submit, four
 * fields are checked in order and the first blank one stops the request with a message. Otherwise
 * a parameter map is sent, and on success a dialog leads to the device screen or the project
 * detail screen with the returned projectId.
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
import com.lanlalor.cetp.model.RentUserBean;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.view.StepView;
import com.zj.dialog.TipsDialog;
import com.zj.view.TitleView;

import java.util.HashMap;

public class AddProjectActivity extends BaseActivity {

    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.step_view)
    StepView stepView;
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
     * Created on the first successful submit and kept for the rest of the activity's life.
     */
    private TipsDialog tipsDialog;
    //安监人员Id
    private String oversightId;
    //区域ID
    private String regionId;
    // The id of the project created last; both buttons of the success dialog open it.
    private String projectId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        ButterKnife.bind(this);
        myTitleview.setLeftBtnClickListener(new backListener());
    }

    /**
     * One handler serves three views; the two chooser branches use request codes that must match
     * the checks in onActivityResult.
     */
    @OnClick({R.id.project_address_tv, R.id.oversight_name_tv, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.project_address_tv:
                Intent intent = new Intent(this, ChooseCityActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.oversight_name_tv://安监联系人
                intent = new Intent(this, ChooseUserActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.submit_btn:
                // Each check trims first, so whitespace alone counts as blank, and only the first
                // failing field's message is shown per click; the contact name and contact phone
                // are not checked and may be sent empty.
                if ("".equals(projectNameEdit.getText().toString().trim())) {
                    showTxt("工程名称不能为空");
                } else if ("".equals(projectAddressTv.getText().toString().trim())) {
                    showTxt("工程地址不能为空");
                } else if ("".equals(oversightNameTv.getText().toString().trim())) {
                    showTxt("安监联系人不能为空");
                } else if ("".equals(oversightPhoneTv.getText().toString().trim())) {
                    showTxt("联系人电话不能为空");
                } else {
                    // The ids come from the chooser results held in fields, not from any text
                    // view, while projectId and address go out as empty strings beside the user's
                    // id and token.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userId", UserInfoBean.getInstance().getId());
                    map.put("token", UserInfoBean.getInstance().getAccessToken());
                    map.put("projectName", projectNameEdit.getText().toString().trim());
                    //区域ID
                    map.put("regionId", regionId);
                    map.put("projectLinkman", contactNameEdit.getText().toString().trim());
                    map.put("projectLinkmanPhone", contactPhoneEdit.getText().toString().trim());
                    map.put("safetyUserId", oversightId);
                    map.put("safetyLinkmanPhone", oversightPhoneTv.getText().toString().trim());
                    map.put("projectId", "");
                    map.put("address", "");
                    // setThread and the loading dialog come from BaseActivity, and only onSuccess
                    // is overridden here, so any failure handling is whatever BaseObserver does.
                    RetrofitFactory.getInstence().API().addEditProject(map)
                            .compose(setThread())
                            .subscribe(new BaseObserver<String>(this,getLoadingProgressDialog()) {
                                @Override
                                protected void onSuccess(ResultBean<String> bean) throws Exception {
                                    // The new project's id is read from the response attributes.
                                    projectId = DataUtils.parseDatas(bean.getAttributes()).get("projectId");

                                    // The dialog and its listeners are built only on the first
                                    // success. Later successes reuse them; the listeners read the
                                    // projectId field, so they open the latest project.
                                    if (tipsDialog == null){
                                        tipsDialog = new TipsDialog(AddProjectActivity.this);

                                        tipsDialog.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // finish() closes this form, so Back from the device
                                                // screen does not return to a form that was already
                                                // submitted.
                                                finish();
                                                Intent intent = new Intent(AddProjectActivity.this, DeviceActivity.class);
                                                intent.putExtra("projectId", projectId);
                                                startActivity(intent);
                                            }
                                        });
                                        tipsDialog.setCancelClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The cancel button skips adding devices and opens
                                                // the new project's detail screen instead.
                                                finish();
                                                Intent intent = new Intent(AddProjectActivity.this, ProjectDetailActivity.class);
                                                intent.putExtra("projectId", projectId);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                    // The texts are set on every success, so a reused dialog
                                    // always shows the success message with "add device" on
                                    // confirm and "not now" on cancel.
                                    tipsDialog.setCancelTxt("暂不添加");
                                    tipsDialog.setConfirmTxt("添加设备");
                                    tipsDialog.setContent("项目信息提交成功！");
                                    tipsDialog.show();
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as backing out of a chooser, leaves the earlier picks and
        // texts as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                regionId = data.getStringExtra("regionId");
                projectAddressTv.setText(data.getStringExtra("address"));
            } else if (requestCode == 2) {
                // The user chooser returns one parceled user; a null extra is ignored, and the
                // phone filled in here can still be edited because that field is an EditText.
                RentUserBean.UserListBean bean = data.getParcelableExtra("data");
                if (bean != null) {
                    oversightId = bean.getId();
                    oversightNameTv.setText(bean.getRealName());
                    oversightPhoneTv.setText(bean.getMobilePhone());
                }
            }
        }
    }
}
