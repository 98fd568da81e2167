/*
 * Shows a list of tasks, one map of string fields per task, in a RecyclerView built from the
 * item_task layout. onCreateViewHolder inflates a row, and Holder binds its views through
 * ButterKnife. onBindViewHolder reads the map at the row's position and sets the texts, plus which
 * tags and action views are shown, from taskType, taskState and isOverdue. Clicks on the detail
 * area and the four action views all reach one listener with the clicked view and the row
 * position, so the listener tells them apart by view.
 */
package com.lanlalor.cetp.ui.task.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class TaskAdapter extends RecyclerView.Adapter {

    /**
     * One map per row. It is the same list object the caller passed in, not a copy, and
     * getItemCount reads its size.
     */
    private ArrayList<HashMap<String, String>> list;
    private Context context;
    private IOnRecyclerItemListener mOnRecyclerItemListener;

    public TaskAdapter(Context context, IOnRecyclerItemListener mOnRecyclerItemListener, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, because RecyclerView
        // attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_task, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {

        Holder holder = (Holder) viewHolder;

        HashMap<String, String> items = list.get(i);

        String taskState = items.get("taskState");
        // taskType "1" hides the temporary tag and "2" shows it. Any other value leaves the
        // visibility set by whichever row this recycled holder showed last.
        if ("1".equals(items.get("taskType"))) {
            holder.temporaryTv.setVisibility(View.GONE);
        } else if ("2".equals(items.get("taskType"))) {
            holder.temporaryTv.setVisibility(View.VISIBLE);
        }

        // taskState "4" shows eval and return and hides submit, "5" shows only submit, and any
        // other state hides all three. Every branch sets all three views, so a recycled row keeps
        // none of its old buttons.
        if ("4".equals(taskState)) {
            holder.evalTv.setVisibility(View.VISIBLE);
            holder.returnTv.setVisibility(View.VISIBLE);
            holder.submitAnjianTv.setVisibility(View.GONE);
        } else if ("5".equals(taskState)) {
            holder.evalTv.setVisibility(View.GONE);
            holder.returnTv.setVisibility(View.GONE);
            holder.submitAnjianTv.setVisibility(View.VISIBLE);
        } else {
            holder.evalTv.setVisibility(View.GONE);
            holder.returnTv.setVisibility(View.GONE);
            holder.submitAnjianTv.setVisibility(View.GONE);
        }

        holder.recordNoTv.setText(items.get("taskNo"));

        // Only isOverdue "1" shows the overdue tag; any other value hides it.
        holder.isOverdueTv.setVisibility(Utils.getValue(items.get("isOverdue")).equals("1") ? View.VISIBLE : View.GONE);

        Utils.setTaskStatus(holder.statusTv, taskState);
        holder.projectNameTv.setText(items.get("projectName"));
        // Joins three values with single spaces, e.g. projectDeviceNo "D01", model "X2" and
        // recordNo "R9" give "D01 X2 R9".
        holder.deviceTv.setText(Utils.getValue(items.get("projectDeviceNo")) + " " + Utils.getValue(items.get("model")) + " " + Utils.getValue(items.get("recordNo")));
        holder.taskTitleTv.setText("任务：" + Utils.getValue(items.get("taskTitle")));
        holder.taskFinishTimeTv.setText("计划完成时间：" + Utils.getValue(items.get("taskfinishTime")));
        holder.userTimeTv.setText(Utils.getValue(items.get("lastClockUserRealName")) + " 实际完成时间：" + Utils.getValue(items.get("realTaskFinishTime")));
        holder.commentTv.setText(Utils.getEvaluate(items.get("evaluate")));
        // Prefixes the report count, e.g. report_num "3" gives "报告3".
        holder.reportTv.setText("报告" + StringUtil.stringToInt(items.get("report_num")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A non-static inner class, so onClick can reach the adapter's listener.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.temporary_tv)
        TextView temporaryTv;
        @BindView(R.id.record_no_tv)
        TextView recordNoTv;
        @BindView(R.id.is_overdue_tv)
        TextView isOverdueTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.detail_rl)
        RelativeLayout detailRl;
        @BindView(R.id.project_name_tv)
        TextView projectNameTv;
        @BindView(R.id.device_tv)
        TextView deviceTv;
        @BindView(R.id.task_title_tv)
        TextView taskTitleTv;
        @BindView(R.id.task_finish_time_tv)
        TextView taskFinishTimeTv;
        @BindView(R.id.user_time_tv)
        TextView userTimeTv;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(R.id.report_tv)
        TextView reportTv;
        @BindView(R.id.eval_tv)
        TextView evalTv;
        @BindView(R.id.submit_anjian_tv)
        TextView submitAnjianTv;
        @BindView(R.id.return_tv)
        TextView returnTv;

        public Holder(final View view) {
            super(view);
            // Must run before the setOnClickListener calls below, since the view fields are null
            // until bound.
            ButterKnife.bind(this, view);
            detailRl.setOnClickListener(this);
            reportTv.setOnClickListener(this);
            evalTv.setOnClickListener(this);
            submitAnjianTv.setOnClickListener(this);
            returnTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it follows inserts and moves. It is
            // RecyclerView.NO_POSITION (-1) while the holder has no adapter position.
            mOnRecyclerItemListener.onItemClick(view, getAdapterPosition());
        }
    }

}
