/*
 * Single-method callback interface, so it can be given as a lambda.
 */
package com.zj.view;

import android.view.View;

/**
 * 列表项点击：view 为被点击的控件，position 为数据位置
 */
public interface IOnRecyclerItemListener {
    void onItemClick(View view, int position);
}
