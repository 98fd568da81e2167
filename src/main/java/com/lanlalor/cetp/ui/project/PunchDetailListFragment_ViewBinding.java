/*
 * Connects a PunchDetailListFragment to its inflated layout. The constructor finds four views in
 * the given root by id and stores them in the fragment's fields, and unbind() clears those fields
 * again. The constructor must run after the layout is inflated, and unbind() may be called only
 * once per binding.
 */
package com.lanlalor.cetp.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.view.PtrHTFrameLayout;

public class PunchDetailListFragment_ViewBinding implements Unbinder {
  private PunchDetailListFragment target;

  @UiThread
  public PunchDetailListFragment_ViewBinding(PunchDetailListFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view has
    // another type, so a layout change fails here rather than later.
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchDetailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.emptyLl = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
  }
}
