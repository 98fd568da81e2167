/*
 * Wraps Glide loads for a single Context. Plain loads show the same resource while loading and on
 * failure, and loadHead crops the image to a circle with a default avatar as fallback. Glide ties
 * each request to the lifecycle of the Context that was passed in.
 */
package com.zj.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.base.R;

/**
 * Glide 图片加载：path 为网络地址或本地文件路径，为空或加载失败时显示占位
 */
public class GlideUtils {

    private Context context;

    public GlideUtils(Context context) {
        this.context = context;
    }

    public void loadImage(String path, ImageView imageView) {
        // Uses the line_color colour resource as the default placeholder.
        loadImage(path, imageView, R.color.line_color);
    }

    /** placeholder 为占位资源（图片或颜色） */
    public void loadImage(String path, ImageView imageView, int placeholder) {
        Glide.with(context).load(path).apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /** 圆形头像，无头像时显示默认头像 */
    public void loadHead(String url, ImageView imageView) {
        // circleCropTransform crops the loaded image into a circle; the default avatar is shown
        // both while loading and on error.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()
                .placeholder(R.drawable.view_head_default).error(R.drawable.view_head_default))
                .into(imageView);
    }
}
