/*
 * Bottom sheet single-choice list. Rows are string maps shown through ChooseAdapter in a vertical
 * RecyclerView with dividers. The confirm button runs a listener supplied by the caller, which can
 * read the chosen row back with getSelectedMap. setTitleStr needs the views that onCreate binds on
 * the first show(), and setOnClickListener may be called either before or after that.
 */
package com.lanlalor.cetp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.dialog.adapter.ChooseAdapter;
import com.zj.view.util.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：底部选择 dialog
 */
public class ChooseDialog extends Dialog{


    /**
     * Kept so onCreate can attach a listener that was set before the views were bound.
     */
    private View.OnClickListener mOnClickListener;

    public ChooseDialog(Context context) {
        super(context, R.style.dialog);
    }

    public ChooseDialog(Context context, int themResId) {
        super(context, R.style.dialog);
    }

    /**
     * The theme and window type arguments are ignored; R.style.dialog is always used.
     */
    public ChooseDialog(Context context, int themResId, int windowType) {
        super(context, R.style.dialog);
    }
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;


    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Field initializers run after the Dialog constructor, so getContext() already returns the
     * themed context here. The adapter is given the same list object that setData later refills.
     */
    private ChooseAdapter adapter = new ChooseAdapter(getContext(), list);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose);
        ButterKnife.bind(this);
        // list and adapter exist from the constructor on, so setData, setSelectPosition and
        // getSelectedMap also work before the first show().
        mRecyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.line_color))
                .sizeResId(R.dimen.layout_dimen_line)
                .build());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(adapter);
        setCanceledOnTouchOutside(true);
        confirmTv.setOnClickListener(mOnClickListener);
        // Consumes taps on the panel, so only taps outside it reach rootRl and dismiss the dialog.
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
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;   //1.首先设置弹出位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //2.设置宽高
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);  //3.设置padding为0
        getWindow().setAttributes(lp);
    }

    public void setOnClickListener(View.OnClickListener l){
        this.mOnClickListener=l;
        // Before onCreate the button is unbound, so the listener is only stored here and attached
        // in onCreate.
        if(confirmTv!=null){
            confirmTv.setOnClickListener(l);
        }
    }

    public void setTitleStr(String titleStr){
       // Only valid after the first show(); before that, titleTv is still null.
       titleTv.setText(titleStr);
    }

    public void setData(ArrayList<HashMap<String, String>> arrayList){
        // Refills the existing list object in place instead of replacing it, then notifies the
        // adapter; the argument must be non-null.
        list.clear();
        list.addAll(arrayList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The position is not checked here; getSelectedMap checks it against the list size when the
     * selection is read.
     */
    public void setSelectPosition(int selectPosition){
        adapter.setSelectPosition(selectPosition);
    }

    public HashMap<String, String> getSelectedMap(){
        int selectPosition = adapter.getSelectPosition();
        // -1 means nothing is selected, and a position left over after setData shrank the list
        // also gives null. Example: with three rows, position 3 returns null and position 2
        // returns the last row.
        if (selectPosition==-1||selectPosition>=list.size()){
            return null;
        }else{
            return list.get(adapter.getSelectPosition());
        }
    }

}
