/*
 * Fills a RecyclerView with project rows, where each row is a HashMap of string fields, and binds
 * them into item_project views. For each row, onBindViewHolder parses a JSON deviceList string
 * into one text line per device and puts the same text into two views: one is shown collapsed and
 * the other expanded. The expand flag is stored in the row map under "is_open", so it outlives
 * view recycling and is reapplied on every bind. The open button flips that flag and calls setOpen
 * directly. Clicks and long clicks on the info texts, and clicks on detailTv, go to
 * ProjectListener together with the adapter position.
 */
package com.lanlalor.cetp.ui.project.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.util.DataUtils;
import com.lanlalor.cetp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class ProjectAdapter extends RecyclerView.Adapter {

    private Context context;
    private ProjectListener projectListener;
    /**
     * Fixed for the adapter's lifetime and read in each Holder constructor, so it shows or hides
     * detailTv in every row alike.
     */
    private  boolean isVisibileDetail;
    /**
     * 工地集合
     */
    private ArrayList<HashMap<String, String>> list;

    public ProjectAdapter(Context context, ProjectListener projectListener, ArrayList<HashMap<String, String>> list, boolean isVisibileDetail) {
        this.context = context;
        this.projectListener = projectListener;
        this.list = list;
        this.isVisibileDetail = isVisibileDetail;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_project, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        Holder holder1 = (Holder) holder;

        holder1.projectNameTv.setText(map.get("name"));
        setStatus(holder1.statusTv, map.get("state"));

        // Each device adds the line "projectDeviceNo tacticForm recordNo" plus a newline, so two
        // devices give two lines.
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<HashMap<String, String>> deviceList = new ArrayList<>();
        // If parsing throws, the loop is skipped and the exception is only printed, so the text
        // stays empty and the open button is hidden below.
        try {
            DataUtils.parseList(deviceList, map.get("deviceList"));
            int size = deviceList.size();
            for (int i = 0; i < size; i++) {
                HashMap<String, String> deviceMap = deviceList.get(i);
                stringBuilder.append(deviceMap.get("projectDeviceNo"));
                stringBuilder.append(" ");
                stringBuilder.append(Utils.getValue(deviceMap.get("tacticForm")));
                stringBuilder.append(" ");
                stringBuilder.append(deviceMap.get("recordNo"));
                stringBuilder.append("\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The toggle appears only when there is device text and more than two devices: a size of 3
        // gives VISIBLE and a size of 2 gives GONE.
        if (stringBuilder.toString().length() > 0) {
            holder1.openTv.setVisibility(deviceList.size() > 2 ? View.VISIBLE : View.GONE);
        } else {
            holder1.openTv.setVisibility(View.GONE);
        }
        // A row seen for the first time starts collapsed. The map is the same object held in list,
        // so writing "0" back persists in the caller's data, and the toggle always finds a value.
        if (map.get("is_open") == null) {
            map.put("is_open", "0");
        }
        // This must run on every bind, because a recycled holder still shows the expanded or
        // collapsed state of the row it displayed before.
        setOpen(holder1.openTv, holder1.infoHiddenTv, holder1.infoShowTv, map.get("is_open"));
        // 显示的中间信息
        holder1.infoHiddenTv.setText(stringBuilder.toString());
        holder1.infoShowTv.setText(stringBuilder.toString());
        // 用户时间
        holder1.userTimeTv.setText(Utils.getValue(map.get("createName")) + " 时间：" + Utils.parseDate(Utils.getValue(map.get("createDate")), 1));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Applies the expand flag. A value of "1" shows infoShowTv, gives the button its collapse
     * label and puts icon_top on its right side. Any other value, including null, shows
     * infoHiddenTv with icon_bottom. setCompoundDrawables draws nothing without bounds, so each
     * icon's bounds are set to its minimum size first.
     */
    public void setOpen(TextView openTv, TextView infoHiddenTv, TextView infoShowTv, String isOpenValue) {
        if (isOpenValue != null && "1".equals(isOpenValue)) {
            openTv.setText("收起");
            Drawable topIcon = context.getResources().getDrawable(R.mipmap.icon_top);
            topIcon.setBounds(0, 0, topIcon.getMinimumWidth(), topIcon.getMinimumHeight());
            openTv.setCompoundDrawables(null, null, topIcon, null);
            infoHiddenTv.setVisibility(View.GONE);
            infoShowTv.setVisibility(View.VISIBLE);
        } else {
            openTv.setText("全部");
            Drawable bottomIcon = context.getResources().getDrawable(R.mipmap.icon_bottom);
            bottomIcon.setBounds(0, 0, bottomIcon.getMinimumWidth(), bottomIcon.getMinimumHeight());
            openTv.setCompoundDrawables(null, null, bottomIcon, null);
            infoHiddenTv.setVisibility(View.VISIBLE);
            infoShowTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置状态
     */
    private void setStatus(TextView statusTv, String stateValue) {
        // Any value other than "1" or "2", including null, sets empty text, so a recycled row
        // shows no stale label.
        if ("1".equals(stateValue)) {
            statusTv.setText("进行中");
            statusTv.setTextColor(ContextCompat.getColor(context, R.color.g7));
        } else if ("2".equals(stateValue)) {
            statusTv.setText("已完成");
            statusTv.setTextColor(ContextCompat.getColor(context, R.color.g2));
        } else {
            statusTv.setText("");
            statusTv.setTextColor(ContextCompat.getColor(context, R.color.g8));
        }
    }

    /**
     * Declared as an inner class because it reads isVisibileDetail, list, projectListener and
     * setOpen from the adapter.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.project_name_tv)
        TextView projectNameTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.info_hidden_tv)
        TextView infoHiddenTv;
        @BindView(R.id.info_show_tv)
        TextView infoShowTv;
        @BindView(R.id.open_tv)
        TextView openTv;
        @BindView(R.id.user_time_tv)
        TextView userTimeTv;
        @BindView(R.id.detail_tv)
        TextView detailTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            detailTv.setVisibility(isVisibileDetail? View.VISIBLE : View.GONE);

            infoHiddenTv.setOnLongClickListener(this);
            infoShowTv.setOnLongClickListener(this);
            infoHiddenTv.setOnClickListener(this);
            infoShowTv.setOnClickListener(this);
            detailTv.setOnClickListener(this);

            // Flips is_open in the row map rather than in the holder and repaints right away
            // without notifying the adapter. Later binds then read the stored flag.
            openTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = list.get(getAdapterPosition());
                    if ("1".equals(map.get("is_open"))) {
                        map.put("is_open", "0");
                    } else {
                        map.put("is_open", "1");
                    }
                    setOpen(openTv, infoHiddenTv, infoShowTv, map.get("is_open"));
                }
            });
        }

        @Override
        public void onClick(View view) {
            // The clicked view is passed along so the receiver can tell an info text from
            // detailTv.
            projectListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            projectListener.onLongClick(view, getAdapterPosition());
            // Consumed, so the view's click listener does not also run when the press ends.
            return true;
        }
    }

    /**
     * Receives row interactions, with the position taken from getAdapterPosition when the event
     * happens.
     */
    public interface ProjectListener {

        void onItemClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
