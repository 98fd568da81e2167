package com.teltetra.view.base;

/**
 * ImageBrowseView 图片的点击监听
 */
public interface ImageBrowseView_OnPageListener {
    void onClick(int position);
}
