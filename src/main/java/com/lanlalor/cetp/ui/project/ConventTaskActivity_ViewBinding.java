/*
 * Fills ConventTaskActivity's fields from the layout and keeps the three clickable views in its
 * own fields. This lets unbind both null the activity's fields and remove their listeners.
 * onViewClicked receives the clicked view, so the activity branches on its id. The one-argument
 * constructor roots the lookup at the decor view and therefore needs the content view set first.
 * Unbind works once; a second call throws.
 */
package com.lanlalor.cetp.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

/**
 * Binds ten views and sends clicks on the cycle picker, the add-contact field and the submit
 * button to onViewClicked.
 */
public class ConventTaskActivity_ViewBinding implements Unbinder {
  private ConventTaskActivity target;

  /**
   * Held only so unbind can detach its listener. The cycle picker and the submit button have no
   * field on the activity, only the click route.
   */
  private View goChooseCycleTvView;

  private View addContactTvView;

  private View submitBtnView;

  @UiThread
  public ConventTaskActivity_ViewBinding(ConventTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConventTaskActivity_ViewBinding(final ConventTaskActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It is first found untyped, then cast when it also backs an
    // activity field.
    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.taskTitleEdit = Utils.findRequiredViewAsType(source, R.id.task_title_edit, "field 'taskTitleEdit'", EditText.class);
    target.taskDescEdit = Utils.findRequiredViewAsType(source, R.id.task_desc_edit, "field 'taskDescEdit'", EditText.class);
    target.taskDescNumTv = Utils.findRequiredViewAsType(source, R.id.task_desc_num_tv, "field 'taskDescNumTv'", TextView.class);
    target.cycleTv = Utils.findRequiredViewAsType(source, R.id.cycle_tv, "field 'cycleTv'", TextView.class);
    target.zulinTv = Utils.findRequiredViewAsType(source, R.id.zulin_tv, "field 'zulinTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
    target.contactPhoneTv = Utils.findRequiredViewAsType(source, R.id.contact_phone_tv, "field 'contactPhoneTv'", TextView.class);
    // The description names both the field and the method; ButterKnife uses it in the exception it
    // throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.add_contact_tv, "field 'addContactTv' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.addContactTv = Utils.castView(view, R.id.add_contact_tv, "field 'addContactTv'", TextView.class);
    addContactTvView = view;
    // ButterKnife's DebouncingOnClickListener uses one enabled flag shared by all such listeners
    // and re-enables it with a posted runnable. A second tap before that runnable runs, for
    // example a double tap on submit, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addContactPhoneTv = Utils.findRequiredViewAsType(source, R.id.add_contact_phone_tv, "field 'addContactPhoneTv'", EditText.class);
    // No activity field for this view, only the click route to onViewClicked.
    view = Utils.findRequiredView(source, R.id.go_choose_cycle_tv, "method 'onViewClicked'");
    goChooseCycleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    submitBtnView = view;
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
    ConventTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.taskTitleEdit = null;
    target.taskDescEdit = null;
    target.taskDescNumTv = null;
    target.cycleTv = null;
    target.zulinTv = null;
    target.contactTv = null;
    target.contactPhoneTv = null;
    target.addContactTv = null;
    target.addContactPhoneTv = null;

    // Clearing the listeners matters because each anonymous listener holds the activity through
    // its captured target; without this, the views would keep it reachable after unbind.
    goChooseCycleTvView.setOnClickListener(null);
    goChooseCycleTvView = null;
    addContactTvView.setOnClickListener(null);
    addContactTvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
