/*
 * Attaches the image page's picture container, info row, two labels and photo grid to views found
 * by id in the fragment's layout, and detaches them on unbind. The fragment keeps the returned
 * Unbinder and calls unbind in onDestroyView.
 */
package com.lanlalor.cetp.ui.project;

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

public class PunchDetailImgFragment_ViewBinding implements Unbinder {
  private PunchDetailImgFragment target;

  @UiThread
  public PunchDetailImgFragment_ViewBinding(PunchDetailImgFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a layout that lacks any of these ids, or uses a different view
    // type for one, fails as soon as the view is bound.
    target.tagImgRl = Utils.findRequiredViewAsType(source, R.id.tag_img_rl, "field 'tagImgRl'", RelativeLayout.class);
    target.infoLl = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'infoLl'", LinearLayout.class);
    target.partNumTv = Utils.findRequiredViewAsType(source, R.id.part_num_tv, "field 'partNumTv'", TextView.class);
    target.partCountTv = Utils.findRequiredViewAsType(source, R.id.part_count_tv, "field 'partCountTv'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchDetailImgFragment target = this.target;
    // unbind works only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagImgRl = null;
    target.infoLl = null;
    target.partNumTv = null;
    target.partCountTv = null;
    target.mRecyclerview = null;
  }
}
