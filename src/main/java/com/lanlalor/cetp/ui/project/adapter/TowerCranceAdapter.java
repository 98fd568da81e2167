/*
 * Lists tower cranes from string maps, showing the brand, model and record number of each, and
 * marks at most one row as chosen. selectPosition starts at -1, which matches no row.
 * setSelectPosition only stores the value; the caller must notify the adapter before rows are
 * bound again with the new state.
 */
package com.lanlalor.cetp.ui.project.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 塔吊  adapter
 */
public class TowerCranceAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<HashMap<String, String>> list;
    /**
     * Index of the chosen row, or -1 for none.
     */
    private int selectPosition=-1;

    public TowerCranceAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tower_crance, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        final Holder holder = (Holder) h;
        HashMap<String, String> item = list.get(position);
        holder.nameTv.setText(item.get("brand"));
        holder.modelTv.setText(item.get("model"));
        holder.recordNoTv.setText(item.get("recordNo"));
        // Every bind sets selected to true or false, so recycled rows never keep an old mark. With
        // selectPosition 2, only row 2 is selected; with -1, none is.
        holder.chooseImg.setSelected(selectPosition==position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.choose_img)
        ImageView chooseImg;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.model_tv)
        TextView modelTv;
        @BindView(R.id.record_no_tv)
        TextView recordNoTv;

        public Holder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class; onBindViewHolder
            // relies on them being set.
            ButterKnife.bind(this, itemView);
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        // No range check is made, so any value outside 0..size-1 simply leaves every row
        // unselected.
        this.selectPosition = selectPosition;
    }
}
