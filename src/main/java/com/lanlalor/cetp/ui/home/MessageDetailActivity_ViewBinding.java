/*
 * Looks up MessageDetailActivity's title bar and its three text views by id in a root view, stores
 * them in the activity's fields, and nulls them again on unbind. Without a given root, the
 * window's decor view is searched, so the layout must already be set.
 */
package com.lanlalor.cetp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.msgTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'msgTitleTv'", TextView.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.sender_tv, "field 'senderTv'", TextView.class);
    target.msgContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'msgContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws, so each binder is unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.msgTitleTv = null;
    target.senderTv = null;
    target.msgContentTv = null;
  }
}
