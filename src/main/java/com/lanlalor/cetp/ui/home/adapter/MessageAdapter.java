/*
 * Shows a list of messages, each a map of strings, in a RecyclerView and passes row taps and long
 * presses to an optional MsgListener. onCreateViewHolder inflates a row, and its Holder binds the
 * views and attaches the click handlers once. onBindViewHolder then fills those views from the map
 * at each position and picks an icon from the "type" code. An edit flag shared by all rows decides
 * whether the selection marker is shown, and each row's "selected" entry decides whether it is
 * ticked.
 */
package com.lanlalor.cetp.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息
 */
public class MessageAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private MsgListener msgListener;        //监听
    /**
     * Read in onBindViewHolder for every row, so a change shows on a row only when that row is
     * bound again.
     */
    private boolean isEdit;    //编辑状态

    //普通初始化
    public MessageAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    //有监听初始化
    public MessageAdapter(Context context, ArrayList<HashMap<String, String>> list, MsgListener msgListener) {
        this.context = context;
        this.list = list;
        this.msgListener = msgListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        HashMap<String, String> map = list.get(i);
        Holder holder = (Holder) viewHolder;
        String type = map.get("type");
        // Codes "1" and "5" share the plain message icon, "2" and "3" show a one-letter label on a
        // green or orange circle, and "4" shows the rejected icon. The label is set to empty for
        // the icon types so that a recycled row does not keep an old letter.
        if ("1".equals(type) || "5".equals(type)) {
            holder.messageImgTv.setText("");
            holder.messageImgRl.setBackgroundResource(R.mipmap.message);
        } else if ("2".equals(type)) {
            holder.messageImgTv.setText("常");
            holder.messageImgRl.setBackgroundResource(R.drawable.bg_round_green);
        } else if ("3".equals(type)) {
            holder.messageImgTv.setText("专");
            holder.messageImgRl.setBackgroundResource(R.drawable.bg_round_orange);
        } else if ("4".equals(type)) {
            holder.messageImgTv.setText("");
            holder.messageImgRl.setBackgroundResource(R.mipmap.rejected);
        }
        // Only the exact string "1" ticks the marker; a missing key or any other value sets it
        // unselected. Both states must be set explicitly because holders are reused between rows.
        String selected = map.get("selected");
        if (selected != null && "1".equals(selected)) {
            holder.chooseImg.setSelected(true);
        } else {
            holder.chooseImg.setSelected(false);
        }
        holder.chooseImg.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.titleTv.setText(map.get("title"));
        holder.contentTv.setText(map.get("content"));
        holder.dateTv.setText(Utils.dateDiffNotice(map.get("createDate")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //设置编辑状态
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.choose_img)
        ImageView chooseImg;
        @BindView(R.id.message_img_rl)
        RelativeLayout messageImgRl;
        @BindView(R.id.message_img_tv)
        TextView messageImgTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.line)
        View line;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            //每一项的点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msgListener != null) {
                        msgListener.onClick(v, getAdapterPosition());
                    }
                }
            });
            //每一项的长按事件
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (msgListener != null) {
                        msgListener.onLongClick(v, getAdapterPosition());
                    }
                    // Consumed, so lifting the finger does not also deliver onClick for this row.
                    return true;
                }
            });
        }
    }

    /**
     * 点击事件
     */
    public interface MsgListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
