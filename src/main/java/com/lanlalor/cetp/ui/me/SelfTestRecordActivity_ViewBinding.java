/*
 * Fills SelfTestRecordActivity's four view fields from the layout and routes clicks on the search
 * button to onViewClicked. unbind reverses this by clearing the fields and removing the click
 * listener.
 */
package com.lanlalor.cetp.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

public class SelfTestRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private SelfTestRecordActivity target;

  /**
   * Holds the search button so unbind can remove its click listener.
   */
  private View view2131231067;

  @UiThread
  public SelfTestRecordActivity_ViewBinding(SelfTestRecordActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfTestRecordActivity_ViewBinding(final SelfTestRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", ClearEditText.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    view2131231067 = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // start two searches.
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
    SelfTestRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.searchEdit = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;

    view2131231067.setOnClickListener(null);
    view2131231067 = null;
  }
}
