/*
 * Consumes a raw ResponseBody from an RxJava stream, parses it with fastjson into a ResultBean,
 * and passes it to onSuccess or, when isSuccess is false, to onCodeError. Network, parse and
 * callback errors end up in onError, which maps the exception to a numeric type for onFailure. An
 * optional loading dialog opens in onSubscribe and closes in onNext or onError. Toasts and the
 * dialog act only when a Context was supplied.
 */
package com.lanlalor.cetp.http.base;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.teltetra.utils.LogUtil;
import com.teltetra.utils.ToastUtils;
import com.lanlalor.cetp.dialog.LoadingProgressDialog;
import com.lanlalor.cetp.model.ResultBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

/**
 * 请求返回处理
 */
public abstract class BaseObserver<T> implements Observer<ResponseBody> {

    /**
     * Stays null with the no-argument constructor, which turns off every default toast and the
     * dialog.
     */
    private Context mContext;
    private String TAG = "BaseObserver";

    private LoadingProgressDialog loadingProgressDialog;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        mContext = context;
    }

    public BaseObserver(Context context, LoadingProgressDialog dialog) {
        mContext = context;
        loadingProgressDialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        // The dialog closes before parsing, so it is gone even if parsing fails. The second close
        // from onError then does nothing because of the isShowing check.
        onRequestEnd();

        try {
            // Any failure here, including a null result or one thrown by onSuccess, goes on to
            // onError and so to onFailure.
            ResultBean result = JSON.parseObject(responseBody.string(), ResultBean.class);
            if (result.isSuccess()) {
                onSuccess(result);
            } else {
                onCodeError(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.w(TAG, "onError: " + e);
        onRequestEnd();

        try {
            // Network exceptions are tested first. The initial 0 is always overwritten, so
            // onFailure only ever receives 1, 2 or 3.
            int type = 0;
            if (e instanceof ConnectException
                    || e instanceof SocketException
                    || e instanceof TimeoutException
                    || e instanceof SocketTimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                type = 1;
            } else if (e instanceof IllegalArgumentException) {
                type = 2;
            } else {
                type = 3;
            }
            onFailure(e, type);
        }catch (Exception exp){
            exp.printStackTrace();
        }
    }

    /**
     * No work is needed here; every result is handled in onNext or onError.
     */
    @Override
    public void onComplete() {

    }

    //请求成功
    protected abstract void onSuccess(ResultBean<T> t) throws Exception;

    //请求完成，但应用层错误
    protected void onCodeError(ResultBean<T> result) throws Exception {
        // With no Context, an application-level error is dropped silently unless a subclass
        // overrides this method.
        if (mContext != null) {
            ToastUtils.showTextToast(mContext, result.getMsg());
        }
    }

    //请求失败（1 网络异常，2 数据异常，其他 未知异常）
    protected void onFailure(Throwable e, int type) throws Exception {
        if (mContext != null) {
            switch (type) {
                case 1:
                    ToastUtils.showTextToast(mContext, "网络异常");
                    break;
                case 2:
                    ToastUtils.showTextToast(mContext, "数据异常");
                    break;
                default:
                    ToastUtils.showTextToast(mContext, "未知异常");
                    break;
            }
        }
    }

    protected void onRequestStart() {
        showProgressDialog();
    }

    protected void onRequestEnd() {
        closeProgressDialog();
    }

    public void showProgressDialog() {
        if (mContext != null && loadingProgressDialog != null) {
            // Skips show when the dialog is already visible, so a second subscription with the
            // same dialog does not show it twice.
            if (!loadingProgressDialog.isShowing())
                loadingProgressDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (mContext != null && loadingProgressDialog != null) {
            if (loadingProgressDialog.isShowing()){
                // From API 24 the dialog is dismissed. Below that it is only hidden, so it stays
                // attached and a later show redisplays it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N/*24*/) {
                    loadingProgressDialog.dismiss();
                } else {
                    loadingProgressDialog.hide();
                }
            }
        }
    }
}
