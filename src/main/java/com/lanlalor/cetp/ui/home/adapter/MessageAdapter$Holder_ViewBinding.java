/*
 * Looks up the seven views of a message row by id and stores them in the fields of a
 * MessageAdapter.Holder, then clears them again on unbind. The constructor does all the lookups at
 * once when the holder is created. unbind can run only once, because it drops its reference to the
 * holder before clearing the fields and refuses a second call.
 */
package com.lanlalor.cetp.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class MessageAdapter$Holder_ViewBinding implements Unbinder {
  private MessageAdapter.Holder target;

  @UiThread
  public MessageAdapter$Holder_ViewBinding(MessageAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing from the row
    // or the view found has another type.
    target.chooseImg = Utils.findRequiredViewAsType(source, R.id.choose_img, "field 'chooseImg'", ImageView.class);
    target.messageImgRl = Utils.findRequiredViewAsType(source, R.id.message_img_rl, "field 'messageImgRl'", RelativeLayout.class);
    target.messageImgTv = Utils.findRequiredViewAsType(source, R.id.message_img_tv, "field 'messageImgTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.Holder target = this.target;
    // A second unbind finds the reference already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseImg = null;
    target.messageImgRl = null;
    target.messageImgTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.dateTv = null;
    target.line = null;
  }
}
