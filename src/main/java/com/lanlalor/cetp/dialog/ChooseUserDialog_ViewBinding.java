/*
 * Connects ChooseUserDialog's RecyclerView, confirm button and layouts to the views with matching
 * ids, and clears them on unbind. The default constructor searches the window decor view, so the
 * layout must already be set. A missing id or wrong view type throws an exception naming the
 * field.
 */
package com.lanlalor.cetp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class ChooseUserDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the only record that the fields were cleared.
   */
  private ChooseUserDialog target;

  @UiThread
  public ChooseUserDialog_ViewBinding(ChooseUserDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseUserDialog_ViewBinding(ChooseUserDialog target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseUserDialog target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.confirmTv = null;
    target.contentLl = null;
    target.rootRl = null;
  }
}
