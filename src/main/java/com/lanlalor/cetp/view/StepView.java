/*
 * Four-step progress indicator inflated from layout_step. ButterKnife binds its four number
 * labels, three connector images and four name labels, and setStepPosition marks everything up to
 * a given step as selected.
 */
package com.lanlalor.cetp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;

public class StepView extends LinearLayout {

    @BindViews({R.id.step_tv1, R.id.step_tv2, R.id.step_tv3, R.id.step_tv4})
    TextView[] stepTvList;

    @BindViews({R.id.step_img1, R.id.step_img2, R.id.step_img3})
    ImageView[] stepImgList;

    @BindViews({R.id.step_name_tv1, R.id.step_name_tv2, R.id.step_name_tv3, R.id.step_name_tv4})
    TextView[] stepNameList;


    /**
     * This constructor neither inflates nor binds, so setStepPosition needs a view built through
     * the two-argument constructor.
     */
    public StepView(Context context) {
        super(context);
    }

    public StepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_step, this);
        ButterKnife.bind(this);

    }

    /**
     * position is a zero-based step index. For position 1, labels 0 and 1 are selected, image 0 is
     * selected, image 1 is pressed and image 2 is deselected. An image at the current index only
     * gets pressed, and its selected state is left as it was.
     */
    public void setStepPosition(int position) {
        for (int i = 0; i < stepTvList.length; i++) {
            TextView textview = stepTvList[i];
            textview.setSelected(position >= i);
        }
        for (int i = 0; i < stepImgList.length; i++) {
            if (position > i) {
                stepImgList[i].setSelected(true);
            } else if (position == i) {
                stepImgList[i].setPressed(true);
            } else {
                stepImgList[i].setSelected(false);
            }
        }
        for (int i = 0; i < stepNameList.length; i++) {
            stepNameList[i].setSelected(position >= i);
        }
    }
}
