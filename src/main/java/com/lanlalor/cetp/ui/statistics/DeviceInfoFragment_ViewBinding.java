/*
 * Looks up each of the fragment's eleven text views by id in its inflated view and assigns it to
 * the matching field. A lookup fails with an error that names the field if the view is missing or
 * has another type. unbind sets every field back to null, so the fragment keeps no views after its
 * view is destroyed, and it may run only once.
 */
package com.lanlalor.cetp.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class DeviceInfoFragment_ViewBinding implements Unbinder {
  private DeviceInfoFragment target;

  @UiThread
  public DeviceInfoFragment_ViewBinding(DeviceInfoFragment target, View source) {
    this.target = target;

    target.deviceTypeTv = Utils.findRequiredViewAsType(source, R.id.device_type_tv, "field 'deviceTypeTv'", TextView.class);
    target.beianNoTv = Utils.findRequiredViewAsType(source, R.id.beian_no_tv, "field 'beianNoTv'", TextView.class);
    target.jiegouTv = Utils.findRequiredViewAsType(source, R.id.jiegou_tv, "field 'jiegouTv'", TextView.class);
    target.guigeTv = Utils.findRequiredViewAsType(source, R.id.guige_tv, "field 'guigeTv'", TextView.class);
    target.chanquanTv = Utils.findRequiredViewAsType(source, R.id.chanquan_tv, "field 'chanquanTv'", TextView.class);
    target.zhizaoTv = Utils.findRequiredViewAsType(source, R.id.zhizao_tv, "field 'zhizaoTv'", TextView.class);
    target.chuchangNoTv = Utils.findRequiredViewAsType(source, R.id.chuchang_no_tv, "field 'chuchangNoTv'", TextView.class);
    target.chuchangDateTv = Utils.findRequiredViewAsType(source, R.id.chuchang_date_tv, "field 'chuchangDateTv'", TextView.class);
    target.anzhuangTv = Utils.findRequiredViewAsType(source, R.id.anzhuang_tv, "field 'anzhuangTv'", TextView.class);
    target.chuzuNameTv = Utils.findRequiredViewAsType(source, R.id.chuzu_name_tv, "field 'chuzuNameTv'", TextView.class);
    target.chuzuPhoneTv = Utils.findRequiredViewAsType(source, R.id.chuzu_phone_tv, "field 'chuzuPhoneTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind call hits the throw above.
    this.target = null;

    target.deviceTypeTv = null;
    target.beianNoTv = null;
    target.jiegouTv = null;
    target.guigeTv = null;
    target.chanquanTv = null;
    target.zhizaoTv = null;
    target.chuchangNoTv = null;
    target.chuchangDateTv = null;
    target.anzhuangTv = null;
    target.chuzuNameTv = null;
    target.chuzuPhoneTv = null;
  }
}
