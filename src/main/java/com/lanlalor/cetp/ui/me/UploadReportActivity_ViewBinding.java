/*
 * Must be built after setContentView, because the one-argument constructor starts its lookup at
 * the window's decor view. Unbind works only once: it clears its target reference first, so a
 * second call throws IllegalStateException.
 */
package com.lanlalor.cetp.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

/**
 * Binds the title view and the picture grid of UploadReportActivity, and clears them on unbind.
 */
public class UploadReportActivity_ViewBinding implements Unbinder {
  private UploadReportActivity target;

  @UiThread
  public UploadReportActivity_ViewBinding(UploadReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadReportActivity_ViewBinding(UploadReportActivity target, View source) {
    this.target = target;

    // ButterKnife throws here if either id is missing from the layout or the view found is not of
    // the requested type.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.mRecyclerview = null;
  }
}
