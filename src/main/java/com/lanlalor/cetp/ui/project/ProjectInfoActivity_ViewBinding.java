/*
 * Binds ProjectInfoActivity's eight view fields to the views under a root. Clicks on the address,
 * safety contact name and submit views go to onViewClicked with the clicked view, so its switch
 * can tell them apart. unbind sets the fields to null and removes the three listeners, and a
 * second call throws IllegalStateException.
 */
package com.lanlalor.cetp.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

public class ProjectInfoActivity_ViewBinding implements Unbinder {
  private ProjectInfoActivity target;

  private View view2131231117;

  private View view2131231000;

  private View view2131230982;

  @UiThread
  public ProjectInfoActivity_ViewBinding(ProjectInfoActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectInfoActivity_ViewBinding(final ProjectInfoActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.projectNameEdit = Utils.findRequiredViewAsType(source, R.id.project_name_edit, "field 'projectNameEdit'", EditText.class);
    // The view is looked up once, kept for its listener and cast separately for the field. The
    // cast fails if the view is not a TextView.
    view2131231000 = Utils.findRequiredView(source, R.id.project_address_tv, "field 'projectAddressTv' and method 'onViewClicked'");
    target.projectAddressTv = Utils.castView(view2131231000, R.id.project_address_tv, "field 'projectAddressTv'", TextView.class);
    // Debounced, so quick repeated taps on the address view do not start several choosers.
    view2131231000.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactNameEdit = Utils.findRequiredViewAsType(source, R.id.contact_name_edit, "field 'contactNameEdit'", EditText.class);
    target.contactPhoneEdit = Utils.findRequiredViewAsType(source, R.id.contact_phone_edit, "field 'contactPhoneEdit'", EditText.class);
    view2131230982 = Utils.findRequiredView(source, R.id.oversight_name_tv, "field 'oversightNameTv' and method 'onViewClicked'");
    target.oversightNameTv = Utils.castView(view2131230982, R.id.oversight_name_tv, "field 'oversightNameTv'", TextView.class);
    // Same debounced routing for the safety contact name view.
    view2131230982.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oversightPhoneTv = Utils.findRequiredViewAsType(source, R.id.oversight_phone_tv, "field 'oversightPhoneTv'", EditText.class);
    view2131231117 = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view2131231117, R.id.submit_btn, "field 'submitBtn'", Button.class);
    // Submit clicks are debounced too, so a quick double tap does not send the request twice.
    view2131231117.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ProjectInfoActivity target = this.target;
    // Guards against a second unbind, since target is nulled next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.projectNameEdit = null;
    target.projectAddressTv = null;
    target.contactNameEdit = null;
    target.contactPhoneEdit = null;
    target.oversightNameTv = null;
    target.oversightPhoneTv = null;
    target.submitBtn = null;

    // Each listener captured target, so it is removed before the view reference is dropped, and
    // the views no longer reach the activity.
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
  }
}
