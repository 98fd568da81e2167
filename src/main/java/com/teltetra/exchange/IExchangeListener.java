package com.teltetra.exchange;

/**
 * ExchangeBase 的回调：beforeThreadRun、onAfterUIRun、onCancelLoad 在 ExchangeBase 的线程上运行，
 * onParseDataRun 在请求线程上运行
 */
public interface IExchangeListener {
    /** 请求开始前 */
    void beforeThreadRun();

    /** 请求结束后，回到界面线程 */
    void onAfterUIRun(ExchangeBean bean);

    /** 请求被停止，flag 为 bean 的 action */
    void onCancelLoad(String flag);

    /** 请求线程中解析返回的数据 */
    void onParseDataRun(ExchangeBean bean);
}
