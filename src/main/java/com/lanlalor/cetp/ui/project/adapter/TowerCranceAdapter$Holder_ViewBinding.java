/*
 * Fills the four view fields of a tower crane row holder from the row view, and clears them on
 * unbind. The constructor runs the lookups once; unbind drops the holder reference and then each
 * field. A second unbind throws.
 */
package com.lanlalor.cetp.ui.project.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class TowerCranceAdapter$Holder_ViewBinding implements Unbinder {
  private TowerCranceAdapter.Holder target;

  @UiThread
  public TowerCranceAdapter$Holder_ViewBinding(TowerCranceAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the row or the view is
    // of another type.
    target.chooseImg = Utils.findRequiredViewAsType(source, R.id.choose_img, "field 'chooseImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.model_tv, "field 'modelTv'", TextView.class);
    target.recordNoTv = Utils.findRequiredViewAsType(source, R.id.record_no_tv, "field 'recordNoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TowerCranceAdapter.Holder target = this.target;
    // A null target shows these bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is released before its fields are nulled, using the local copy.
    this.target = null;

    target.chooseImg = null;
    target.nameTv = null;
    target.modelTv = null;
    target.recordNoTv = null;
  }
}
