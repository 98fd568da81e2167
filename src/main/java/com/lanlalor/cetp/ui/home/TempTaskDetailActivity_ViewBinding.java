/*
 * Looks up TempTaskDetailActivity's title bar, four text views and RecyclerView by id under a root
 * view, and assigns them to the activity's fields; unbind nulls all six again. The one-argument
 * form searches the window's decor view, so it has to run after the layout is set.
 */
package com.lanlalor.cetp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

public class TempTaskDetailActivity_ViewBinding implements Unbinder {
  private TempTaskDetailActivity target;

  @UiThread
  public TempTaskDetailActivity_ViewBinding(TempTaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempTaskDetailActivity_ViewBinding(TempTaskDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type. A layout change that drops one of these ids therefore stops the screen when
    // binding runs.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.userTimeTv = Utils.findRequiredViewAsType(source, R.id.user_time_tv, "field 'userTimeTv'", TextView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'projectNameTv'", TextView.class);
    target.taskDescTv = Utils.findRequiredViewAsType(source, R.id.task_desc_tv, "field 'taskDescTv'", TextView.class);
    target.finishDateTv = Utils.findRequiredViewAsType(source, R.id.finish_date_tv, "field 'finishDateTv'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempTaskDetailActivity target = this.target;
    // Because target is nulled on the first call, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.userTimeTv = null;
    target.projectNameTv = null;
    target.taskDescTv = null;
    target.finishDateTv = null;
    target.mRecyclerview = null;
  }
}
