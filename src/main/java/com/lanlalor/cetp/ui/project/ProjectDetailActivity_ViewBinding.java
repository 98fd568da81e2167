/*
 * Binds a ProjectDetailActivity to its layout. The constructor looks up twelve views by id and
 * stores them in the activity's fields. It routes clicks on the edit and add views to the
 * activity's onViewClicked, which switches on the view id. Those two clickable views are also held
 * here so that unbind can detach their listeners. unbind nulls every field it set and may run only
 * once.
 */
package com.lanlalor.cetp.ui.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.view.StepView;
import com.zj.view.TitleView;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
  private ProjectDetailActivity target;

  /**
   * The edit view is held only so unbind can remove its listener; view2131230752 does the same for
   * the add view.
   */
  private View view2131230856;

  private View view2131230752;

  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
    this.target = target;

    View view;
    target.myTitleview = Utils.findRequiredViewAsType(source, R.id.my_titleview, "field 'myTitleview'", TitleView.class);
    // Looked up as a plain View first and then cast, so one reference serves both the field and
    // the listener; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onViewClicked'");
    target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
    view2131230856 = view;
    // The debounced listener drops a click that comes too close to an earlier one; doClick passes
    // the clicked view, whose id onViewClicked uses to choose edit or add.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onViewClicked'");
    target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", TextView.class);
    view2131230752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws if an id is missing or has the wrong type, so the layout must contain all
    // of these views even though the activity later hides some of them in read-only mode.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.userTimeTv = Utils.findRequiredViewAsType(source, R.id.user_time_tv, "field 'userTimeTv'", TextView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'projectNameTv'", TextView.class);
    target.projectAddressTv = Utils.findRequiredViewAsType(source, R.id.project_address_tv, "field 'projectAddressTv'", TextView.class);
    target.gongchengContactTv = Utils.findRequiredViewAsType(source, R.id.gongcheng_contact_tv, "field 'gongchengContactTv'", TextView.class);
    target.gongchengContactPhoneTv = Utils.findRequiredViewAsType(source, R.id.gongcheng_contact_phone_tv, "field 'gongchengContactPhoneTv'", TextView.class);
    target.anjianContactTv = Utils.findRequiredViewAsType(source, R.id.anjian_contact_tv, "field 'anjianContactTv'", TextView.class);
    target.anjianContactPhoneTv = Utils.findRequiredViewAsType(source, R.id.anjian_contact_phone_tv, "field 'anjianContactPhoneTv'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.m_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailActivity target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleview = null;
    target.editTv = null;
    target.addTv = null;
    target.stepView = null;
    target.userTimeTv = null;
    target.projectNameTv = null;
    target.projectAddressTv = null;
    target.gongchengContactTv = null;
    target.gongchengContactPhoneTv = null;
    target.anjianContactTv = null;
    target.anjianContactPhoneTv = null;
    target.mRecyclerview = null;

    // The listeners are detached through this binding's own view references, which stay set even
    // after the activity's fields have been nulled above.
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
    view2131230752.setOnClickListener(null);
    view2131230752 = null;
  }
}
