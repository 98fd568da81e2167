/*
 * Connects HomeFragment to its inflated layout. The constructor looks up six views by id and
 * stores them in the fragment's bound fields, then gives five more views a debouncing click
 * listener that forwards each click to onViewClicked. unbind reverses this by clearing the
 * fragment fields and detaching those five listeners, and it may run only once for each binding.
 */
package com.lanlalor.cetp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.BannerLayout;
import com.zj.view.TitleView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * The five view fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131231006;

  private View view2131231028;

  private View view2131230834;

  private View view2131230756;

  private View view2131231162;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the layout lacks the id or the view has another type; the quoted text
    // names the field in that error.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.swiperefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh_layout, "field 'swiperefreshLayout'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
    target.anjianLl = Utils.findRequiredViewAsType(source, R.id.anjian_ll, "field 'anjianLl'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.project_tv, "method 'onViewClicked'");
    view2131231006 = view;
    // The debouncing listener drops clicks that come while another click is still being handled,
    // so rapid repeats reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_tv, "method 'onViewClicked'");
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_tv, "method 'onViewClicked'");
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_tv, "method 'onViewClicked'");
    view2131230756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_top_img, "method 'onViewClicked'");
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.swiperefreshLayout = null;
    target.banner = null;
    target.anjianLl = null;
    target.mRecyclerview = null;
    target.nestedScrollView = null;

    // Removing the listeners drops their hold on the fragment, so a view that outlives the binding
    // (the fragment caches its root view) no longer calls onViewClicked.
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230756.setOnClickListener(null);
    view2131230756 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
  }
}
