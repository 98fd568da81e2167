/*
 * Binds LoginActivity's name field, password field and eye icon by id, and routes login button
 * clicks to onViewClicked through a DebouncingOnClickListener. The login button has no field of
 * its own, so only view2131230935 keeps it for unbind to detach the listener. The one-argument
 * constructor searches the decor view, so the layout must already be set.
 */
package com.lanlalor.cetp.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131230935;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", ClearEditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", ClearEditText.class);
    target.eyeImg = Utils.findRequiredViewAsType(source, R.id.eye_img, "field 'eyeImg'", ImageView.class);
    // Looked up as a plain View, because only its click is bound and not a field.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    view2131230935 = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEdit = null;
    target.pwdEdit = null;
    target.eyeImg = null;

    // Detaching the listener drops the captured activity reference along with the cleared fields.
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
  }
}
