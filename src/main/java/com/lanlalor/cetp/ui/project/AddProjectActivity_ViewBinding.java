/*
 * Connects AddProjectActivity's annotated fields to the views of its layout and routes clicks on
 * the address, oversight-name and submit views to onViewClicked. The constructor looks up each
 * view by id, failing at once if it is missing or of the wrong class, and keeps the three
 * clickable views so unbind can detach their listeners later. unbind clears every field and
 * listener and may run only once; a second call throws.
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
import com.lanlalor.cetp.view.StepView;
import com.zj.view.TitleView;

public class AddProjectActivity_ViewBinding implements Unbinder {
  private AddProjectActivity target;

  private View projectAddressClickView;
  private View oversightNameClickView;
  private View submitBtnClickView;

  @UiThread
  public AddProjectActivity_ViewBinding(AddProjectActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProjectActivity_ViewBinding(final AddProjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // description is what that error names.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.projectNameEdit = Utils.findRequiredViewAsType(source, R.id.project_name_edit, "field 'projectNameEdit'", EditText.class);
    // A view that is both bound to a field and clicked is found once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.project_address_tv, "field 'projectAddressTv' and method 'onViewClicked'");
    target.projectAddressTv = Utils.castView(view, R.id.project_address_tv, "field 'projectAddressTv'", TextView.class);
    projectAddressClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks before calling doClick,
    // which limits double submits from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactNameEdit = Utils.findRequiredViewAsType(source, R.id.contact_name_edit, "field 'contactNameEdit'", EditText.class);
    target.contactPhoneEdit = Utils.findRequiredViewAsType(source, R.id.contact_phone_edit, "field 'contactPhoneEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.oversight_name_tv, "field 'oversightNameTv' and method 'onViewClicked'");
    target.oversightNameTv = Utils.castView(view, R.id.oversight_name_tv, "field 'oversightNameTv'", TextView.class);
    oversightNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oversightPhoneTv = Utils.findRequiredViewAsType(source, R.id.oversight_phone_tv, "field 'oversightPhoneTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnClickView = view;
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
    AddProjectActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail fast instead of nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.stepView = null;
    target.projectNameEdit = null;
    target.projectAddressTv = null;
    target.contactNameEdit = null;
    target.contactPhoneEdit = null;
    target.oversightNameTv = null;
    target.oversightPhoneTv = null;
    target.submitBtn = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    projectAddressClickView.setOnClickListener(null);
    projectAddressClickView = null;
    oversightNameClickView.setOnClickListener(null);
    oversightNameClickView = null;
    submitBtnClickView.setOnClickListener(null);
    submitBtnClickView = null;
  }
}
