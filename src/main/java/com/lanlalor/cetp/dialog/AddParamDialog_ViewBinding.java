/*
 * Connects AddParamDialog's two edit fields, submit button and layouts to the views with matching
 * ids, and clears them on unbind. The default constructor searches the window decor view, so
 * setContentView must run first. A missing id or wrong view type throws an exception naming the
 * field.
 */
package com.lanlalor.cetp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class AddParamDialog_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run, which marks the binding as cleared.
   */
  private AddParamDialog target;

  @UiThread
  public AddParamDialog_ViewBinding(AddParamDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddParamDialog_ViewBinding(AddParamDialog target, View source) {
    this.target = target;

    target.typeEdit = Utils.findRequiredViewAsType(source, R.id.type_edit, "field 'typeEdit'", EditText.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddParamDialog target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeEdit = null;
    target.contentEdit = null;
    target.submitTv = null;
    target.contentLl = null;
    target.rootRl = null;
  }
}
