/*
 * Connects MineActivity to its layout. The constructor looks up each view by id and throws if a
 * view is missing or has the wrong type. It then fills the activity's fields and installs
 * debounced click listeners that all forward to the single onViewClicked(View). unbind reverses
 * this once, clearing both the fields and the listeners; a second call throws.
 */
package com.lanlalor.cetp.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

/**
 * Binds MineActivity's five view fields and routes ten clickable views to onViewClicked. It keeps
 * each clickable view so unbind can detach its listener.
 */
public class MineActivity_ViewBinding implements Unbinder {
  /**
   * target becomes null after unbind, which also marks the binding as already cleared.
   */
  private MineActivity target;

  /**
   * Kept only so unbind can remove the listeners. Only the first two of these views are also
   * fields of the activity.
   */
  private View menuHeadImgView;
  private View menuNameTvView;
  private View messageLlView;
  private View statLlView;
  private View recordLlView;
  private View updatePwdLlView;
  private View feedbackLlView;
  private View appUpdateLlView;
  private View aboutLlView;
  private View logoutTvView;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // The decor view is used as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup, and each result is copied into its holder field before
    // the next lookup overwrites it.
    View view;
    // The quoted text only names what was being bound; it goes into the error thrown when the id
    // is missing or has the wrong type.
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    // menu_head_img is both a field and a click target, so it is found once, cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.menu_head_img, "field 'menuHeadImg' and method 'onViewClicked'");
    target.menuHeadImg = Utils.castView(view, R.id.menu_head_img, "field 'menuHeadImg'", ImageView.class);
    menuHeadImgView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset has been posted back
    // to the main thread, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along, so onViewClicked can tell the ten sources apart by
        // their ids.
        target.onViewClicked(p0);
      }
    });
    target.menuSexImg = Utils.findRequiredViewAsType(source, R.id.menu_sex_img, "field 'menuSexImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.menu_name_tv, "field 'menuNameTv' and method 'onViewClicked'");
    target.menuNameTv = Utils.castView(view, R.id.menu_name_tv, "field 'menuNameTv'", TextView.class);
    menuNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.msgUnreadNumTv = Utils.findRequiredViewAsType(source, R.id.msg_unread_num_tv, "field 'msgUnreadNumTv'", TextView.class);
    // message_ll and the seven click targets after it are not fields of the activity; only their
    // local holders keep them.
    view = Utils.findRequiredView(source, R.id.message_ll, "method 'onViewClicked'");
    messageLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stat_ll, "method 'onViewClicked'");
    statLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_ll, "method 'onViewClicked'");
    recordLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_pwd_ll, "method 'onViewClicked'");
    updatePwdLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_ll, "method 'onViewClicked'");
    feedbackLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_update_ll, "method 'onViewClicked'");
    appUpdateLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_ll, "method 'onViewClicked'");
    aboutLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_tv, "method 'onViewClicked'");
    logoutTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding on to the old views after unbind.
    target.myTitleview = null;
    target.menuHeadImg = null;
    target.menuSexImg = null;
    target.menuNameTv = null;
    target.msgUnreadNumTv = null;

    // Each listener is removed before its holder is dropped, so the views can no longer call back
    // into the activity.
    menuHeadImgView.setOnClickListener(null);
    menuHeadImgView = null;
    menuNameTvView.setOnClickListener(null);
    menuNameTvView = null;
    messageLlView.setOnClickListener(null);
    messageLlView = null;
    statLlView.setOnClickListener(null);
    statLlView = null;
    recordLlView.setOnClickListener(null);
    recordLlView = null;
    updatePwdLlView.setOnClickListener(null);
    updatePwdLlView = null;
    feedbackLlView.setOnClickListener(null);
    feedbackLlView = null;
    appUpdateLlView.setOnClickListener(null);
    appUpdateLlView = null;
    aboutLlView.setOnClickListener(null);
    aboutLlView = null;
    logoutTvView.setOnClickListener(null);
    logoutTvView = null;
  }
}
