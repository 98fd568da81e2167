/*
 * Binds the eight views of a transfer task detail row to the fields of a
 * TempTaskDetailAdapter.Holder by id, and unbind sets them back to null. The constructor resolves
 * every field at once. unbind drops its holder reference first, so it works only once and a second
 * call throws.
 */
package com.lanlalor.cetp.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class TempTaskDetailAdapter$Holder_ViewBinding implements Unbinder {
  private TempTaskDetailAdapter.Holder target;

  @UiThread
  public TempTaskDetailAdapter$Holder_ViewBinding(TempTaskDetailAdapter.Holder target,
      View source) {
    this.target = target;

    // A lookup throws with the quoted field name if the id is not in the row or the view has a
    // different type, so the layout must contain all eight ids.
    target.punchUserTv = Utils.findRequiredViewAsType(source, R.id.punch_user_tv, "field 'punchUserTv'", TextView.class);
    target.taskNameTv = Utils.findRequiredViewAsType(source, R.id.task_name_tv, "field 'taskNameTv'", TextView.class);
    target.deviceTv = Utils.findRequiredViewAsType(source, R.id.device_tv, "field 'deviceTv'", TextView.class);
    target.taskDetailTv = Utils.findRequiredViewAsType(source, R.id.task_detail_tv, "field 'taskDetailTv'", TextView.class);
    target.detailRl = Utils.findRequiredViewAsType(source, R.id.detail_rl, "field 'detailRl'", RelativeLayout.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    target.recordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'recordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempTaskDetailAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind hits the null check
    // above.
    this.target = null;

    target.punchUserTv = null;
    target.taskNameTv = null;
    target.deviceTv = null;
    target.taskDetailTv = null;
    target.detailRl = null;
    target.commentTv = null;
    target.reportTv = null;
    target.recordTv = null;
  }
}
