/*
 * Bottom sheet dialog with two text fields; when the submit button is tapped, their trimmed
 * contents go to a SubmitClickListener. The listener is read at tap time, so it can be set before
 * or after show(). It must be set before the first tap, because the click handler uses it without
 * a null check. Tapping outside the content panel dismisses the dialog.
 */
package com.lanlalor.cetp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;

/**
 * 描述：底部修改单项
 */
public class AddParamDialog extends Dialog{
    private SubmitClickListener submitClickListener;

    public AddParamDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * The theme and window type arguments are ignored; R.style.dialog is always used.
     */
    public AddParamDialog(Context context, int themResId) {
        super(context, R.style.dialog);
    }

    public AddParamDialog(Context context, int themResId, int windowType) {
        super(context, R.style.dialog);
    }
    @BindView(R.id.type_edit)
    EditText typeEdit;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_param);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so a field that holds only spaces arrives as an empty
                // string.
                submitClickListener.submit(typeEdit.getText().toString().trim(),contentEdit.getText().toString().trim());
            }
        });
        // Swallows taps on the panel, so they never reach the dismiss handler on rootRl.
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


    @Override
    public void show() {
        // Showing first creates the window content; the attributes then turn it into a full-width
        // sheet anchored to the bottom.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;   //1.首先设置弹出位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //2.设置宽高
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);  //3.设置padding为0
        getWindow().setAttributes(lp);
    }

    public void setOnClickListener(SubmitClickListener l){
        this.submitClickListener=l;
    }

    /**
     * Receives the trimmed type text first and the content text second.
     */
    public interface SubmitClickListener{
        void submit(String typeStr, String contentStr);
    }
}
