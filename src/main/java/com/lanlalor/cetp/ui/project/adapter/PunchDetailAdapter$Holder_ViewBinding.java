/*
 * Fills each view field of a punch-detail row holder from the row view, and clears those fields
 * again on unbind. The constructor looks up every field by its resource id, so the holder is
 * usable as soon as it returns. unbind may run only once per binding: it drops the holder
 * reference first, and a second call throws.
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

public class PunchDetailAdapter$Holder_ViewBinding implements Unbinder {
  private PunchDetailAdapter.Holder target;

  @UiThread
  public PunchDetailAdapter$Holder_ViewBinding(PunchDetailAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // from the row or the view there is not the requested type, so a layout change that drops any
    // of these ids shows up when the holder is created.
    target.progressImg1 = Utils.findRequiredViewAsType(source, R.id.progress_img1, "field 'progressImg1'", ImageView.class);
    target.progressImg2 = Utils.findRequiredViewAsType(source, R.id.progress_img2, "field 'progressImg2'", ImageView.class);
    target.progressTopImg = Utils.findRequiredViewAsType(source, R.id.progress_top_img, "field 'progressTopImg'", ImageView.class);
    target.punchTimeTv = Utils.findRequiredViewAsType(source, R.id.punch_time_tv, "field 'punchTimeTv'", TextView.class);
    target.punchUserTv = Utils.findRequiredViewAsType(source, R.id.punch_user_tv, "field 'punchUserTv'", TextView.class);
    target.siteNumberTv = Utils.findRequiredViewAsType(source, R.id.site_number_tv, "field 'siteNumberTv'", TextView.class);
    target.siteTv = Utils.findRequiredViewAsType(source, R.id.site_tv, "field 'siteTv'", TextView.class);
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'photoImg'", ImageView.class);
    target.photoNumTv = Utils.findRequiredViewAsType(source, R.id.photo_num_tv, "field 'photoNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchDetailAdapter.Holder target = this.target;
    // A null target means unbind already ran; repeating it is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer holds the holder even
    // though the local copy is still used below.
    this.target = null;

    // Nulling every view field lets the row views be released while the holder object itself lives
    // on.
    target.progressImg1 = null;
    target.progressImg2 = null;
    target.progressTopImg = null;
    target.punchTimeTv = null;
    target.punchUserTv = null;
    target.siteNumberTv = null;
    target.siteTv = null;
    target.photoImg = null;
    target.photoNumTv = null;
  }
}
