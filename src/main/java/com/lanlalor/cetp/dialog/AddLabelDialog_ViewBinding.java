/*
 * Connects AddLabelDialog's annotated view fields to the views in its layout, and clears them
 * again on unbind. The one-argument constructor searches the dialog's window decor view, so the
 * content view must already be set, as onCreate does before ButterKnife.bind. Each lookup throws
 * an exception naming the field if the id is missing or the view has another type.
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

public class AddLabelDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private AddLabelDialog target;

  @UiThread
  public AddLabelDialog_ViewBinding(AddLabelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLabelDialog_ViewBinding(AddLabelDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.siteMarkTv = Utils.findRequiredViewAsType(source, R.id.site_mark_tv, "field 'siteMarkTv'", TextView.class);
    target.siteNameEdit = Utils.findRequiredViewAsType(source, R.id.site_name_edit, "field 'siteNameEdit'", EditText.class);
    target.rfidMarkTv = Utils.findRequiredViewAsType(source, R.id.rfid_mark_tv, "field 'rfidMarkTv'", TextView.class);
    target.rfidNameTv = Utils.findRequiredViewAsType(source, R.id.rfid_name_tv, "field 'rfidNameTv'", TextView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLabelDialog target = this.target;
    // A second unbind throws instead of silently doing nothing. Clearing target before nulling the
    // fields is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.siteMarkTv = null;
    target.siteNameEdit = null;
    target.rfidMarkTv = null;
    target.rfidNameTv = null;
    target.submitTv = null;
    target.contentLl = null;
    target.rootRl = null;
  }
}
