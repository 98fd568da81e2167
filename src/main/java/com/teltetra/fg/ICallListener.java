package com.teltetra.fg;

/**
 * 宿主与页面之间的回调：code 表示动作，data 为附带数据（可为 null）
 */
public interface ICallListener {
    void call(int code, Object data);
}
