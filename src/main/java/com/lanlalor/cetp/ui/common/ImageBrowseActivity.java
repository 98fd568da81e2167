/*
 * Opens a full-screen picture browser on the paths passed in the intent, starting at the given
 * position. The first path decides which loading mode is used.
 */
package com.lanlalor.cetp.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.base.BaseActivity;
import com.teltetra.view.base.ImageBrowseView;

import java.util.ArrayList;

/**
 * 图片浏览：extras "list" (picture URLs or local paths) and "position" (the picture shown first).
 */
public class ImageBrowseActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        ImageBrowseView imageBrowseView = (ImageBrowseView) findViewById(R.id.image_browse_view);
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        // The list is copied into an array because both loadData calls take a String[].
        String[] paths = list.toArray(new String[list.size()]);
        imageBrowseView.setSelectItem(getIntent().getIntExtra("position", 0));
        // Only the first entry is checked. If it starts with "http", the whole list is treated as
        // remote. Anything else, including an empty list, takes the local branch.
        if (paths.length > 0 && paths[0] != null && paths[0].startsWith("http")) {
            // 网络图片先下载，下载完成前显示黑色背景
            imageBrowseView.loadData(paths, android.R.color.black);
        } else {
            imageBrowseView.loadData("2", paths);
        }
    }
}
