/*
 * Shows one record card per map in the list: last clock time and user, task state, title,
 * evaluation, and report and record counts, plus a tag shown for task type 2. When isVisible is
 * set, each card can also show action views whose visibility follows the task state. Taps on the
 * report and record views, and on the action views when they are enabled, go to the
 * IOnRecyclerItemListener. The listener gets the tapped view and the row's adapter position, and
 * tells the actions apart by view id.
 */
package com.lanlalor.cetp.ui.project.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.util.Utils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private IOnRecyclerItemListener mOnRecyclerItemListener;

    /**
     * Fixed for the adapter's life. In Holder it decides whether the action views get click
     * listeners, and in onBindViewHolder whether their visibility follows taskState.
     */
    private boolean isVisible = false;

    public DeviceRecordAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener, boolean isVisible) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        this.isVisible = isVisible;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_device_record, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        Holder viewHolder = (Holder) holder;
        viewHolder.punchTimeTv.setText(Utils.parseDate(map.get("lastClockTime"), 4));
        viewHolder.punchUserTv.setText(map.get("lastClockUserRealName"));
        String status = map.get("taskState");
        Utils.setTaskStatus(viewHolder.statusTv, status);
        viewHolder.taskTitleTv.setText("任务：" + map.get("title"));
        viewHolder.commentTv.setText(Utils.getEvaluate(map.get("evaluate")));
        // The report count goes through StringUtil.stringToInt before display, while the record
        // count is shown as the stored string.
        viewHolder.reportTv.setText("报告" + StringUtil.stringToInt(map.get("reportNum")));
        viewHolder.recordTv.setText("记录" + map.get("recordNum"));
        String taskState = map.get("taskState");
        // Only taskType "1" and "2" set the tag's visibility. Any other value leaves whatever a
        // reused holder last showed.
        if ("1".equals(map.get("taskType"))) {
            viewHolder.temporaryTv.setVisibility(View.GONE);
        } else if ("2".equals(map.get("taskType"))) {
            viewHolder.temporaryTv.setVisibility(View.VISIBLE);
        }
        // State "4" shows evaluate and return, "5" shows only submit, and every other state hides
        // all three. For example, a holder reused from a "5" row for a "4" row swaps from submit
        // to evaluate and return.
        if (isVisible) {
            if ("4".equals(taskState)) {
                viewHolder.evalTv.setVisibility(View.VISIBLE);
                viewHolder.returnTv.setVisibility(View.VISIBLE);
                viewHolder.submitAnjianTv.setVisibility(View.GONE);
            } else if ("5".equals(taskState)) {
                viewHolder.evalTv.setVisibility(View.GONE);
                viewHolder.returnTv.setVisibility(View.GONE);
                viewHolder.submitAnjianTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.evalTv.setVisibility(View.GONE);
                viewHolder.returnTv.setVisibility(View.GONE);
                viewHolder.submitAnjianTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.temporary_tv)
        TextView temporaryTv;
        @BindView(R.id.punch_time_tv)
        TextView punchTimeTv;
        @BindView(R.id.punch_user_tv)
        TextView punchUserTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.task_title_tv)
        TextView taskTitleTv;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(R.id.report_tv)
        TextView reportTv;
        @BindView(R.id.record_tv)
        TextView recordTv;
        @BindView(R.id.eval_tv)
        TextView evalTv;
        @BindView(R.id.submit_anjian_tv)
        TextView submitAnjianTv;
        @BindView(R.id.return_tv)
        TextView returnTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            reportTv.setOnClickListener(this);
            recordTv.setOnClickListener(this);
            // The action views get listeners only when isVisible is true; otherwise they start
            // hidden and do not respond to taps. The report and record views are always clickable.
            if (isVisible) {
                evalTv.setVisibility(View.VISIBLE);
                submitAnjianTv.setVisibility(View.VISIBLE);
                returnTv.setVisibility(View.VISIBLE);
                evalTv.setOnClickListener(this);
                submitAnjianTv.setOnClickListener(this);
                returnTv.setOnClickListener(this);
            } else {
                evalTv.setVisibility(View.GONE);
                submitAnjianTv.setVisibility(View.GONE);
                returnTv.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            // The listener gets the clicked child view rather than the whole item. The adapter
            // position can be RecyclerView.NO_POSITION during a pending update.
            mOnRecyclerItemListener.onItemClick(v, getAdapterPosition());
        }
    }
}
