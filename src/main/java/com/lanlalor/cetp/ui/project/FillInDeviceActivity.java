/*
 * Form screen for adding or editing a project device, opened with a project id, a list of device
 * types and a DeviceBean in its intent. When the bean carries an id, its values pre-fill the form.
 * Tapping fields opens pickers: a company chooser activity, one shared ChooseDialog for device
 * type and for structure form (the latter fetched from the server for the chosen type), a date
 * picker, and a dialog that adds custom parameter rows. The bean collects the ids picked along the
 * way, and confirm checks the required fields before save sends everything and finishes with
 * RESULT_OK.
 */
package com.lanlalor.cetp.ui.project;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.lanlalor.cetp.dialog.AddParamDialog;
import com.lanlalor.cetp.dialog.ChooseDialog;
import com.lanlalor.cetp.http.RetrofitFactory;
import com.lanlalor.cetp.http.base.BaseObserver;
import com.lanlalor.cetp.model.DeviceBean;
import com.lanlalor.cetp.model.ResultBean;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.util.DataUtils;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class FillInDeviceActivity extends BaseActivity {


    @BindView(R.id.my_titleview)
    TitleView myTitleview;

    @BindView(R.id.m_scrollview)
    ScrollView mScrollview;

    @BindView(R.id.site_no_edit)
    EditText siteNoEdit;


    @BindView(R.id.zulin_tv)
    TextView zulinTv;
    @BindView(R.id.chuzu_name_edit)
    EditText chuzuNameEdit;
    @BindView(R.id.chuzu_phone_edit)
    EditText chuzuPhoneEdit;
    @BindView(R.id.record_no_edit)
    EditText recordNoEdit;

    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.jiegou_tv)
    TextView jiegouTv;
    @BindView(R.id.guige_edit)
    EditText guigeEdit;
    @BindView(R.id.chanquan_edit)
    EditText chanquanEdit;
    @BindView(R.id.zhizao_edit)
    EditText zhizaoEdit;
    @BindView(R.id.chuchang_edit)
    EditText chuchangEdit;
    @BindView(R.id.choose_date_tv)
    TextView chooseDateTv;
    @BindView(R.id.anzhuang_edit)
    EditText anzhuangEdit;
    /**
     * Holds one inflated item_add_param row per custom parameter; confirm reads name_tv and
     * value_edit back from each row, and the add dialog refuses a fourth row.
     */
    @BindView(R.id.custom_param_ll)
    LinearLayout customParamLl;

    /**
     * Created on the first add tap and reused afterwards, so its submit listener is registered
     * only once.
     */
    private AddParamDialog addParamDialog;
    /**
     * One dialog instance serves both the device type list and the structure form list;
     * showChooseDialog swaps its listener, title and data each time.
     */
    private ChooseDialog chooseDialog;

    /**
     * Carries the ids the text views cannot hold (rent company, device type, tactic) between the
     * pickers and save, which reads those ids from here rather than from the views.
     */
    private DeviceBean bean;
    /**
     * Device types passed in by the caller as maps; the code reads their "id" and "name" keys.
     */
    private ArrayList<HashMap<String,String>> typeList;
    /**
     * Structure forms for the current device type, emptied and fetched again on every tap of the
     * structure field.
     */
    private ArrayList<HashMap<String,String>> jiegouData;

    private String projectId="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fill_in_device);
        ButterKnife.bind(this);

        // projectId is sent unchanged by save; getStringExtra returns null when the extra is
        // absent, which replaces the empty default.
        projectId=getIntent().getStringExtra("projectId");
        typeList= (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("typeList");

        bean=getIntent().getParcelableExtra("data");
        // A non-null id marks an existing device, so its stored values are shown; the site number
        // field is set empty here instead of being taken from the bean.
        if (bean.getId()!=null) {
            siteNoEdit.setText("");
            zulinTv.setText(bean.getRentName());
            chuzuNameEdit.setText(bean.getRentLinkman());
            chuzuPhoneEdit.setText(bean.getRentLinkmanPhone());
            recordNoEdit.setText(bean.getRecordNo());
            typeTv.setText(bean.getDeviceTypeName());
            jiegouTv.setText(bean.getTacticForm());
            guigeEdit.setText(bean.getModel());
            chanquanEdit.setText(bean.getEquityOrg());
            zhizaoEdit.setText(bean.getBrand());
            chuchangEdit.setText(bean.getOutputOrg());

            chooseDateTv.setText(bean.getOutputDateTime());
            anzhuangEdit.setText(bean.getInstallOrg());
            zulinTv.setText(bean.getRentName());
            zulinTv.setText(bean.getRentName());
        }

        myTitleview.setLeftBtnClickListener(new backListener());

    }

    /**
     * One handler for all tappable fields, dispatching on the clicked view's id.
     */
    @OnClick({R.id.zulin_tv, R.id.type_tv, R.id.record_no_search_tv,R.id.add_tv, R.id.jiegou_tv, R.id.choose_date_tv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zulin_tv:
                // Request code 1 ties the company chooser to the matching branch in
                // onActivityResult.
                startActivityForResult(new Intent(this,ChooseCompanyActivity.class),1);
                break;
            case R.id.type_tv:
                // The chooser is not opened when the caller passed no device types.
                if (typeList.isEmpty()){ showTxt("设备类型为空");return;}
                showChooseDialog(1);
                break;
            case R.id.record_no_search_tv:
                finish();
                break;

            case R.id.add_tv:
                if (addParamDialog == null) {
                    addParamDialog = new AddParamDialog(this);
                    addParamDialog.setOnClickListener(new AddParamDialog.SubmitClickListener() {

                        @Override
                        public void submit(String type, String value) {
                            // The checks run in order and the dialog stays open on any failure;
                            // the limit counts existing rows, so with three rows present a fourth
                            // is refused.
                            if ("".equals(type)) showTxt("类型不能为空");
                            else if ("".equals(value)) showTxt("内容不能为空");
                            else if (customParamLl.getChildCount() == 3) showTxt("最多只能增加3个参数");
                            else {
                                addParamDialog.dismiss();
                                addItem(type, value);
                            }

                        }
                    });
                }
                addParamDialog.show();
                break;
            case R.id.jiegou_tv:
                // The structure list depends on the device type, so it cannot be fetched until a
                // type id has been stored in the bean.
                if (StringUtil.isNull(bean.getDeviceTypeId())){
                    showTxt("请先选择设备类型");
                    return;
                }
                // The list is emptied before each fetch so that entries from an earlier type do
                // not remain.
                if (jiegouData==null) jiegouData = new ArrayList<>();
                else jiegouData.clear();
                getTacticFormList();
                break;
            case R.id.choose_date_tv:
                showDatePickDlg();
                break;
            case R.id.confirm_tv:

                // Required fields are checked one at a time in this order; the first empty one
                // shows its message and stops, so each tap shows at most one message.
                if ("".equals(siteNoEdit.getText().toString().trim())) {
                    showTxt("工地自编号不能为空");
                    return;
                }  if ("".equals(zulinTv.getText().toString().trim())) {
                    showTxt("租赁公司不能为空");
                    return;
                }  if ("".equals(chuzuNameEdit.getText().toString().trim())) {
                    showTxt("出租单位联系人不能为空");
                    return;
                }  if ("".equals(chuzuPhoneEdit.getText().toString().trim())) {
                    showTxt("联系电话不能为空");
                    return;
                }  if ("".equals(recordNoEdit.getText().toString().trim())) {
                    showTxt("备案编号不能为空");
                    return;
                }  if ("".equals(typeTv.getText().toString().trim())) {
                    showTxt("设备类型不能为空");
                    return;
                }  if ("".equals(jiegouTv.getText().toString().trim())) {
                    showTxt("结构形式不能为空");
                    return;
                }  if ("".equals(guigeEdit.getText().toString().trim())) {
                    showTxt("规格型号不能为空");
                    return;
                }  if ("".equals(zhizaoEdit.getText().toString().trim())) {
                    showTxt("制造单位不能为空");
                    return;
                }  if ("".equals(anzhuangEdit.getText().toString().trim())) {
                    showTxt("安装单位不能为空");
                    return;
                }  if ("".equals(chanquanEdit.getText().toString().trim())) {
                    showTxt("产权单位不能为空");
                    return;
                }  if ("".equals(chuchangEdit.getText().toString().trim())) {
                    showTxt("出厂编号不能为空");
                    return;
                }  if ("".equals(chooseDateTv.getText().toString().trim())) {
                    showTxt("出厂日期不能为空");
                    return;
                }
                // Custom rows are joined into two parallel comma-separated strings; for example,
                // rows (a, 1) and (b, 2) give "a,b" and "1,2" once the trailing commas are cut.
                // With no rows, both strings stay empty.
                StringBuilder nameBuilder=new StringBuilder();
                StringBuilder valueBuilder=new StringBuilder();
                for (int i=0;i<customParamLl.getChildCount();i++){
                    View childAt = customParamLl.getChildAt(i);
                    String name = ((TextView) childAt.findViewById(R.id.name_tv)).getText().toString().trim();
                    String value = ((EditText) childAt.findViewById(R.id.value_edit)).getText().toString().trim();
                    // A row whose value was cleared after it was added blocks saving.
                    if ("".equals(value)) {
                        showTxt("自定义参数\"" + name+"\"内容不能为空");
                        return;
                    }

                    nameBuilder.append(name).append(",");
                    valueBuilder.append(value).append(",");
                }
                // The trailing comma is cut only when at least one row was appended, since
                // deleteCharAt(-1) on an empty builder would throw.
                if (nameBuilder.length()>0) {
                    nameBuilder.deleteCharAt(nameBuilder.length() - 1);
                    valueBuilder.deleteCharAt(valueBuilder.length() - 1);
                }
                save(nameBuilder.toString(),valueBuilder.toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled; the returned map's keys feed
        // both the visible fields and the bean.
        if (resultCode == RESULT_OK){
            if (requestCode==1){
                HashMap<String,String> map= (HashMap<String, String>) data.getSerializableExtra("data");
                if (map!=null){
                    zulinTv.setText(map.get("departname"));
                    chuzuNameEdit.setText(map.get("orgLinkman"));
                    chuzuPhoneEdit.setText(map.get("mobile"));
                    // The company id is kept only in the bean, and save sends it as rentDepartId.
                    bean.setRentDepartId(map.get("id"));
                    bean.setRentName(map.get("departname"));
                    bean.setRentLinkman(map.get("orgLinkman"));
                    bean.setRentLinkmanPhone(map.get("mobile"));

                }
            }

        }
    }

    /**
     * 获取设备结构形式数据
     */
    private void getTacticFormList() {

        // Request parameters: the signed-in user's id and token, plus the device type id chosen
        // earlier.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", UserInfoBean.getInstance().getId());
        hashMap.put("token", UserInfoBean.getInstance().getAccessToken());
        hashMap.put("deviceTypeId",bean.getDeviceTypeId());

        RetrofitFactory.getInstence().API().getTacticFormList(hashMap).compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        // The raw result is parsed into jiegouData, and the chooser opens only
                        // when that yields at least one entry.
                        DataUtils.parseList(jiegouData, result.getObj());
                        if (! jiegouData.isEmpty()) {
                            showChooseDialog(2);
                        } else {
                            showTxt("结构形式为空");
                        }

                    }

                });

    }


    /**
     * 修改或新增设备信息
     */
    private void save(String type,String value) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", UserInfoBean.getInstance().getId());
        hashMap.put("token", UserInfoBean.getInstance().getAccessToken());
        // An empty deviceId is sent for a new device, and the bean's id is sent for an edit.
        hashMap.put("deviceId",bean.getId()==null?"":bean.getId());
        // Text fields are sent as typed, without trimming, while the ids come from the bean.
        hashMap.put("projectDeviceNo",siteNoEdit.getText().toString());
        hashMap.put("rentDepartId",bean.getRentDepartId());
        hashMap.put("rentLinkman",chuzuNameEdit.getText().toString());
        hashMap.put("rentLinkmanPhone",chuzuPhoneEdit.getText().toString());
        hashMap.put("recordNo",recordNoEdit.getText().toString());
        hashMap.put("deviceTypeId",bean.getDeviceTypeId());
        // tacticForm carries the selected form's id, not the name shown in jiegouTv.
        hashMap.put("tacticForm",bean.getTacticId());
        hashMap.put("equityOrg",chanquanEdit.getText().toString());
        hashMap.put("outputOrg",chuchangEdit.getText().toString());
        hashMap.put("outputDateTime",chooseDateTv.getText().toString());
        hashMap.put("model",guigeEdit.getText().toString());
        hashMap.put("brand",zhizaoEdit.getText().toString());
        // These are the joined custom parameter names and values built in the confirm branch.
        hashMap.put("propertyKey",type);
        hashMap.put("propertyValue", value);
        hashMap.put("installOrg",anzhuangEdit.getText().toString());
        hashMap.put("projectId",projectId);

        RetrofitFactory.getInstence().API().addEditDevice(hashMap).compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {

                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        showTxt(result.getMsg());
                        // RESULT_OK tells the opening screen that the device was saved before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();

                    }

                });

    }



    private void addItem(String type, String value) {
        // Each row is inflated from item_add_param, and its value stays editable after it is
        // added.
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_param, null, false);
        TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
        EditText valueEdit = (EditText) view.findViewById(R.id.value_edit);

        nameTv.setText(type);
        valueEdit.setText(value);
        customParamLl.addView(view);
        // The scroll is posted so it runs after the new row has been laid out; called directly,
        // fullScroll would stop short of the row just added.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mScrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    private void showChooseDialog(int which) {
        // Because the dialog is reused, the previous selection is reset to -1 before a match is
        // searched for.
        if (chooseDialog == null) chooseDialog = new ChooseDialog(this);
        else chooseDialog.setSelectPosition(-1);
        if (which==1){
            String s = bean.getDeviceTypeName();
            if (!StringUtil.isNull(s)){
                // Preselects the entry whose name equals the current one; for example, a stored
                // type name matching index 2 highlights the third item.
                for (int j=0;j<typeList.size();j++){
                    if (typeList.get(j).get("name").equals(s)) {
                        chooseDialog.setSelectPosition(j);
                        break;
                    }
                }
            }
            // Picking a type stores its id and name, then clears the structure form, because forms
            // belong to a type.
            chooseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = chooseDialog.getSelectedMap();
                    if (map != null) {
                        typeTv.setText(map.get("name"));
                        bean.setDeviceTypeId(map.get("id"));
                        bean.setDeviceTypeName(map.get("name"));
                        chooseDialog.dismiss();
                        jiegouTv.setText("");
                        bean.setTacticForm("");
                    }
                    else showTxt("请选择设备类型");
                }
            });
            chooseDialog.show();
            chooseDialog.setTitleStr("设备类型");
            chooseDialog.setData(typeList);
        }else if (which==2){
            String s = bean.getTacticForm();
            if (!StringUtil.isNull(s)){
                for (int j=0;j<jiegouData.size();j++){
                    if (jiegouData.get(j).get("name").equals(s)) {
                        chooseDialog.setSelectPosition(j);
                        break;
                    }
                }
            }
            // Picking a form stores its id for save and its name for later preselection.
            chooseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = chooseDialog.getSelectedMap();
                    if (map != null) {
                        jiegouTv.setText(map.get("name"));
                        bean.setTacticId(map.get("id"));
                        bean.setTacticForm(map.get("name"));
                        chooseDialog.dismiss();
                    }
                    else showTxt("请选择结构形式");
                }
            });
            chooseDialog.show();
            chooseDialog.setTitleStr("结构形式");
            chooseDialog.setData(jiegouData);
        }



    }

    private void showDatePickDlg() {
        // The picker opens at today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(FillInDeviceActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so index 2 becomes 3; no part is zero-padded,
                // giving text such as year-3-7.
                month = month + 1;
                chooseDateTv.setText(year + "-" + month + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
