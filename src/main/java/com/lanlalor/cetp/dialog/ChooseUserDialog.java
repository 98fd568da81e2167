/*
 * Bottom sheet list of RentUserBean entries shown through ChooseUserAdapter. Its confirm button
 * runs a listener supplied by the caller, which can read the selected user through getSelectUser.
 * The list, the adapter and the views are all created in onCreate, which runs on the first show().
 * So setData and getSelectUser must come after that, and setOnClickListener must come before it.
 */
package com.lanlalor.cetp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.lanlalor.cetp.dialog.adapter.ChooseUserAdapter;
import com.lanlalor.cetp.model.RentUserBean;

import java.util.ArrayList;

/**
 * 描述：选择用户 dialog
 */
public class ChooseUserDialog extends Dialog{


    /**
     * Attached to the button only in onCreate; setting it after the first show() does not reach
     * the button.
     */
    private View.OnClickListener mOnClickListener;

    public ChooseUserDialog(Context context) {
        super(context, R.style.dialog);
    }

    public ChooseUserDialog(Context context, int themResId) {
        super(context, R.style.dialog);
    }

    /**
     * The theme and window type arguments are ignored; R.style.dialog is always used.
     */
    public ChooseUserDialog(Context context, int themResId, int windowType) {
        super(context, R.style.dialog);
    }
    @BindView(R.id.m_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;


    private ArrayList<RentUserBean> list;
    private ChooseUserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_user);
        ButterKnife.bind(this);
        // Created here rather than at declaration, so both stay null until the dialog is first
        // shown.
        list=new ArrayList<>();
        adapter=new ChooseUserAdapter(getContext(),list);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(adapter);
        setCanceledOnTouchOutside(true);
        confirmTv.setOnClickListener(mOnClickListener);
        // Swallows taps on the panel, so only taps outside it dismiss the dialog.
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
    }

    public void setData(ArrayList<RentUserBean> data){
        // Refills the list object that was handed to the adapter in place; data must be non-null.
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }


    public RentUserBean.UserListBean getSelectUser(){
        // Delegates entirely to the adapter; what comes back when nothing is selected is decided
        // there.
        return adapter.getSelectUser();
    }

}
