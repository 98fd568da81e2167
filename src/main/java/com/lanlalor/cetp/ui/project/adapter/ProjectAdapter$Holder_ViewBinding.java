/*
 * Looks up the seven TextViews of an item_project row by id and stores them in the fields of
 * ProjectAdapter.Holder, then nulls them all again in unbind. The constructor must run before the
 * holder reads any field. ButterKnife's findRequiredViewAsType throws if an id is missing or the
 * view has the wrong type. unbind works once: a second call finds target null and throws.
 */
package com.lanlalor.cetp.ui.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class ProjectAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind; unbind uses null here to mark the bindings as already
   * cleared.
   */
  private ProjectAdapter.Holder target;

  @UiThread
  public ProjectAdapter$Holder_ViewBinding(ProjectAdapter.Holder target, View source) {
    this.target = target;

    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'projectNameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.infoHiddenTv = Utils.findRequiredViewAsType(source, R.id.info_hidden_tv, "field 'infoHiddenTv'", TextView.class);
    target.infoShowTv = Utils.findRequiredViewAsType(source, R.id.info_show_tv, "field 'infoShowTv'", TextView.class);
    target.openTv = Utils.findRequiredViewAsType(source, R.id.open_tv, "field 'openTv'", TextView.class);
    target.userTimeTv = Utils.findRequiredViewAsType(source, R.id.user_time_tv, "field 'userTimeTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first while the holder's views are still
    // reachable for release.
    ProjectAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectNameTv = null;
    target.statusTv = null;
    target.infoHiddenTv = null;
    target.infoShowTv = null;
    target.openTv = null;
    target.userTimeTv = null;
    target.detailTv = null;
  }
}
