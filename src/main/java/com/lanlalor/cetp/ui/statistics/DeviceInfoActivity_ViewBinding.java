/*
 * Fills the activity's three view fields from its layout by id, and each view must exist and match
 * the field's type. The one-argument constructor searches the whole window through its decor view.
 * unbind nulls the fields, and it may run only once.
 */
package com.lanlalor.cetp.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.contentFragment = Utils.findRequiredViewAsType(source, R.id.content_fragment, "field 'contentFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.tabs = null;
    target.contentFragment = null;
  }
}
