package com.teltetra.view.base;

/**
 * ScrollViewLazy 的滚动监听
 */
public interface ScrollViewLazy_OnScrollListener {
    /** 滚动到底部 */
    void onBottom();

    /** 滚动到顶部 */
    void onTop();

    /** 滚动中 */
    void onScroll();
}
