/*
 * Shows the clock-in entries of a transfer task, each a map of strings, in a RecyclerView.
 * onBindViewHolder fills each row from its map: who clocked in and when, a status label, device
 * details, the description and counts of evaluations, reports and records. The status depends on a
 * task-wide state set through setTaskState and, once that state is no longer "0", on each row's
 * own "state". Taps on the detail area and on the report and record labels all go through the
 * Holder to one IOnRecyclerItemListener, together with the row position.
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

import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.util.Utils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 中转任务 详情
 */
public class TempTaskDetailAdapter extends RecyclerView.Adapter {
    private ArrayList<HashMap<String, String>> list;
    private Context context;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * Starts at "0", so until setTaskState is called every row shows the awaiting-forward label
     * whatever its own state is.
     */
    private String taskState = "0";

    public TempTaskDetailAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_temp_task_detail, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        HashMap<String, String> map = list.get(i);
        Holder holder = (Holder) viewHolder;
        holder.punchUserTv.setText("打卡人：" + Utils.getValue(map.get("realName")) + " " +
                Utils.getValue(map.get("clockTime")));
        // Any task state other than "0", including null, passes the row's "state" to setStatus.
        // For example, task state "1" with row state "2" shows the completed label in g2.
        if ("0".equals(taskState)) {
            holder.taskNameTv.setText("待转发");
            holder.taskNameTv.setTextColor(ContextCompat.getColor(context, R.color.g2));
        } else {
            setStatus(holder.taskNameTv, map.get("state"));
        }
        holder.deviceTv.setText(map.get("projectDeviceNo") + " " + Utils.getValue(map.get("tacticForm"))
                + " " + map.get("recordNo"));
        holder.taskDetailTv.setText(map.get("taskDesc"));
        holder.commentTv.setText("评价" + map.get("evaluateNum"));
        holder.reportTv.setText("报告" + StringUtil.stringToInt(map.get("reportNum")));
        holder.recordTv.setText("记录" + map.get("recordNum"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    /**
     * Covers only "1" and "2"; any other row state clears the label and uses g8, so a recycled row
     * never keeps a previous status.
     */
    private void setStatus(TextView tv, String status) {
        if ("1".equals(status)) {
            tv.setText("进行中");
            tv.setTextColor(ContextCompat.getColor(context, R.color.g7));
        } else if ("2".equals(status)) {
            tv.setText("已完成");
            tv.setTextColor(ContextCompat.getColor(context, R.color.g2));
        } else {
            tv.setText("");
            tv.setTextColor(ContextCompat.getColor(context, R.color.g8));
        }
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.punch_user_tv)
        TextView punchUserTv;
        @BindView(R.id.task_name_tv)
        TextView taskNameTv;
        @BindView(R.id.device_tv)
        TextView deviceTv;
        @BindView(R.id.task_detail_tv)
        TextView taskDetailTv;
        @BindView(R.id.detail_rl)
        RelativeLayout detailRl;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(R.id.report_tv)
        TextView reportTv;
        @BindView(R.id.record_tv)
        TextView recordTv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // All three views share this holder as their listener, so one onClick serves them all.
            detailRl.setOnClickListener(this);
            reportTv.setOnClickListener(this);
            recordTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            //点击详情，报告，记录回调到监听中处理点击事件
            mOnRecyclerItemListener.onItemClick(view, getAdapterPosition());
        }
    }
}
