/*
 * Connects the widgets of the device fill-in screen to fields of FillInDeviceActivity, and sends
 * seven clickable views to its single onViewClicked(View) handler. The two-argument constructor
 * does all lookups against a root view. The one-argument form uses the activity's window decor
 * view as that root. unbind() reverses every assignment and detaches each click listener, and it
 * may run only once per instance. The seven click views are kept in private fields, because three
 * of them (search, add, confirm) have no field on the activity through which unbind() could reach
 * them.
 */
package com.lanlalor.cetp.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

/**
 * Holds the activity until unbind(); a null target is how a second unbind() call is detected.
 */
public class FillInDeviceActivity_ViewBinding implements Unbinder {
  private FillInDeviceActivity target;

  /**
   * Each of these fields keeps the view whose click listener was installed, so unbind() can remove
   * that listener later.
   */
  private View zulinTvView;
  private View typeTvView;
  private View jiegouTvView;
  private View chooseDateTvView;
  private View recordNoSearchTvView;
  private View addTvView;
  private View confirmTvView;

  @UiThread
  public FillInDeviceActivity_ViewBinding(FillInDeviceActivity target) {
    // Looks up views from the whole window, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillInDeviceActivity_ViewBinding(final FillInDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout, so any missing widget
    // fails at bind time and not at first use.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.siteNoEdit = Utils.findRequiredViewAsType(source, R.id.site_no_edit, "field 'siteNoEdit'", EditText.class);
    // The view is fetched once and then cast, so the same instance is both stored on the activity
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.zulin_tv, "field 'zulinTv' and method 'onViewClicked'");
    target.zulinTv = Utils.castView(view, R.id.zulin_tv, "field 'zulinTv'", TextView.class);
    zulinTvView = view;
    // DebouncingOnClickListener drops a rapid repeat click, and it forwards the clicked view so
    // onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chuzuNameEdit = Utils.findRequiredViewAsType(source, R.id.chuzu_name_edit, "field 'chuzuNameEdit'", EditText.class);
    target.chuzuPhoneEdit = Utils.findRequiredViewAsType(source, R.id.chuzu_phone_edit, "field 'chuzuPhoneEdit'", EditText.class);
    target.recordNoEdit = Utils.findRequiredViewAsType(source, R.id.record_no_edit, "field 'recordNoEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv' and method 'onViewClicked'");
    target.typeTv = Utils.castView(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    typeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiegou_tv, "field 'jiegouTv' and method 'onViewClicked'");
    target.jiegouTv = Utils.castView(view, R.id.jiegou_tv, "field 'jiegouTv'", TextView.class);
    jiegouTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guigeEdit = Utils.findRequiredViewAsType(source, R.id.guige_edit, "field 'guigeEdit'", EditText.class);
    target.chanquanEdit = Utils.findRequiredViewAsType(source, R.id.chanquan_edit, "field 'chanquanEdit'", EditText.class);
    target.zhizaoEdit = Utils.findRequiredViewAsType(source, R.id.zhizao_edit, "field 'zhizaoEdit'", EditText.class);
    target.chuchangEdit = Utils.findRequiredViewAsType(source, R.id.chuchang_edit, "field 'chuchangEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.choose_date_tv, "field 'chooseDateTv' and method 'onViewClicked'");
    target.chooseDateTv = Utils.castView(view, R.id.choose_date_tv, "field 'chooseDateTv'", TextView.class);
    chooseDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.anzhuangEdit = Utils.findRequiredViewAsType(source, R.id.anzhuang_edit, "field 'anzhuangEdit'", EditText.class);
    target.customParamLl = Utils.findRequiredViewAsType(source, R.id.custom_param_ll, "field 'customParamLl'", LinearLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.m_scrollview, "field 'mScrollview'", ScrollView.class);
    // This view only receives the listener and is never stored on the activity, so the private
    // field is the only reference unbind() can use.
    view = Utils.findRequiredView(source, R.id.record_no_search_tv, "method 'onViewClicked'");
    recordNoSearchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onViewClicked'");
    addTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FillInDeviceActivity target = this.target;
    // A second call would otherwise clear already-null fields and dereference the nulled private
    // view fields, so it fails early instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the bindings count as released even if a later step throws.
    this.target = null;

    target.myTitleview = null;
    target.siteNoEdit = null;
    target.zulinTv = null;
    target.chuzuNameEdit = null;
    target.chuzuPhoneEdit = null;
    target.recordNoEdit = null;
    target.typeTv = null;
    target.jiegouTv = null;
    target.guigeEdit = null;
    target.chanquanEdit = null;
    target.zhizaoEdit = null;
    target.chuchangEdit = null;
    target.chooseDateTv = null;
    target.anzhuangEdit = null;
    target.customParamLl = null;
    target.mScrollview = null;

    // Each listener is removed before its reference is dropped, so a clicked view can no longer
    // call into a finished activity.
    zulinTvView.setOnClickListener(null);
    zulinTvView = null;
    typeTvView.setOnClickListener(null);
    typeTvView = null;
    jiegouTvView.setOnClickListener(null);
    jiegouTvView = null;
    chooseDateTvView.setOnClickListener(null);
    chooseDateTvView = null;
    recordNoSearchTvView.setOnClickListener(null);
    recordNoSearchTvView = null;
    addTvView.setOnClickListener(null);
    addTvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
