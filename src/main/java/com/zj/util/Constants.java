/*
 * Shared constants: two marker strings used as placeholder entries in image lists, and a builder
 * for per-type image directories on external storage.
 */
package com.zj.util;

import android.os.Environment;

/**
 * 公共常量
 */
public class Constants {

    /** 图片列表中的占位项：添加按钮、拍照按钮 */
    public static String add_url = "add_url";
    public static String camera_url = "camera_url";

    /**
     * 应用图片目录，以 "/" 结尾；type 区分子目录（3 为启动页图片）
     */
    public static String getImgPath(int type) {
        // Type 3, for example, gives the external storage root followed by "/cetp/img3/".
        return Environment.getExternalStorageDirectory().getPath() + "/cetp/img" + type + "/";
    }
}
