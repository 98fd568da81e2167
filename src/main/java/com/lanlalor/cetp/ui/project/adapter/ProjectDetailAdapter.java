/*
 * Fills a RecyclerView with project detail rows, where each row is a HashMap of string fields, and
 * binds them into item_project_detail views. Each adapter runs in one of two modes, fixed by
 * isStat at construction. In statistics mode the rows show comment, report and record counts with
 * their dividers and hide the button row. In the other mode they show the task count and four
 * action buttons, which are enabled or disabled by projectStatus. Visibility that depends only on
 * the mode is set once in each Holder constructor, while per-row text and button state are set in
 * onBindViewHolder. Every click goes to one IOnRecyclerItemListener with the clicked view and its
 * adapter position.
 */
package com.lanlalor.cetp.ui.project.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * 工地详情列表适配器
 */

public class ProjectDetailAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * 是否是统计数据
     */
    private boolean isStat;
    /**
     * 工地详情列表
     */
    private ArrayList<HashMap<String, String>> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;

    public ProjectDetailAdapter(Context context, IOnRecyclerItemListener onRecyclerItemListener, ArrayList<HashMap<String, String>> list, boolean isStat) {
        this.context = context;
        this.mOnRecyclerItemListener = onRecyclerItemListener;
        this.list = list;
        this.isStat = isStat;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_project_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        Holder holder1 = (Holder) holder;
        // 打卡人信息
        holder1.punchUserTv.setText("打卡人：" + Utils.getValue(map.get("realName")) + " " + Utils.parseDate(Utils.getValue(map.get("clockTime")), 3));
        // INVISIBLE rather than GONE, so the space for the count stays in the row layout.
        if (isStat) {
            holder1.taskNumTv.setVisibility(View.INVISIBLE);
        } else {
            // A count of 0 gets colour g2 and any other count gets g8; for example, a taskNum of
            // "3" is shown as 任务3 in g8.
            int taskNum = StringUtil.stringToInt(map.get("taskNum"));
            holder1.taskNumTv.setText("任务" + taskNum);
            if (taskNum == 0) {
                holder1.taskNumTv.setTextColor(ContextCompat.getColor(context, R.color.g2));
            } else {
                holder1.taskNumTv.setTextColor(ContextCompat.getColor(context, R.color.g8));
            }
        }

        // 设备信息
        holder1.deviceTv.setText(map.get("projectDeviceNo") + " " + Utils.getValue(Utils.getValue(map.get("tacticForm"))) + " " + map.get("recordNo"));
        // 任务信息
        holder1.taskDetailTv.setText("任务：" + Utils.getValue(map.get("taskDesc")));


        // The comment and report counts are written only in statistics mode, which matches the
        // Holder constructor hiding those views otherwise. recordTv is written in both modes.
        if (isStat) {
            holder1.commentTv.setText("评价" + map.get("evaluateNum"));
            holder1.reportTv.setText("报告" + StringUtil.stringToInt(map.get("reportNum")));
        }
        holder1.recordTv.setText("记录" + map.get("recordNum"));

        // Both branches set the enabled state, text, background and visibility because holders are
        // recycled. Without the else branch, a row bound after one whose device had exited would
        // keep the disabled button and the hidden task buttons.
        if (!isStat) {
            // A projectStatus of "1" disables finishTaskTv and makes the two task buttons
            // INVISIBLE, keeping their space. Any other value, including null, enables and shows
            // them.
            if ("1".equals(Utils.getValue(map.get("projectStatus")))) {
                holder1.finishTaskTv.setEnabled(false);
                holder1.finishTaskTv.setText("设备已退场");
                holder1.finishTaskTv.setBackgroundResource(R.drawable.btn_semicircle_gray);
                holder1.conventTaskTv.setVisibility(View.INVISIBLE);
                holder1.tempTaskTv.setVisibility(View.INVISIBLE);
            } else {
                holder1.finishTaskTv.setEnabled(true);
                holder1.finishTaskTv.setText("设备退场");
                holder1.finishTaskTv.setBackgroundResource(R.drawable.btn_semicircle_green1);
                holder1.conventTaskTv.setVisibility(View.VISIBLE);
                holder1.tempTaskTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Declared as an inner class because it reads isStat and mOnRecyclerItemListener from its
     * adapter.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.punch_user_tv)
        TextView punchUserTv;
        @BindView(R.id.task_num_tv)
        TextView taskNumTv;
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
        @BindView(R.id.dividing_line_view1)
        View dividingLineView1;
        @BindView(R.id.dividing_line_view2)
        View dividingLineView2;
        @BindView(R.id.finish_task_tv)
        TextView finishTaskTv;
        @BindView(R.id.tag_set_tv)
        TextView tagSetTv;
        @BindView(R.id.convent_task_tv)
        TextView conventTaskTv;
        @BindView(R.id.temp_task_tv)
        TextView tempTaskTv;
        @BindView(R.id.btn_ll)
        LinearLayout btnLl;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // This is set once per holder because isStat never changes after construction, and
            // onBindViewHolder then sets the per-row state on top of it.
            if (isStat) {
                commentTv.setVisibility(View.VISIBLE);
                reportTv.setVisibility(View.VISIBLE);
                dividingLineView1.setVisibility(View.VISIBLE);
                dividingLineView2.setVisibility(View.VISIBLE);
                btnLl.setVisibility(View.GONE);
            } else {
                commentTv.setVisibility(View.GONE);
                reportTv.setVisibility(View.GONE);
                dividingLineView1.setVisibility(View.GONE);
                dividingLineView2.setVisibility(View.GONE);
                finishTaskTv.setVisibility(View.VISIBLE);
                tagSetTv.setVisibility(View.VISIBLE);
                conventTaskTv.setVisibility(View.VISIBLE);
                tempTaskTv.setVisibility(View.VISIBLE);
            }

            detailRl.setOnClickListener(this);
            finishTaskTv.setOnClickListener(this);
            tagSetTv.setOnClickListener(this);
            conventTaskTv.setOnClickListener(this);
            tempTaskTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener receives the clicked view itself, so it can tell detailRl from the four
            // buttons. The position is read at click time rather than captured at bind time, so it
            // follows insertions and removals.
            mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());
        }
    }
}
