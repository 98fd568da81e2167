/*
 * Bottom sheet dialog that shows one record from a string map and lets the user edit its name.
 * Submit taps go to a listener supplied by the caller. Views are bound in onCreate, which runs on
 * the first show(), so setData and getSiteName only work after the dialog has been shown. Taps on
 * the outer root layout dismiss the dialog, while the content panel swallows its own taps.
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

import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.R;

import java.util.HashMap;

/**
 * 描述：桩地标签 dialog
 */
public class AddLabelDialog extends Dialog{


    /**
     * Kept so onCreate can attach a listener that was set before the views were bound; it stays
     * null until setOnCliclListener is called.
     */
    private View.OnClickListener mOnClickListener;

    public AddLabelDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * The theme argument here, and windowType below, are ignored; every constructor uses
     * R.style.dialog.
     */
    public AddLabelDialog(Context context, int themResId) {
        super(context, R.style.dialog);
    }

    public AddLabelDialog(Context context, int themResId, int windowType) {
        super(context, R.style.dialog);
    }
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.site_mark_tv)
    TextView siteMarkTv;
    @BindView(R.id.site_name_edit)
    EditText siteNameEdit;
    @BindView(R.id.rfid_mark_tv)
    TextView rfidMarkTv;
    @BindView(R.id.rfid_name_tv)
    TextView rfidNameTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_label);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        submitTv.setOnClickListener(mOnClickListener);
        // This empty handler consumes taps on the content panel, so they do not fall through to
        // rootRl and dismiss the dialog.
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

    public void setOnCliclListener(View.OnClickListener l){
        this.mOnClickListener=l;
        // Before the first show the button is still unbound, so only the field is set and onCreate
        // attaches the listener later.
        if(submitTv!=null){
            submitTv.setOnClickListener(l);
        }
    }


    /**
     * 显示数据
     * @param className
     * @param map
     */
    public void setData(String className, HashMap<String,String> map){
        // map must be non-null, and a missing key gives null, which setText shows as empty.
        // Example: when StringUtil.isNull reports the rfid value, the name is blank with a grey 待
        // mark; rfid "A1" shows A1 with a green 活 mark.
        titleTv.setText(className);
        siteNameEdit.setText(map.get("partName"));
        siteMarkTv.setText(map.get("orderNo"));
        if (StringUtil.isNull(map.get("rfid"))){
            rfidNameTv.setText("");
            rfidMarkTv.setText("待");
            rfidMarkTv.setBackgroundResource(R.drawable.bg_round_gary1);
        }else{
            rfidNameTv.setText(map.get("rfid"));
            rfidMarkTv.setText("活");
            rfidMarkTv.setBackgroundResource(R.drawable.bg_round_green);

        }

    }


    /**
     * 获取桩地名称
     * @return
     */
    public String getSiteName(){
        return siteNameEdit.getText().toString().trim();
    }


    @Override
    public void show() {
        // super.show() runs first so onCreate has set up the window; only then are its attributes
        // changed to a full-width sheet at the bottom.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;   //1.首先设置弹出位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //2.设置宽高
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);  //3.设置padding为0
        getWindow().setAttributes(lp);
    }

}
