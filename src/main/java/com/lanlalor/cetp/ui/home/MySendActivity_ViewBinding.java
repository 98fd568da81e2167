package com.lanlalor.cetp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.view.PtrHTFrameLayout;
import com.zj.view.TitleView;

/**
 * Binds MySendActivity's title view, RecyclerView and pull-to-refresh frame. Binding throws if any
 * id is absent or holds another type.
 */
public class MySendActivity_ViewBinding implements Unbinder {
  private MySendActivity target;

  @UiThread
  public MySendActivity_ViewBinding(MySendActivity target) {
    // Looks up views under the decor view, so it must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySendActivity_ViewBinding(MySendActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.recyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.recycler_view_frame, "field 'recyclerViewFrame'", PtrHTFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw.
    MySendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.mRecyclerview = null;
    target.recyclerViewFrame = null;
  }
}
