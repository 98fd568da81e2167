/*
 * Connects ChooseDialog's title, RecyclerView, confirm button and layouts to the views with
 * matching ids, and clears them on unbind. The default constructor looks inside the window decor
 * view, which has content only after setContentView. A missing or mistyped view throws an
 * exception that names the field.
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

public class ChooseDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and later calls use that null to detect the cleared state.
   */
  private ChooseDialog target;

  @UiThread
  public ChooseDialog_ViewBinding(ChooseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDialog_ViewBinding(ChooseDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDialog target = this.target;
    // A repeated unbind fails loudly rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mRecyclerview = null;
    target.confirmTv = null;
    target.contentLl = null;
    target.rootRl = null;
  }
}
