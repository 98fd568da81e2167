/*
 * Shows a caller-owned list of image paths as square tiles with a delete badge, where the marker
 * strings Constants.add_url and Constants.camera_url become add and camera tiles instead. Tile
 * views are built in code, and ViewHolder finds the image and badge by child index, so their order
 * in onCreateViewHolder must stay in step. Taps on add, camera and delete go to
 * ImgOnclickListener, while a tap on a picture opens ImageBrowseActivity with the list minus the
 * markers. setDelIsVisibile changes picture-tile badges on their next bind.
 */
package com.lanlalor.cetp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanlalor.cetp.CETPApplication;
import com.lanlalor.cetp.R;
import com.lanlalor.cetp.constant.Constants;
import com.lanlalor.cetp.ui.common.ImageBrowseActivity;
import com.zj.util.GlideUtils;

import java.util.ArrayList;

public class GridImgAdapter extends RecyclerView.Adapter {
    private GlideUtils glideUtils;
    private Context context;
    /**
     * Held by reference, so edits the caller makes show up after a notify call; getItemCount
     * treats null as empty.
     */
    private ArrayList<String> imgList;
    private ArrayList<String> selectList;
    private ImgOnclickListener mOnClickListener;
    private int imgWidth;
    private int delImgWidth;
    private boolean isVisibile = true;

    public GridImgAdapter(Context context, ArrayList<String> imgList, ImgOnclickListener onclickListener, int mRecyclerSize, int mItemSpacing) {
        this.context = context;
        this.imgList = imgList;
        this.mOnClickListener = onclickListener;
        selectList = new ArrayList<>();
        glideUtils = new GlideUtils(context);
        // Tile side length: with screen width 1080, spacing 40 and 4 per row, (1080 - 40) / 4 =
        // 260 px. It is computed once, at construction.
        imgWidth = (CETPApplication.SCREEN_WIDTH - mItemSpacing) / mRecyclerSize;
        delImgWidth = (int) context.getResources().getDimension(R.dimen.layout_dimen_60);
    }

    /**
     * 创建包含图片和删除按钮的Item布局
     * */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView itemImg = new ImageView(context);
        itemImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemImg.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
        layout.addView(itemImg);

        ImageView delImg = new ImageView(context);
        // The badge sits at the top right of the tile, pulled in by the 15 and 30 dimension
        // margins, and is added second so it draws over the image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(delImgWidth, delImgWidth);
        layoutParams.setMargins(0,(int) context.getResources().getDimension(R.dimen.layout_dimen_15),(int) context.getResources().getDimension(R.dimen.layout_dimen_30),0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        delImg.setLayoutParams(layoutParams);
        delImg.setBackgroundResource(R.drawable.btn_qingchu_select);
        layout.addView(delImg);

        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        ViewHolder holder = (ViewHolder) viewHolder;
        final String imgStr = imgList.get(position);

        // Marker entries get a fixed icon and no badge. Every tile gets a fresh click listener on
        // each bind because views are recycled between rows.
        if (imgStr.equals(Constants.add_url)) {
            holder.item_delete.setVisibility(View.GONE);
            holder.item_img.setImageResource(R.mipmap.pic_add);
            holder.item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnClickListener != null){
                        mOnClickListener.addImgClick(view);
                    }
                }
            });
        } else if (imgStr.equals(Constants.camera_url)) {
            holder.item_delete.setVisibility(View.GONE);
            holder.item_img.setImageResource(R.mipmap.pic_camera);
            holder.item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnClickListener != null){
                        mOnClickListener.cameraImgClick(view);
                    }
                }
            });
        } else {
            holder.item_delete.setVisibility(View.VISIBLE);
            holder.item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is copied at tap time so the browser sees the current items without
                    // the markers; position is still the index in imgList, markers included.
                    selectList = (ArrayList<String>) imgList.clone();
                    selectList.remove(Constants.add_url);
                    selectList.remove(Constants.camera_url);
                    Intent intent = new Intent(context, ImageBrowseActivity.class);
                    intent.putStringArrayListExtra("list", selectList);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
            // Only remote .mp4 URLs go straight to Glide; local files and other URLs go through
            // GlideUtils.
            if(imgStr.startsWith("http") && imgStr.endsWith(".mp4")) {
                Glide.with(context).load(imgStr).into(holder.item_img);
            } else {
                glideUtils.loadImage(imgStr, holder.item_img);
            }
            // For picture tiles the badge follows isVisibile, overriding the VISIBLE set above.
            holder.item_delete.setVisibility(isVisibile?View.VISIBLE:View.GONE);
        }
        // Set on every row, marker rows included, though those rows keep the badge hidden.
        holder.item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnClickListener != null){
                    mOnClickListener.delImgClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgList == null?0:imgList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_img,item_delete;

        public ViewHolder(View v) {
            super(v);
            RelativeLayout layout = (RelativeLayout) v;
            item_img = (ImageView) layout.getChildAt(0);
            item_delete = (ImageView) layout.getChildAt(1);
        }
    }

    /**
     * 设置Item增加、点击、删除图片的点击事件回调
     * */
    public interface ImgOnclickListener {
        void addImgClick(View v);
        void cameraImgClick(View v);
        void delImgClick(View v, int position);
    }

    /**
     * 设置删除按钮状态
     * */
    public void setDelIsVisibile(boolean isVisibile) {
        this.isVisibile = isVisibile;
    }
}
