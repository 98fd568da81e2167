/*
 * Downloads images into a cache directory and decodes them into ImageViews, keeping every decoded
 * bitmap so that clearSpace can recycle them all at once. downFile blocks on the network and
 * returns only a file name, so the full path on disk is imgPath followed by that name. loadImage
 * decodes whatever path it is given, at full size, and falls back to defaultImg when decoding
 * fails.
 */
package com.teltetra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * ImageBrowseView 的图片下载和加载
 */
public class ImageBrowseManageUtil {
    /** 下载图片的存放目录，以 "/" 结尾 */
    private String imgPath;
    /** 图片加载失败时显示的图片资源 */
    private int defaultImg;
    /** 已加载的图片，clearSpace 时回收 */
    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

    public ImageBrowseManageUtil(Context context) {
        // The default directory is a subfolder of the app's cache dir and ends in "/", so imgPath
        // + fileName forms a valid path.
        imgPath = context.getCacheDir().getPath() + "/imagebrowse/";
    }

    /**
     * 下载图片到 imgPath（已下载过则不再下载），在子线程调用
     * @return imgPath 下的文件名，失败为 null
     */
    public String downFile(String url) {
        // The name is the text after the last "/", so "img/b.jpg" gives "b.jpg"; two URLs that end
        // in the same segment share one cached file.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        try {
            // An existing file counts as already downloaded and skips the network entirely.
            if (new File(imgPath, fileName).exists() || NetWorkUtils.downFile(url, imgPath, fileName)) {
                return fileName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the download throws.
        return null;
    }

    /**
     * 加载图片
     * @param type 图片的加载方式，"2" 为本地路径
     * @param path 图片路径
     */
    public void loadImage(ImageView imageView, String type, String path) {
        // decodeFile returns null for a missing or non-image file, which leads to the default
        // image (if set) or to no change.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            if (defaultImg != 0) {
                imageView.setImageResource(defaultImg);
            }
            return;
        }
        // Kept for clearSpace; the list grows with every successful load until it is cleared.
        bitmaps.add(bitmap);
        imageView.setImageBitmap(bitmap);
    }

    /** 回收已加载的图片 */
    public void clearSpace() {
        // Call this only once no ImageView still displays these bitmaps, because a recycled bitmap
        // can no longer be drawn.
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
    }
}
