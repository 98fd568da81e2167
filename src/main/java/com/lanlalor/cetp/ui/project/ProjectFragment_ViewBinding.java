/*
 * Binds ProjectFragment's view fields to the views found under a given root and routes clicks on
 * search_tv to onViewClicked. The constructor looks up each required view and sets a debouncing
 * listener on the search view. unbind clears the fields and that listener, and it throws
 * IllegalStateException if called a second time.
 */
package com.lanlalor.cetp.ui.project;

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
import com.zj.view.TitleView;

public class ProjectFragment_ViewBinding implements Unbinder {
  private ProjectFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131231067;

  @UiThread
  public ProjectFragment_ViewBinding(final ProjectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type, and the quoted text
    // names the field in that error.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", ClearEditText.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
    view2131231067 = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores clicks that come in quick succession.
    view2131231067.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ProjectFragment target = this.target;
    // target is nulled below, so this catches a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.searchEdit = null;
    target.emptyLl = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;

    // Removing the listener drops the view's path back to the fragment through the captured
    // target.
    view2131231067.setOnClickListener(null);
    view2131231067 = null;
  }
}
