/*
 * ButterKnife.bind(this, view) in the Holder constructor reaches this class by its name. It looks
 * up eight views under the row's root view and stores each on the Holder. It throws if an id is
 * missing or a view has another type, so the row layout must contain all eight.
 */
package com.lanlalor.cetp.ui.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

/**
 * Fills each Holder field from its view id in item_self_test_record.
 */
public class SelfTestRecordAdapter$Holder_ViewBinding implements Unbinder {
  private SelfTestRecordAdapter.Holder target;

  @UiThread
  public SelfTestRecordAdapter$Holder_ViewBinding(SelfTestRecordAdapter.Holder target,
      View source) {
    // Kept so unbind can clear the Holder. unbind nulls this reference before touching the fields,
    // which is why a second call throws instead of clearing twice.
    this.target = target;

    target.detailRl = Utils.findRequiredViewAsType(source, R.id.detail_rl, "field 'detailRl'", RelativeLayout.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'projectNameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.deviceTv = Utils.findRequiredViewAsType(source, R.id.device_tv, "field 'deviceTv'", TextView.class);
    target.userTimeTv = Utils.findRequiredViewAsType(source, R.id.user_time_tv, "field 'userTimeTv'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    target.uploadReportTv = Utils.findRequiredViewAsType(source, R.id.upload_report_tv, "field 'uploadReportTv'", TextView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfTestRecordAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every Holder field is null, so onBindViewHolder would throw a
    // NullPointerException on a holder unbound this way.
    target.detailRl = null;
    target.projectNameTv = null;
    target.statusTv = null;
    target.deviceTv = null;
    target.userTimeTv = null;
    target.reportTv = null;
    target.uploadReportTv = null;
    target.submitTv = null;
  }
}
