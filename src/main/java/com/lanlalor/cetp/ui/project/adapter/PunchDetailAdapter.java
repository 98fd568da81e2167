/*
 * Shows punch records, each a string map, as rows of a vertical timeline. Each row's marker images
 * are chosen by its position, and its text comes from fixed map keys. Its thumbnail is a video's
 * first frame through Glide, or an image through GlideUtils. Tapping the thumbnail passes the view
 * and the row's current adapter position to the listener given to the constructor. The list is
 * kept by reference, so getItemCount always reads the caller's current list.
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

import com.bumptech.glide.Glide;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.util.Utils;
import com.zj.util.GlideUtils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 打卡详情  adapter
 */
public class PunchDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must not be null, since getItemCount reads its size directly.
     */
    private ArrayList<HashMap<String, String>> list;
    private GlideUtils glideUtils;
    private IOnRecyclerItemListener mOnRecyclerItemListener;

    public PunchDetailAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        // One GlideUtils is made per adapter and reused for the thumbnails of all rows.
        glideUtils = new GlideUtils(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's root parameters are resolved.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_punch_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        HashMap<String, String> item = list.get(position);
        final Holder holder = (Holder) h;

        //第一条竖线
        holder.progressTopImg.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

        // Marker choice by position: for three items, row 0 shows progressImg1 only, row 2 shows
        // progressImg2 with icon_dian_d1, and row 1 shows progressImg2 with icon_dian_d2. A single
        // row is both first and last, and the first branch wins.
        if (position == 0) {
            //第一个点
            holder.progressImg1.setVisibility(View.VISIBLE);
            holder.progressImg2.setVisibility(View.INVISIBLE);
        } else if (position == getItemCount() - 1) {
            //最后一个点
            holder.progressImg1.setVisibility(View.INVISIBLE);
            holder.progressImg2.setVisibility(View.VISIBLE);
            // Each branch sets both images explicitly because holders are recycled, and a reused
            // row would otherwise keep the marker of its earlier position.
            holder.progressImg2.setImageResource(R.mipmap.icon_dian_d1);
        } else {
            //其他的点
            holder.progressImg1.setVisibility(View.INVISIBLE);
            holder.progressImg2.setVisibility(View.VISIBLE);
            holder.progressImg2.setImageResource(R.mipmap.icon_dian_d2);
        }

        // createDate goes through Utils.parseDate with argument 2 before display.
        holder.punchTimeTv.setText(Utils.parseDate(item.get("createDate"), 2));
        holder.punchUserTv.setText(item.get("realname"));
        holder.siteNumberTv.setText(item.get("orderNo") + "号部位：  ");
        holder.siteTv.setText(item.get("partName"));
        holder.photoNumTv.setText("查看" + item.get("imgCount") + "张照片");

        String imgUrl = Utils.getValue(item.get("lastImgUrl"));

        //如果是视频，用glide显示第一帧
        if (imgUrl.startsWith("http") && imgUrl.endsWith(".mp4")) {
            Glide.with(context).load(imgUrl).into(holder.photoImg);
        } else {
            glideUtils.loadImage(imgUrl, holder.photoImg);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Kept as an inner class so the click handler can reach the adapter's listener field.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_img1)
        ImageView progressImg1;
        @BindView(R.id.progress_img2)
        ImageView progressImg2;
        @BindView(R.id.progress_top_img)
        ImageView progressTopImg;
        @BindView(R.id.punch_time_tv)
        TextView punchTimeTv;
        @BindView(R.id.punch_user_tv)
        TextView punchUserTv;
        @BindView(R.id.site_number_tv)
        TextView siteNumberTv;
        @BindView(R.id.site_tv)
        TextView siteTv;
        @BindView(R.id.photo_img)
        ImageView photoImg;
        @BindView(R.id.photo_num_tv)
        TextView photoNumTv;

        public Holder(View itemView) {
            super(itemView);
            // Binding must come before the click setup, because photoImg is null until ButterKnife
            // fills the fields.
            ButterKnife.bind(this, itemView);

            photoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it follows later moves; RecyclerView reports NO_POSITION (-1) if the row is
                    // being removed.
                    mOnRecyclerItemListener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }
}
