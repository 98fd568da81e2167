/*
 * Shows a fixed set of 28 square cells labelled 1 to 28. Each tap toggles a cell's selection, and
 * the selection can be read back as one joined label string. Selections are kept as zero-based
 * positions in String form, in the order they were tapped. Binding marks a cell as selected when
 * its position is in that list.
 */
package com.lanlalor.cetp.ui.project.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltetra.utils.StringUtil;
import com.lanlalor.cetp.CETPApplication;
import com.lanlalor.cetp.R;

import java.util.ArrayList;

public class ChooseCycleAdapter extends RecyclerView.Adapter {

    private Context context;
    private int width;
    /**
     * Holds zero-based positions as Strings, e.g. "0" for the cell labelled 1. A position never
     * appears twice, because a tap on a present key removes it instead of adding it.
     */
    private ArrayList<String> selectPositionList;

    public ChooseCycleAdapter(Context mContext) {
        context = mContext;
        selectPositionList = new ArrayList<>();
        // Example: on a 1080 px screen with a 45 px dimension, (1080 - 45 * 7) / 6 = 765 / 6 =
        // 127.5, which the int cast truncates to 127 px.
        width = (int) ((CETPApplication.SCREEN_WIDTH - mContext.getResources().getDimension(R.dimen.layout_dimen_45) * 7) / 6);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_choose_cycle, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Holder holder1 = (Holder) holder;
        holder1.dayTv.setText(String.valueOf(position + 1));
        if (selectPositionList.contains(String.valueOf(position))) {
            holder1.dayTv.setSelected(true);
        } else {
            holder1.dayTv.setSelected(false);
        }
    }

    public String getSelectPositionList() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectPositionList.size(); i++) {
            // Each stored position becomes its label by adding 1, and the 号、 suffix is appended
            // after it.
            sb.append(String.valueOf(StringUtil.stringToInt(selectPositionList.get(i)) + 1)).append("号、");
        }
        // Drops the last separator. Taps on positions "4" and then "0" give "5号、1号", in tap order
        // and not sorted.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return 28;
    }

    private class Holder extends RecyclerView.ViewHolder {

        TextView dayTv;

        public Holder(View itemView) {
            super(itemView);
            dayTv = itemView.findViewById(R.id.day_tv);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dayTv.getLayoutParams();
            // Setting both sides to width makes each cell square. The cast requires the day view's
            // layout params in item_choose_cycle to be LinearLayout ones.
            layoutParams.width = width;
            layoutParams.height = width;
            dayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keys are Strings, so remove(key) removes by value, not by index. The layout
                    // position stays known while a rebind after the last tap is pending.
                    String key = String.valueOf(getLayoutPosition());
                    if (selectPositionList.contains(key)) {
                        selectPositionList.remove(key);
                    } else {
                        selectPositionList.add(key);
                    }
                    // The rebind applies the new selected state to the tapped cell.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
