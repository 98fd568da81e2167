/*
 * Looks up the fifteen views of an item_project_detail row by id and stores them in the fields of
 * ProjectDetailAdapter.Holder, then nulls them all in unbind. Eleven are cast to TextView and one
 * each to RelativeLayout and LinearLayout. The two dividers go through findRequiredView and are
 * kept as plain View. A missing id throws during construction, so the layout ids and the holder's
 * fields must change together.
 */
package com.lanlalor.cetp.ui.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class ProjectDetailAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private ProjectDetailAdapter.Holder target;

  @UiThread
  public ProjectDetailAdapter$Holder_ViewBinding(ProjectDetailAdapter.Holder target, View source) {
    this.target = target;

    target.punchUserTv = Utils.findRequiredViewAsType(source, R.id.punch_user_tv, "field 'punchUserTv'", TextView.class);
    target.taskNumTv = Utils.findRequiredViewAsType(source, R.id.task_num_tv, "field 'taskNumTv'", TextView.class);
    target.deviceTv = Utils.findRequiredViewAsType(source, R.id.device_tv, "field 'deviceTv'", TextView.class);
    target.taskDetailTv = Utils.findRequiredViewAsType(source, R.id.task_detail_tv, "field 'taskDetailTv'", TextView.class);
    target.detailRl = Utils.findRequiredViewAsType(source, R.id.detail_rl, "field 'detailRl'", RelativeLayout.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    target.recordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'recordTv'", TextView.class);
    // The holder declares both dividers as View, so these lookups check only that the view exists
    // and do no type cast.
    target.dividingLineView1 = Utils.findRequiredView(source, R.id.dividing_line_view1, "field 'dividingLineView1'");
    target.dividingLineView2 = Utils.findRequiredView(source, R.id.dividing_line_view2, "field 'dividingLineView2'");
    target.finishTaskTv = Utils.findRequiredViewAsType(source, R.id.finish_task_tv, "field 'finishTaskTv'", TextView.class);
    target.tagSetTv = Utils.findRequiredViewAsType(source, R.id.tag_set_tv, "field 'tagSetTv'", TextView.class);
    target.conventTaskTv = Utils.findRequiredViewAsType(source, R.id.convent_task_tv, "field 'conventTaskTv'", TextView.class);
    target.tempTaskTv = Utils.findRequiredViewAsType(source, R.id.temp_task_tv, "field 'tempTaskTv'", TextView.class);
    target.btnLl = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'btnLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailAdapter.Holder target = this.target;
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.punchUserTv = null;
    target.taskNumTv = null;
    target.deviceTv = null;
    target.taskDetailTv = null;
    target.detailRl = null;
    target.commentTv = null;
    target.reportTv = null;
    target.recordTv = null;
    target.dividingLineView1 = null;
    target.dividingLineView2 = null;
    target.finishTaskTv = null;
    target.tagSetTv = null;
    target.conventTaskTv = null;
    target.tempTaskTv = null;
    target.btnLl = null;
  }
}
