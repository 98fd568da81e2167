/*
 * One row per map in item_stat_device; only the name text is filled at bind time. The holder
 * itself is the single click listener for three child views. onItemClick therefore gets the
 * clicked child and tells the actions apart by its id. The adapter keeps the caller's list without
 * copying, so its current size and contents are used on each count and bind.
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
 * 设备统计 adapter: one row per getDataDeviceList device. The name, the info label and the record
 * label report their clicks, with the row position, to the listener.
 */
public class StatDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * The caller's list, not copied; changes to it show up on the next count and bind.
     */
    private ArrayList<HashMap<String, String>> list;

    private IOnRecyclerItemListener onRecyclerItemListener;

    public StatDeviceAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener iOnRecyclerItemListener) {
        mContext = context;
        this.list = list;
        onRecyclerItemListener = iOnRecyclerItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_stat_device, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HashMap<String, String> map = list.get(position);
        //设备名 + 规格 + 备案号
        viewHolder.nameTv.setText(Utils.getValue(map.get("deviceTypeName")) + " " + Utils.getValue(map.get("model"))
                + " " + Utils.getValue(map.get("recordNo")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            // Listeners are set once when the holder is created, not on each bind. A recycled row
            // keeps them, and the position is looked up only at click time.
            nameTv.setOnClickListener(this);
            itemView.findViewById(R.id.info_tv).setOnClickListener(this);
            itemView.findViewById(R.id.record_tv).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // v is the tapped child (name, info or record), not the row; the position comes from
            // getAdapterPosition and may be NO_POSITION (-1).
            onRecyclerItemListener.onItemClick(v, getAdapterPosition());
        }
    }
}
