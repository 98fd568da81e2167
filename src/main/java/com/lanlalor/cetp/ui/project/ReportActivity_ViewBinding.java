/*
 * Binds a ReportActivity's title bar and recycler view from its layout, and clears them on unbind.
 * The one-argument constructor uses the activity window's decor view as the root, so the content
 * view must already be set.
 */
package com.lanlalor.cetp.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind() throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.mRecyclerview = null;
  }
}
