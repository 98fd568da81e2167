/*
 * Wires ChooseCycleActivity's title bar, prompt text, grid and confirm button to their views and
 * routes confirm clicks to onViewClicked. Unbind nulls the fields and removes the click listener
 * from the button view this binding kept.
 */
package com.lanlalor.cetp.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

public class ChooseCycleActivity_ViewBinding implements Unbinder {
  private ChooseCycleActivity target;

  /**
   * Kept here so unbind can remove the click listener after the target's field is cleared.
   */
  private View confirmBtnView;

  @UiThread
  public ChooseCycleActivity_ViewBinding(ChooseCycleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCycleActivity_ViewBinding(final ChooseCycleActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'promptTv'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    // Fetched as a plain View first because the same view serves both the field cast below and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    // The debouncing listener ignores repeated clicks that arrive before the first one has been
    // processed, so a quick double tap does not confirm twice.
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
    ChooseCycleActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.promptTv = null;
    target.mRecyclerview = null;
    target.confirmBtn = null;

    // Detaching the listener stops the button from keeping the anonymous listener, and through it
    // the activity, reachable.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
