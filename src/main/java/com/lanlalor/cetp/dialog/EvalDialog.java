/*
 * Bottom sheet evaluation dialog: the user checks one radio button, and the confirm listener from
 * the caller reads the result as a code string from getEvaluate. Views are bound in onCreate on
 * the first show(), so getEvaluate needs the dialog to have been shown, while the listener may be
 * set before or after that. Taps outside the content panel dismiss the dialog.
 */
package com.lanlalor.cetp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;

/**
 * 描述：评价 dialog
 */
public class EvalDialog extends Dialog{


    private View.OnClickListener mOnClickListener;

    public EvalDialog(Context context) {
        super(context, R.style.dialog);
    }

    public EvalDialog(Context context, int themResId) {
        super(context, R.style.dialog);
    }

    /**
     * The theme and window type arguments are ignored; R.style.dialog is always used.
     */
    public EvalDialog(Context context, int themResId, int windowType) {
        super(context, R.style.dialog);
    }
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_eval);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        confirmTv.setOnClickListener(mOnClickListener);
        // Consumes taps on the panel, so they do not reach the dismiss handler on rootRl.
        contentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnClickListener(View.OnClickListener l){
        this.mOnClickListener=l;
        // If the views are not bound yet, only the field is set, and onCreate attaches the
        // listener later.
        if(confirmTv!=null){
            confirmTv.setOnClickListener(l);
        }
    }

    public String getEvaluate(){
            // Every child of the group is cast to RadioButton, so the group must hold nothing
            // else. The first checked child, by index, decides the result.
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton childAt = (RadioButton) radioGroup.getChildAt(i);
                if (childAt.isChecked()){
                    // Indexes map to codes out of order: index 0 gives "2", 1 gives "3", 2 gives
                    // "1" and 3 gives "4". Example: checking the second button returns "3", and a
                    // fifth or later button returns an empty string.
                    switch (i){
                        case 0:
                            return "2";
                        case 1:
                            return"3";
                        case 2:
                            return "1";
                        case 3:
                            return "4";
                        default:
                            return "";
                    }
                }
            }
            // Having no button checked also gives an empty string, the same as an unmapped index.
            return "";
    }


    @Override
    public void show() {
        // Showing first creates the window content; then the attributes make it a full-width sheet
        // anchored to the bottom.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;   //1.首先设置弹出位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //2.设置宽高
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);  //3.设置padding为0
        getWindow().setAttributes(lp);
    }
}
