/*
 * Binds ForwardTaskActivity's title bar, labels and forward button by id, and routes the button's
 * clicks to onViewClicked through a DebouncingOnClickListener. The button view is kept in
 * view2131230882, so unbind can remove its click listener as well as null the fields. The
 * one-argument constructor searches the activity's decor view, so the layout must be set first.
 */
package com.lanlalor.cetp.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

public class ForwardTaskActivity_ViewBinding implements Unbinder {
  private ForwardTaskActivity target;

  /**
   * Holds the forward button so unbind can detach its click listener.
   */
  private View view2131230882;

  @UiThread
  public ForwardTaskActivity_ViewBinding(ForwardTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardTaskActivity_ViewBinding(final ForwardTaskActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.userTimeTv = Utils.findRequiredViewAsType(source, R.id.user_time_tv, "field 'userTimeTv'", TextView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'projectNameTv'", TextView.class);
    target.taskDescTv = Utils.findRequiredViewAsType(source, R.id.task_desc_tv, "field 'taskDescTv'", TextView.class);
    target.finishDateTv = Utils.findRequiredViewAsType(source, R.id.finish_date_tv, "field 'finishDateTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // The button is looked up once as a plain View and then cast to Button, so the field and the
    // listener share one instance.
    view = Utils.findRequiredView(source, R.id.forward_task_btn, "field 'forwardTaskBtn' and method 'onViewClicked'");
    target.forwardTaskBtn = Utils.castView(view, R.id.forward_task_btn, "field 'forwardTaskBtn'", Button.class);
    view2131230882 = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending, so a quick double tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.userTimeTv = null;
    target.projectNameTv = null;
    target.taskDescTv = null;
    target.finishDateTv = null;
    target.contentTv = null;
    target.forwardTaskBtn = null;

    // Removing the listener drops its reference to the activity, which the constructor captured as
    // the final target.
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
  }
}
