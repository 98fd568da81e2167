/*
 * Connects a LabelInfoDialog's fields to views found under a source view and routes taps on the
 * edit, unbind and delete views to its onViewClicked. The three clickable views are also kept here
 * so that unbind can detach their listeners after clearing the dialog's fields.
 */
package com.lanlalor.cetp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class LabelInfoDialog_ViewBinding implements Unbinder {
  private LabelInfoDialog target;

  /**
   * Held so that unbind can remove the listener from each clickable view.
   */
  private View editTvView;

  private View unBindingTvView;

  private View delTvView;

  @UiThread
  public LabelInfoDialog_ViewBinding(LabelInfoDialog target) {
    // The window's decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelInfoDialog_ViewBinding(final LabelInfoDialog target, View source) {
    this.target = target;

    target.siteMarkTv = Utils.findRequiredViewAsType(source, R.id.site_mark_tv, "field 'siteMarkTv'", TextView.class);
    target.siteNameTv = Utils.findRequiredViewAsType(source, R.id.site_name_tv, "field 'siteNameTv'", TextView.class);
    target.rfidMarkTv = Utils.findRequiredViewAsType(source, R.id.rfid_mark_tv, "field 'rfidMarkTv'", TextView.class);
    target.rfidNameTv = Utils.findRequiredViewAsType(source, R.id.rfid_name_tv, "field 'rfidNameTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onViewClicked'");
    target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
    editTvView = view;
    // DebouncingOnClickListener ignores a tap that arrives before its reset, posted after the
    // previous tap, has run. The tapped view is passed on so that onViewClicked can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view is cast into the field and then given the listener, so a wrong type throws
    // before any listener is set.
    view = Utils.findRequiredView(source, R.id.un_binding_tv, "field 'unBindingTv' and method 'onViewClicked'");
    target.unBindingTv = Utils.castView(view, R.id.un_binding_tv, "field 'unBindingTv'", TextView.class);
    unBindingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_tv, "field 'delTv' and method 'onViewClicked'");
    target.delTv = Utils.castView(view, R.id.del_tv, "field 'delTv'", TextView.class);
    delTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelInfoDialog target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siteMarkTv = null;
    target.siteNameTv = null;
    target.rfidMarkTv = null;
    target.rfidNameTv = null;
    target.editTv = null;
    target.unBindingTv = null;
    target.delTv = null;
    target.contentLl = null;
    target.rootRl = null;

    // Removing the listeners ends each view's link back to the dialog through the target captured
    // by the anonymous listeners.
    editTvView.setOnClickListener(null);
    editTvView = null;
    unBindingTvView.setOnClickListener(null);
    unBindingTvView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
  }
}
