/*
 * Attaches the activity's title bar, tab strip and pager fields to views looked up by id, and
 * detaches them again. The one-argument constructor searches the window's decor view. unbind may
 * run only once.
 */
package com.lanlalor.cetp.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltetra.view.base.CustomViewPager;
import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

public class PunchDetailActivity_ViewBinding implements Unbinder {
  private PunchDetailActivity target;

  @UiThread
  public PunchDetailActivity_ViewBinding(PunchDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchDetailActivity_ViewBinding(PunchDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: an id missing from the layout, or a view of another type, fails
    // here at binding rather than later as a null field.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.customViewpager = Utils.findRequiredViewAsType(source, R.id.custom_viewpager, "field 'customViewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.tabs = null;
    target.customViewpager = null;
  }
}
