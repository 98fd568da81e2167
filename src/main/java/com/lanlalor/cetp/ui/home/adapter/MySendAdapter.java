/*
 * Lists the tasks the user started, each a map of strings, in a RecyclerView. onBindViewHolder
 * copies the owner, project name, title, description and planned finish time from the map at a
 * position into the row's views. It turns the "taskState" code into a status label and colour
 * through setStatus. Only the detail area of a row is clickable, and its taps go to the
 * IOnRecyclerItemListener given at construction, together with the row position.
 */
package com.lanlalor.cetp.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.util.Utils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  我发起的
 */
public class MySendAdapter extends RecyclerView.Adapter {
    private ArrayList<HashMap<String, String>> list;
    private Context context;
    private IOnRecyclerItemListener mOnRecyclerItemListener;        //子项里的监听

    public MySendAdapter(Context context, ArrayList<HashMap<String, String>> list , IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_send, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder in this adapter returns only Holder instances.
        HashMap<String, String> map = list.get(i);
        Holder holder = (Holder) viewHolder;
        holder.userTv.setText(Utils.getValue(map.get("projectinkman")));     //负责人
        setStatus(holder.taskNameTv, map.get("taskState"));
        holder.projectNameTv.setText("项目名称：" + map.get("projectName"));
        holder.titleTv.setText(map.get("taskTitle"));      //标题
        holder.contentTv.setText(map.get("taskDesc"));      //简介
        holder.finishDateTv.setText("计划完成时间：" + map.get("taskFinishTime"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Maps "0", "1" and "2" to three status labels; "0" and "2" share colour g2 and "1" uses g7.
     * Any other value, including null, clears the text and uses g8, which also resets a recycled
     * row. For example, taskState "1" gives the in-progress label in g7.
     */
    private void setStatus(TextView tv, String status) {
        if ("0".equals(status)) {
            tv.setText("待转发");
            tv.setTextColor(ContextCompat.getColor(context, R.color.g2));
        } else if ("1".equals(status)){
            tv.setText("进行中");
            tv.setTextColor(ContextCompat.getColor(context, R.color.g7));
        } else if ("2".equals(status)){
            tv.setText("已完成");
            tv.setTextColor(ContextCompat.getColor(context, R.color.g2));
        } else {
            tv.setText("");
            tv.setTextColor(ContextCompat.getColor(context, R.color.g8));
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_tv)
        TextView userTv;
        @BindView(R.id.task_name_tv)
        TextView taskNameTv;
        @BindView(R.id.project_name_tv)
        TextView projectNameTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.detail_rl)
        RelativeLayout detailRl;
        @BindView(R.id.finish_date_tv)
        TextView finishDateTv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the detail area receives clicks. The position is read at tap time, so it
            // matches the row's current place in the adapter even after earlier rows move.
            detailRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击后回调到监听里处理点击事件
                    mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());
                }
            });
        }

    }
}
