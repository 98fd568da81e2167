/*
 * Shows a grid of PhotoBean images whose cells are built in code rather than from a layout file.
 * Each cell is a RelativeLayout holding a square image sized to a third of the screen width less a
 * spacing, plus a tappable check area pinned to the right that holds a selection image. An entry
 * whose path equals Constants.camera_url shows the camera icon instead of a loaded image and never
 * shows the check area; in ONE mode no cell shows it. Taps go to an optional OnClickListener,
 * image taps to onImgClick and check-area taps to onCheckClick. Nothing here changes isSelect.
 */
package com.zj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zj.base.R;
import com.zj.bean.PhotoBean;
import com.zj.util.Constants;
import com.zj.util.GlideUtils;

import java.util.ArrayList;

/**
 *
 * 功能描述：图片列表适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<PhotoBean> imgList;
    private GlideUtils glideUtils;
    private int imgWidth;
    private int type;
    /**
     * ONE hides the check area on every cell; any other type value, such as MORE, shows it on
     * every cell except the camera entry.
     */
    public static final int  ONE = 1,MORE = 2;

    public PhotoAdapter(Context context,ArrayList<PhotoBean> imgList,int type){
        this.context = context;
        this.imgList = imgList;
        this.type = type;
        glideUtils = new GlideUtils(context);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int space = (int) context.getResources().getDimension(R.dimen.layout_dimen_80);
        // Cell side in pixels is a third of the screen width after the spacing, truncated; a
        // 1080-pixel screen with 90 pixels of spacing gives (1080 - 90) / 3 = 330.
        imgWidth = (width - space) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //item根布局
        RelativeLayout root = new RelativeLayout(context);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(rp);
        //item img
        ImageView itemImg = new ImageView(context);
        itemImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
        itemImg.setLayoutParams(imgParams);
        root.addView(itemImg);
        //选中按钮
        RelativeLayout checkLayout = new RelativeLayout(context);
        // The clickable check container is larger than the check image placed inside it.
        RelativeLayout.LayoutParams checkLayoutParams = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.layout_dimen_100), (int) context.getResources().getDimension(R.dimen.layout_dimen_100));
        checkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkLayout.setLayoutParams(checkLayoutParams);
        root.addView(checkLayout);
        //选中按钮
        ImageView checkImg = new ImageView(context);
        RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.layout_dimen_60),(int) context.getResources().getDimension(R.dimen.layout_dimen_60));
        // Top and right margins set the check image in from the container's top-right corner.
        checkParams.setMargins(0,(int)context.getResources().getDimension(R.dimen.layout_dimen_15),(int)context.getResources().getDimension(R.dimen.layout_dimen_25),0);
        checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkImg.setLayoutParams(checkParams);
        checkImg.setBackgroundResource(R.drawable.btn_picture_select);
        checkLayout.addView(checkImg);

        return new ViewHolder(root);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        PhotoBean pictureBean = imgList.get(i);
        // The path must be non-null, since it is compared with equals.
        if (pictureBean.getImgPath().equals(Constants.camera_url)){//如果是相机则显示相机图标
            holder.item_img.setImageResource(R.mipmap.pic_camera);
        }else{
            glideUtils.loadImage(pictureBean.getImgPath(),holder.item_img);
        }
        if(type == ONE || pictureBean.getImgPath().equals(Constants.camera_url)){
            holder.check_rl.setVisibility(View.GONE);
        }else{
            holder.check_rl.setVisibility(View.VISIBLE);
            // Only the selected state of the check image follows isSelect; the image's background
            // drawable decides how that state looks.
            holder.check_img.setSelected(pictureBean.isSelect());
        }
    }

    @Override
    public int getItemCount() {
        return imgList == null ? 0 : imgList.size();
    }


    public class ViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView item_img;
        ImageView check_img;
        RelativeLayout check_rl;
        public ViewHolder(View v) {
            super(v);
            RelativeLayout root = (RelativeLayout)v;
            // Views are found by child index: child 0 is the image and child 1 the check
            // container, whose child 0 is the check image, so the addView order in
            // onCreateViewHolder must stay the same.
            item_img = (ImageView) root.getChildAt(0);
            check_rl = (RelativeLayout)root.getChildAt(1);
            check_img = (ImageView)check_rl.getChildAt(0);
            item_img.setOnClickListener(this);
            check_rl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored; otherwise the position is passed as
            // returned, which is RecyclerView.NO_POSITION while an update is pending.
            if (onClickListener!= null){
                if (v == item_img){
                    onClickListener.onImgClick(getAdapterPosition());
                }else if (v == check_rl){
                    onClickListener.onCheckClick(getAdapterPosition());
                }
            }
        }
    }

    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks get the adapter position of the tapped cell; the caller updates isSelect and
     * refreshes the adapter itself.
     */
    public interface OnClickListener{
        void onImgClick(int position);
        void onCheckClick(int position);
    }
}
