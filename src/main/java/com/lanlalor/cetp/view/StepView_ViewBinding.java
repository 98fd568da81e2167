/*
 * ButterKnife binding for StepView. The constructor looks up each required view by id under
 * source, checks its type, and packs the results into the three arrays in annotation order. unbind
 * nulls the arrays and clears the stored target, so it may run only once.
 */
package com.lanlalor.cetp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlalor.cetp.R;

public class StepView_ViewBinding implements Unbinder {
    private StepView target;

    @UiThread
    public StepView_ViewBinding(StepView target) {
        // Uses the target view itself as the root to search for the ids.
        this(target, target);
    }

    @UiThread
    public StepView_ViewBinding(StepView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has another type, naming the
        // quoted field in the error. Array order follows the ids, so index 0 holds step 1.
        target.stepTvList = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.step_tv1, "field 'stepTvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.step_tv2, "field 'stepTvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.step_tv3, "field 'stepTvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.step_tv4, "field 'stepTvList'", TextView.class));
        target.stepImgList = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.step_img1, "field 'stepImgList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.step_img2, "field 'stepImgList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.step_img3, "field 'stepImgList'", ImageView.class));
        target.stepNameList = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.step_name_tv1, "field 'stepNameList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.step_name_tv2, "field 'stepNameList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.step_name_tv3, "field 'stepNameList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.step_name_tv4, "field 'stepNameList'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        StepView target = this.target;
        // A second call throws, because target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stepTvList = null;
        target.stepImgList = null;
        target.stepNameList = null;
    }
}
