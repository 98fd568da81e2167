/*
 * Finds the seven views of a task row by id and assigns them to the fields of a
 * MySendAdapter.Holder, and unbind later sets those fields and its own holder reference back to
 * null. All lookups happen in the constructor, and unbind can run only once.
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

public class MySendAdapter$Holder_ViewBinding implements Unbinder {
  private MySendAdapter.Holder target;

  @UiThread
  public MySendAdapter$Holder_ViewBinding(MySendAdapter.Holder target, View source) {
    this.target = target;

    // Each call throws, naming the quoted field, if the id is absent from the row or the view
    // found is not of the requested type.
    target.userTv = Utils.findRequiredViewAsType(source, R.id.user_tv, "field 'userTv'", TextView.class);
    target.taskNameTv = Utils.findRequiredViewAsType(source, R.id.task_name_tv, "field 'taskNameTv'", TextView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'projectNameTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.detailRl = Utils.findRequiredViewAsType(source, R.id.detail_rl, "field 'detailRl'", RelativeLayout.class);
    target.finishDateTv = Utils.findRequiredViewAsType(source, R.id.finish_date_tv, "field 'finishDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySendAdapter.Holder target = this.target;
    // An earlier unbind already nulled the reference, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userTv = null;
    target.taskNameTv = null;
    target.projectNameTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.detailRl = null;
    target.finishDateTv = null;
  }
}
