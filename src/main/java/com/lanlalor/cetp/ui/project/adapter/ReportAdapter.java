/*
 * Shows square image thumbnails whose item views are built in code, without a layout file. The
 * constructor computes one side length from the screen width and two dimension resources, and
 * every holder reuses it. Each bind loads the map's "imgUrl" through GlideUtils. A tap passes the
 * view and its adapter position to the given listener.
 */
package com.lanlalor.cetp.ui.project.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlalor.cetp.CETPApplication;
import com.lanlalor.cetp.R;
import com.zj.util.GlideUtils;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片  adapter
 */
public class ReportAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<HashMap<String, String>> list;
    private GlideUtils glideUtils;
    private IOnRecyclerItemListener mOnRecyclerItemListener;
    private int imgWidth;
    private int rightMargin;

    public ReportAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener mOnRecyclerItemListener) {
        this.context = context;
        this.list = list;
        this.mOnRecyclerItemListener = mOnRecyclerItemListener;
        glideUtils = new GlideUtils(context);
        // getDimension returns pixels as a float, and the int cast truncates. For example, with a
        // width of 1080 and dimensions of 45 and 20: 1080 - 90 - 40 = 950, and 950 / 3 = 316.67,
        // so the width becomes 316.
        imgWidth = (int) ((CETPApplication.SCREEN_WIDTH - (context.getResources().getDimension(R.dimen.layout_dimen_45)) * 2 - context.getResources().getDimension(R.dimen.layout_dimen_20) * 2) / 3);
        // The same 20-unit dimension taken off twice above becomes the right margin of each image.
        rightMargin = (int) context.getResources().getDimension(R.dimen.layout_dimen_20);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(imgWidth, imgWidth);
        params.rightMargin = rightMargin;
        imageView.setLayoutParams(params);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        HashMap<String, String> item = list.get(position);
        Holder holder = (Holder) h;
        // The row's ImageView is filled from the map's "imgUrl" value on each bind.
        glideUtils.loadImage(item.get("imgUrl"), holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public Holder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only creates ImageView item views.
            imageView = (ImageView) itemView;
            // The whole image view takes the click, so any tap on a thumbnail reports its row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnRecyclerItemListener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }
}
