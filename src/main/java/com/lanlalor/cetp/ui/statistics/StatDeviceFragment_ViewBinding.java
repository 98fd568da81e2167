/*
 * Looks up four views under the given source view and stores them on the fragment. A debounced
 * listener on the search button calls the fragment's no-argument onViewClicked. Unbind nulls the
 * four fields, removes that listener and can run only once; a second call throws
 * IllegalStateException.
 */
package com.lanlalor.cetp.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.view.ClearEditText;

/**
 * Sets the fragment's four bound fields and sends search button clicks to onViewClicked.
 */
public class StatDeviceFragment_ViewBinding implements Unbinder {
  private StatDeviceFragment target;

  /**
   * Held only so unbind can detach its listener; the fragment has no field for the search button.
   */
  private View searchBtnView;

  @UiThread
  public StatDeviceFragment_ViewBinding(final StatDeviceFragment target, View source) {
    this.target = target;

    View view;
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", ClearEditText.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onViewClicked'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so it cannot tell which view was tapped; only the search
        // button routes here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
    target.emptyLl = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the button
    // no longer keeps it reachable after unbind.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
