/*
 * Binds a TempTaskActivity's form views and routes clicks on the date field, the add-contact field
 * and the submit button to its onViewClicked. Each of those three views is also kept in its own
 * field, view95c, view496 and view9cc, so unbind can detach its listener. unbind then sets every
 * bound field and every kept view to null. The one-argument constructor uses the window's decor
 * view as the root, so setContentView must have run first.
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

public class TempTaskActivity_ViewBinding implements Unbinder {
  private TempTaskActivity target;

  private View view95c;

  private View view496;

  private View view9cc;

  @UiThread
  public TempTaskActivity_ViewBinding(TempTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempTaskActivity_ViewBinding(final TempTaskActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. Each view is looked up once, cast into the activity's field,
    // kept for unbind, and then given a listener.
    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.taskTitleEdit = Utils.findRequiredViewAsType(source, R.id.task_title_edit, "field 'taskTitleEdit'", EditText.class);
    target.taskDescEdit = Utils.findRequiredViewAsType(source, R.id.task_desc_edit, "field 'taskDescEdit'", EditText.class);
    target.taskDescNumTv = Utils.findRequiredViewAsType(source, R.id.task_desc_num_tv, "field 'taskDescNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finish_date_tv, "field 'finishDateTv' and method 'onViewClicked'");
    target.finishDateTv = Utils.castView(view, R.id.finish_date_tv, "field 'finishDateTv'", TextView.class);
    view95c = view;
    // DebouncingOnClickListener drops a click that comes right after another one. A quick double
    // tap on these views therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zulinTv = Utils.findRequiredViewAsType(source, R.id.zulin_tv, "field 'zulinTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
    target.contactPhoneTv = Utils.findRequiredViewAsType(source, R.id.contact_phone_tv, "field 'contactPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_contact_tv, "field 'addContactTv' and method 'onViewClicked'");
    target.addContactTv = Utils.castView(view, R.id.add_contact_tv, "field 'addContactTv'", TextView.class);
    view496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other contact fields, this one is an EditText, so a phone number can be typed by
    // hand as well as filled from the dialog.
    target.addContactPhoneTv = Utils.findRequiredViewAsType(source, R.id.add_contact_phone_tv, "field 'addContactPhoneTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view9cc = view;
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
    TempTaskActivity target = this.target;
    // Stops a second unbind, which would otherwise call setOnClickListener on the kept views after
    // they were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.taskTitleEdit = null;
    target.taskDescEdit = null;
    target.taskDescNumTv = null;
    target.finishDateTv = null;
    target.zulinTv = null;
    target.contactTv = null;
    target.contactPhoneTv = null;
    target.addContactTv = null;
    target.addContactPhoneTv = null;
    target.submitBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer hold this
    // binding or, through it, the activity.
    view95c.setOnClickListener(null);
    view95c = null;
    view496.setOnClickListener(null);
    view496 = null;
    view9cc.setOnClickListener(null);
    view9cc = null;
  }
}
