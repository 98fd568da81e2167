/*
 * Shows self-test records, one row per string map. onCreateViewHolder inflates the row, and Holder
 * binds its views and wires four clickable parts. onBindViewHolder fills the texts from map keys
 * and switches the status and both actions on the "state" value. Every click goes to one shared
 * listener with the clicked view and the row position. The adapter keeps the caller's list itself,
 * so size and contents are read afresh on each count and bind.
 */
package com.lanlalor.cetp.ui.me.adapter;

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
 * 自检记录。State "2" (submitted) hides submit and upload.
 */
public class SelfTestRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    /**
     * The caller's list, stored without copying. Each map is one record, read by key when its row
     * is bound.
     */
    private ArrayList<HashMap<String, String>> list;

    public SelfTestRecordAdapter(Context context, IOnRecyclerItemListener mOnRecyclerItemListener, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        this.list = list;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_self_test_record, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        HashMap<String, String> map = list.get(i);
        Holder holder = (Holder) viewHolder;
        holder.projectNameTv.setText(Utils.getValue(map.get("projectName")));
        // Joins device number, model and record number in that order, separated by single spaces.
        holder.deviceTv.setText(Utils.getValue(map.get("projectDeviceNo")) + " " + Utils.getValue(map.get("model"))
                + " " + Utils.getValue(map.get("recordNo")));
        holder.userTimeTv.setText(Utils.getValue(map.get("realName")) + " 自检时间：" + Utils.getValue(map.get("createDate")));
        // The count shown after "报告" is reportNum turned into an int by StringUtil.stringToInt.
        // What a missing or non-numeric value gives rests on that helper.
        holder.reportTv.setText("报告" + StringUtil.stringToInt(map.get("reportNum")));
        // Only the exact string "2" counts as submitted. Calling "2".equals is null-safe, so a
        // record without a state takes the else branch: it shows "未提交" with both actions visible.
        if ("2".equals(map.get("state"))) {
            holder.statusTv.setText("已提交");
            holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.g2));
            holder.uploadReportTv.setVisibility(View.GONE);
            holder.submitTv.setVisibility(View.GONE);
        } else {
            holder.statusTv.setText("未提交");
            holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.g7));
            holder.uploadReportTv.setVisibility(View.VISIBLE);
            holder.submitTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static inner class, so onClick can reach the adapter's mOnRecyclerItemListener.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.detail_rl)
        RelativeLayout detailRl;
        @BindView(R.id.project_name_tv)
        TextView projectNameTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.device_tv)
        TextView deviceTv;
        @BindView(R.id.user_time_tv)
        TextView userTimeTv;
        @BindView(R.id.report_tv)
        TextView reportTv;
        @BindView(R.id.upload_report_tv)
        TextView uploadReportTv;
        @BindView(R.id.submit_tv)
        TextView submitTv;

        public Holder(View view) {
            super(view);
            // Must run before the listeners below are set, since it is what fills the fields they
            // use.
            ButterKnife.bind(this, view);
            detailRl.setOnClickListener(this);
            reportTv.setOnClickListener(this);
            uploadReportTv.setOnClickListener(this);
            submitTv.setOnClickListener(this);
        }

        /**
         * Hands the clicked view on, so the listener tells the actions apart by its id.
         */
        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row was removed
            // before layout caught up; it is passed on unchanged, so a listener that indexes the
            // list must check for it.
            mOnRecyclerItemListener.onItemClick(view, getAdapterPosition());
        }
    }
}
