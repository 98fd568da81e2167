package com.teltetra.exchange;

/**
 * 加载框：页面销毁时，WWBase* 关闭它之后调用 clear() 释放它持有的内容
 */
public interface IDiaLog {
    void clear();
}
