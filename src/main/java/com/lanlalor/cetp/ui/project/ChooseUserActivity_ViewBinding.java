/*
 * Looks up ChooseUserActivity's title bar, search box and list views under a root view and assigns
 * them to its fields; unbind nulls them again. A missing id or mismatched view type fails during
 * binding, and the error names the field.
 */
package com.lanlalor.cetp.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.ClearEditText;
import com.zj.view.TitleView;

public class ChooseUserActivity_ViewBinding implements Unbinder {
  private ChooseUserActivity target;

  @UiThread
  public ChooseUserActivity_ViewBinding(ChooseUserActivity target) {
    // With no root given, the window's decor view is used so the full activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseUserActivity_ViewBinding(ChooseUserActivity target, View source) {
    this.target = target;

    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", ClearEditText.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseUserActivity target = this.target;
    // The target is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.searchEdit = null;
    target.mRecyclerview = null;
  }
}
