/*
 * RecyclerView adapter that lists string maps by their name entry and keeps one selected row,
 * marked by the selected state of that row's image. A tap on a row records its position and
 * rebinds all rows, so the previous choice is cleared.
 */
package com.lanlalor.cetp.dialog.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlalor.cetp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    /**
     * -1 means no row is selected; it never matches a bound position.
     */
    private int selectPosition = -1;

    public ChooseAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_choose, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        Holder holder1 = (Holder) holder;
        holder1.nameTv.setText(map.get("name"));
        // Example: with row 0 selected, tapping row 2 sets selectPosition to 2, and the rebind
        // turns row 0's image off and row 2's image on.
        holder1.chooseImg.setSelected(position == selectPosition);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Does not refresh the rows; callers must notify the adapter themselves for the change to
     * show.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    private class Holder extends RecyclerView.ViewHolder{
        ImageView chooseImg;
        TextView nameTv;
        public Holder(View itemView) {
            super(itemView);
            chooseImg = (ImageView) itemView.findViewById(R.id.choose_img);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns -1 while an update is pending, which leaves no
                    // row selected.
                    selectPosition = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
