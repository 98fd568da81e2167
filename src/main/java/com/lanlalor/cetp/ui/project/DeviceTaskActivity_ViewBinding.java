/*
 * Binds three views of a DeviceTaskActivity by resource id and later clears them: the constructor
 * looks up each view under a root view and assigns it to the activity's field, and unbind releases
 * those references.
 */
package com.lanlalor.cetp.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.view.TitleView;

public class DeviceTaskActivity_ViewBinding implements Unbinder {
  private DeviceTaskActivity target;

  @UiThread
  public DeviceTaskActivity_ViewBinding(DeviceTaskActivity target) {
    // Without an explicit root, the lookups search the activity's whole window, starting from its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceTaskActivity_ViewBinding(DeviceTaskActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTaskActivity target = this.target;
    // A second unbind call fails here, because the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
  }
}
