/*
 * Connects each view field of a DeviceRecordAdapter.Holder to the view with the matching id inside
 * the item view, and clears those fields again on unbind. The constructor does every lookup at
 * once. Each lookup fails with an exception naming the field if its id is missing or the view is
 * not a TextView, so the item layout must contain all eleven views.
 */
package com.lanlalor.cetp.ui.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class DeviceRecordAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets this to null, which marks the binding as used up.
   */
  private DeviceRecordAdapter.Holder target;

  @UiThread
  public DeviceRecordAdapter$Holder_ViewBinding(DeviceRecordAdapter.Holder target, View source) {
    this.target = target;

    target.temporaryTv = Utils.findRequiredViewAsType(source, R.id.temporary_tv, "field 'temporaryTv'", TextView.class);
    target.punchTimeTv = Utils.findRequiredViewAsType(source, R.id.punch_time_tv, "field 'punchTimeTv'", TextView.class);
    target.punchUserTv = Utils.findRequiredViewAsType(source, R.id.punch_user_tv, "field 'punchUserTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.taskTitleTv = Utils.findRequiredViewAsType(source, R.id.task_title_tv, "field 'taskTitleTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    target.recordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'recordTv'", TextView.class);
    target.evalTv = Utils.findRequiredViewAsType(source, R.id.eval_tv, "field 'evalTv'", TextView.class);
    target.submitAnjianTv = Utils.findRequiredViewAsType(source, R.id.submit_anjian_tv, "field 'submitAnjianTv'", TextView.class);
    target.returnTv = Utils.findRequiredViewAsType(source, R.id.return_tv, "field 'returnTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceRecordAdapter.Holder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to the item's views.
    target.temporaryTv = null;
    target.punchTimeTv = null;
    target.punchUserTv = null;
    target.statusTv = null;
    target.taskTitleTv = null;
    target.commentTv = null;
    target.reportTv = null;
    target.recordTv = null;
    target.evalTv = null;
    target.submitAnjianTv = null;
    target.returnTv = null;
  }
}
