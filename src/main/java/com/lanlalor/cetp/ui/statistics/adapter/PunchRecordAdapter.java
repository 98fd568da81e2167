/*
 * Shows a list of string maps, one row per map. ViewHolder looks up five text views by id and
 * makes the whole row clickable; onBindViewHolder fills them from the map's keys. A tap passes the
 * row view and its adapter position to the listener given in the constructor. The list is the
 * caller's own object, read afresh for each count and bind.
 */
package com.lanlalor.cetp.ui.statistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.util.Utils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 打卡记录 adapter: one row per project the device served (getDeviceClockList), with its last
 * clock-in. A row tap reports its position to the listener.
 */
public class PunchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * The caller's list, not copied; getItemCount reads its size on every call.
     */
    private ArrayList<HashMap<String, String>> list;

    private IOnRecyclerItemListener onRecyclerItemListener;

    public PunchRecordAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener iOnRecyclerItemListener) {
        mContext = context;
        this.list = list;
        onRecyclerItemListener = iOnRecyclerItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_punch_record, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HashMap<String, String> map = list.get(position);
        viewHolder.projectNameTv.setText(Utils.getValue(map.get("projectName")));
        // Device number, tacticForm and record number, joined by single spaces in that order.
        viewHolder.deviceTv.setText(Utils.getValue(map.get("projectDeviceNo")) + " " + Utils.getValue(map.get("tacticForm"))
                + " " + Utils.getValue(map.get("recordNo")));
        viewHolder.punchUserTv.setText("打卡人：" + Utils.getValue(map.get("lastClockUserRealName")));
        // The shown time is whatever Utils.parseDate returns for lastClockTime with 4 as its
        // second argument.
        viewHolder.punchTimeTv.setText(Utils.parseDate(map.get("lastClockTime"), 4));
        // recordNum goes through Utils.getValue as text, unlike SelfTestRecordAdapter, which turns
        // its report count into an int.
        viewHolder.recordTv.setText("记录" + Utils.getValue(map.get("recordNum")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView projectNameTv;
        private TextView deviceTv;
        private TextView punchUserTv;
        private TextView punchTimeTv;
        private TextView recordTv;

        public ViewHolder(View itemView) {
            super(itemView);
            projectNameTv = itemView.findViewById(R.id.project_name_tv);
            deviceTv = itemView.findViewById(R.id.device_tv);
            punchUserTv = itemView.findViewById(R.id.punch_user_tv);
            punchTimeTv = itemView.findViewById(R.id.punch_time_tv);
            recordTv = itemView.findViewById(R.id.record_tv);
            // The listener is on itemView, so the view passed to onItemClick is the whole row,
            // never a child.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) for a row removed before
            // layout caught up; it is passed unchanged, so a listener that indexes the list must
            // check it.
            onRecyclerItemListener.onItemClick(v, getAdapterPosition());
        }
    }
}
