/*
 * Connects MainMenuFragment to its inflated layout. The constructor looks up each required view by
 * id and assigns the fragment's four view fields. It also gives twelve clickable views a
 * debouncing listener that forwards to onViewClicked. Click-only views are kept in private fields
 * here so that unbind can detach their listeners. ButterKnife.bind in the fragment's onCreateView
 * creates this object, and the Unbinder it returns is what onDestroyView calls; unbind may run
 * only once.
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

public class MainMenuFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind; null marks the bindings as already
   * released.
   */
  private MainMenuFragment target;

  /**
   * Each of these fields holds a clicked view so unbind can remove its listener; the sex icon and
   * badge take no clicks and so have no field here.
   */
  private View menuHeadImgView;
  private View menuNameTvView;
  private View messageLlView;
  private View projectLlView;
  private View mySendLlView;
  private View statLlView;
  private View recordLlView;
  private View updatePwdLlView;
  private View feedbackLlView;
  private View appUpdateLlView;
  private View aboutLlView;
  private View logoutTvView;

  @UiThread
  public MainMenuFragment_ViewBinding(final MainMenuFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the description text in the message, if the id is missing from
    // the layout, so a layout that drops an id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.menu_head_img, "field 'menuHeadImg' and method 'onViewClicked'");
    // castView checks the type and names the field in its error if the view is not an ImageView.
    target.menuHeadImg = Utils.castView(view, R.id.menu_head_img, "field 'menuHeadImg'", ImageView.class);
    menuHeadImgView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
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
    // Click-only entries get no field on the fragment, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.message_ll, "method 'onViewClicked'");
    messageLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_ll, "method 'onViewClicked'");
    projectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_send_ll, "method 'onViewClicked'");
    mySendLlView = view;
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
    MainMenuFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the destroyed view hierarchy; the fragment
    // must not use the fields again before the next bind.
    target.menuHeadImg = null;
    target.menuSexImg = null;
    target.menuNameTv = null;
    target.msgUnreadNumTv = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the fragment.
    menuHeadImgView.setOnClickListener(null);
    menuHeadImgView = null;
    menuNameTvView.setOnClickListener(null);
    menuNameTvView = null;
    messageLlView.setOnClickListener(null);
    messageLlView = null;
    projectLlView.setOnClickListener(null);
    projectLlView = null;
    mySendLlView.setOnClickListener(null);
    mySendLlView = null;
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
