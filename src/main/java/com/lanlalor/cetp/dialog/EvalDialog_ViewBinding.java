/*
 * Binds the five views of an EvalDialog by id and clears them again. Either constructor fills the
 * dialog's fields at once, and unbind later nulls them; unbind can run only once per binding.
 */
package com.lanlalor.cetp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class EvalDialog_ViewBinding implements Unbinder {
  private EvalDialog target;

  @UiThread
  public EvalDialog_ViewBinding(EvalDialog target) {
    // Views are looked up under the window's decor view, so the dialog's content must already be
    // set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvalDialog_ViewBinding(EvalDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or if the view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvalDialog target = this.target;
    // Nulling target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.radioGroup = null;
    target.confirmTv = null;
    target.contentLl = null;
    target.rootRl = null;
  }
}
