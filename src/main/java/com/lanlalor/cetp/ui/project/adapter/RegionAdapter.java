/*
 * Lists region names taken from the "name" key of each map, with the tag view shown only on the
 * last row. A tap anywhere on a row passes the view and the row's current adapter position to the
 * listener given to the constructor. A null list counts as empty.
 */
package com.lanlalor.cetp.ui.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.cetp.R;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * *区域名称
 */

public class RegionAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {


    //上下文
    private Context mContext;
    //集合
    private ArrayList<HashMap<String, String>> list;

    //点击监听
    private IOnRecyclerItemListener onRecyclerItemListener;

    //构造方法
    public RegionAdapter(Context mContext, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener onRecyclerItemListener) {
        this.mContext = mContext;
        this.list = list;
        this.onRecyclerItemListener = onRecyclerItemListener;

    }

    //控件
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView itemName, itemTag;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused on every bind.
            itemName = (TextView) itemView.findViewById(R.id.item_name);
            itemTag = (TextView) itemView.findViewById(R.id.item_tag);
            // The holder is its own click listener, so each row needs no extra listener object.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so it matches the row's current place in the
            // list.
            onRecyclerItemListener.onItemClick(view, getAdapterPosition());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_region, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder2 = (ViewHolder) holder;
        HashMap<String, String> map = list.get(position);
        holder2.itemName.setText(map.get("name"));
        // For a list of three, only position 2 shows itemTag; every other row sets it GONE, so it
        // takes no space. Both branches are needed because a recycled last row would otherwise
        // keep its tag visible.
        if (position==getItemCount()-1){
            holder2.itemTag.setVisibility(View.VISIBLE);
        }else {
            holder2.itemTag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // With a null list this returns 0, so onBindViewHolder is never called to read from it.
        return list == null ? 0 : list.size();
    }
}
