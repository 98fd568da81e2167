/*
 * Connects a LabelSettingActivity to its layout. The constructor looks up six views by id and
 * stores them in the activity's fields. It also attaches click handlers to the add-tag and confirm
 * views, and both handlers call the activity's onViewClicked. Those two clickable views are also
 * kept in fields of this binding so that unbind can detach their listeners. unbind may run only
 * once, and afterwards the activity's view fields are null.
 */
package com.lanlalor.cetp.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.zj.view.TitleView;

public class LabelSettingActivity_ViewBinding implements Unbinder {
  private LabelSettingActivity target;

  /**
   * Kept only so unbind can remove the click listener from the add-tag view; view2131230811 does
   * the same for the confirm view.
   */
  private View view2131230751;

  private View view2131230811;

  @UiThread
  public LabelSettingActivity_ViewBinding(LabelSettingActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelSettingActivity_ViewBinding(final LabelSettingActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'promptTv'", TextView.class);
    target.tagImgRl = Utils.findRequiredViewAsType(source, R.id.tag_img_rl, "field 'tagImgRl'", RelativeLayout.class);
    target.customLabelLl = Utils.findRequiredViewAsType(source, R.id.custom_label_ll, "field 'customLabelLl'", LinearLayout.class);
    // The view is looked up as a plain View first and then cast, so one reference serves both the
    // field and the click listener; a missing id or wrong type throws.
    view = Utils.findRequiredView(source, R.id.add_tag_tv, "field 'addTagTv' and method 'onViewClicked'");
    target.addTagTv = Utils.castView(view, R.id.add_tag_tv, "field 'addTagTv'", TextView.class);
    view2131230751 = view;
    // The debouncing listener drops a click that arrives too soon after one already handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    view2131230811 = view;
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
    LabelSettingActivity target = this.target;
    // A second call throws instead of passing silently, because target is cleared just below on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.promptTv = null;
    target.tagImgRl = null;
    target.customLabelLl = null;
    target.addTagTv = null;
    target.confirmTv = null;

    view2131230751.setOnClickListener(null);
    view2131230751 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
  }
}
