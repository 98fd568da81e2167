/*
 * Binds each view field of a TaskAdapter.Holder to the child of its item view with the matching
 * resource id, and later clears those fields. The constructor looks up fifteen views under source;
 * each must exist and have the stated type, or ButterKnife's lookup throws. unbind nulls the same
 * fifteen fields and this object's own link to the holder. unbind can succeed only once, because a
 * second call finds target already null and throws.
 */
package com.lanlalor.cetp.ui.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class TaskAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private TaskAdapter.Holder target;

  @UiThread
  public TaskAdapter$Holder_ViewBinding(TaskAdapter.Holder target, View source) {
    this.target = target;

    // The quoted text names the field in the exception that is raised when the id is missing from
    // source or the view has another type.
    target.temporaryTv = Utils.findRequiredViewAsType(source, R.id.temporary_tv, "field 'temporaryTv'", TextView.class);
    target.recordNoTv = Utils.findRequiredViewAsType(source, R.id.record_no_tv, "field 'recordNoTv'", TextView.class);
    target.isOverdueTv = Utils.findRequiredViewAsType(source, R.id.is_overdue_tv, "field 'isOverdueTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.detailRl = Utils.findRequiredViewAsType(source, R.id.detail_rl, "field 'detailRl'", RelativeLayout.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'projectNameTv'", TextView.class);
    target.deviceTv = Utils.findRequiredViewAsType(source, R.id.device_tv, "field 'deviceTv'", TextView.class);
    target.taskTitleTv = Utils.findRequiredViewAsType(source, R.id.task_title_tv, "field 'taskTitleTv'", TextView.class);
    target.taskFinishTimeTv = Utils.findRequiredViewAsType(source, R.id.task_finish_time_tv, "field 'taskFinishTimeTv'", TextView.class);
    target.userTimeTv = Utils.findRequiredViewAsType(source, R.id.user_time_tv, "field 'userTimeTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    target.evalTv = Utils.findRequiredViewAsType(source, R.id.eval_tv, "field 'evalTv'", TextView.class);
    target.submitAnjianTv = Utils.findRequiredViewAsType(source, R.id.submit_anjian_tv, "field 'submitAnjianTv'", TextView.class);
    target.returnTv = Utils.findRequiredViewAsType(source, R.id.return_tv, "field 'returnTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails at the check above instead of
    // touching the holder again.
    this.target = null;

    target.temporaryTv = null;
    target.recordNoTv = null;
    target.isOverdueTv = null;
    target.statusTv = null;
    target.detailRl = null;
    target.projectNameTv = null;
    target.deviceTv = null;
    target.taskTitleTv = null;
    target.taskFinishTimeTv = null;
    target.userTimeTv = null;
    target.commentTv = null;
    target.reportTv = null;
    target.evalTv = null;
    target.submitAnjianTv = null;
    target.returnTv = null;
  }
}
