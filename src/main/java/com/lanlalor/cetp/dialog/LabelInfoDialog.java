/*
 * Bottom-anchored dialog that shows one label record held in a string map: its order number, part
 * name and rfid state, with edit, unbind and delete actions. onCreate inflates the layout and
 * binds the views, so setInfo must run after the first show has created the dialog. The map given
 * to setInfo is kept and handed to the TagOnClickListener when one of the three action views is
 * tapped, so the listener must be set before any tap.
 */
package com.lanlalor.cetp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.R;

import java.util.HashMap;

public class LabelInfoDialog extends Dialog {
    @BindView(R.id.site_mark_tv)
    TextView siteMarkTv;
    @BindView(R.id.site_name_tv)
    TextView siteNameTv;
    @BindView(R.id.rfid_mark_tv)
    TextView rfidMarkTv;
    @BindView(R.id.rfid_name_tv)
    TextView rfidNameTv;
    @BindView(R.id.edit_tv)
    TextView editTv;
    @BindView(R.id.un_binding_tv)
    TextView unBindingTv;
    @BindView(R.id.del_tv)
    TextView delTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    private HashMap<String, String> map;
    private TagOnClickListener onClickListener;

    public LabelInfoDialog(Context context) {
        super(context, R.style.dialog);
    }

    public LabelInfoDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
    }

    public LabelInfoDialog(Context context, int themeResId, int windowType) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_label_info);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // The empty listener makes the content area clickable, so taps on it are consumed there
        // instead of reaching rootRl, whose listener dismisses the dialog; only taps outside the
        // content close it.
        contentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LabelInfoDialog.this.dismiss();
            }
        });
    }

    public void setOnCliclListener(TagOnClickListener onCliclListener) {
        this.onClickListener = onCliclListener;
    }

    /**
     * Reads the keys orderNo, partName and rfid, and a missing key gives empty text. The rfid
     * value decides which one action is offered: when StringUtil.isNull holds for it, the grey
     * mark shows and delete is visible; otherwise the rfid text and the green mark show and unbind
     * is visible.
     */
    public void setInfo(HashMap<String, String> map) {
        this.map = map;
        siteMarkTv.setText(map.get("orderNo"));
        siteNameTv.setText(map.get("partName"));
        if (StringUtil.isNull(map.get("rfid"))) {
            rfidNameTv.setText("");
            rfidMarkTv.setText("待");
            rfidMarkTv.setBackgroundResource(R.drawable.bg_round_gary1);
            unBindingTv.setVisibility(View.GONE);
            delTv.setVisibility(View.VISIBLE);
        } else {
            rfidNameTv.setText(map.get("rfid"));
            rfidMarkTv.setText("活");
            rfidMarkTv.setBackgroundResource(R.drawable.bg_round_green);
            unBindingTv.setVisibility(View.VISIBLE);
            delTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show, once the window exists, to pin it to the
        // bottom at full width and content height; clearing the decor view padding lets the width
        // reach the screen edges.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    @OnClick({R.id.edit_tv, R.id.un_binding_tv, R.id.del_tv})
    public void onViewClicked(View view) {
        // Each action passes on the map from the latest setInfo call, or null if setInfo was never
        // called.
        switch (view.getId()) {
            case R.id.edit_tv:
                onClickListener.edit(map);
                break;
            case R.id.un_binding_tv:
                onClickListener.unBinding(map);
                break;
            case R.id.del_tv:
                onClickListener.del(map);
                break;
        }
    }

    public interface TagOnClickListener {
        void unBinding(HashMap<String, String> map);

        void edit(HashMap<String, String> map);

        void del(HashMap<String, String> map);
    }
}
