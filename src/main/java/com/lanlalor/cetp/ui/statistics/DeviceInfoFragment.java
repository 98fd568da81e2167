/*
 * Shows a device's details, read from the "data" map in the fragment's arguments, in eleven text
 * views. onCreateView inflates the layout and binds the views. onViewCreated copies one map entry
 * into each view. onDestroyView unbinds the views, so they are found and filled again each time
 * the view is recreated.
 */
package com.lanlalor.cetp.ui.statistics;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseFragment;

import java.util.HashMap;

/**
 * @description：设备信息
 */
public class DeviceInfoFragment extends BaseFragment {

    @BindView(R.id.device_type_tv)
    TextView deviceTypeTv;
    @BindView(R.id.beian_no_tv)
    TextView beianNoTv;
    @BindView(R.id.jiegou_tv)
    TextView jiegouTv;
    @BindView(R.id.guige_tv)
    TextView guigeTv;
    @BindView(R.id.chanquan_tv)
    TextView chanquanTv;
    @BindView(R.id.zhizao_tv)
    TextView zhizaoTv;
    @BindView(R.id.chuchang_no_tv)
    TextView chuchangNoTv;
    @BindView(R.id.chuchang_date_tv)
    TextView chuchangDateTv;
    @BindView(R.id.anzhuang_tv)
    TextView anzhuangTv;
    @BindView(R.id.chuzu_name_tv)
    TextView chuzuNameTv;
    @BindView(R.id.chuzu_phone_tv)
    TextView chuzuPhoneTv;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_device_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // The map is put there by DeviceInfoActivity.changeFragment. A key that is missing gives
        // null, and TextView shows null text as empty.
        HashMap<String, String> deviceInfo = (HashMap<String, String>) args.getSerializable("data");
        deviceTypeTv.setText(deviceInfo.get("deviceTypeName")); //设备类型
        beianNoTv.setText(deviceInfo.get("recordNo")); //备案号
        jiegouTv.setText(deviceInfo.get("tacticForm")); //结构
        guigeTv.setText(deviceInfo.get("model")); //规格
        chanquanTv.setText(deviceInfo.get("equityOrg")); //产权
        zhizaoTv.setText(deviceInfo.get("brand")); //制造商
        chuchangNoTv.setText(deviceInfo.get("outputOrg")); //出厂编号
        chuchangDateTv.setText(deviceInfo.get("outputDateTime")); //出厂日期
        anzhuangTv.setText(deviceInfo.get("installOrg")); //安装单位
        chuzuNameTv.setText(deviceInfo.get("rentLinkman")); //出租联系人
        chuzuPhoneTv.setText(deviceInfo.get("rentLinkmanPhone")); //出租联系人手机号
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, so the fields do not hold the destroyed
        // views.
        unbinder.unbind();
    }
}
