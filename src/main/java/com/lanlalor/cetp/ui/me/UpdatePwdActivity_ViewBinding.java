/*
 * Fills UpdatePwdActivity's title bar and three password fields from the layout, and clears them
 * again on unbind. Unlike the record screen's binding, it attaches no click handlers.
 */
package com.lanlalor.cetp.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target, View source) {
    this.target = target;

    // Each view is required; a missing id or a wrong type throws, naming the field in the message.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.oldPwdEdit = Utils.findRequiredViewAsType(source, R.id.old_pwd_edit, "field 'oldPwdEdit'", ClearEditText.class);
    target.newPwdEdit = Utils.findRequiredViewAsType(source, R.id.new_pwd_edit, "field 'newPwdEdit'", ClearEditText.class);
    target.confirmNewPwdEdit = Utils.findRequiredViewAsType(source, R.id.confirm_new_pwd_edit, "field 'confirmNewPwdEdit'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // target is null only after an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.oldPwdEdit = null;
    target.newPwdEdit = null;
    target.confirmNewPwdEdit = null;
  }
}
