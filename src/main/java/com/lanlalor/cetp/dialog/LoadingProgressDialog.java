/*
 * Shows a modal loading dialog that uses the dialog style and the loading layout, and a touch
 * outside it does not close it. clear closes the dialog only if it is showing, so calling it on a
 * hidden dialog does nothing.
 */
package com.lanlalor.cetp.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lanlalor.cetp.R;
import com.teltetra.exchange.IDiaLog;

/**
 * 请求中的加载框：居中转圈，点击外部不关闭
 */
public class LoadingProgressDialog extends Dialog implements IDiaLog {

    public LoadingProgressDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    /** 页面销毁时调用：正在显示则关闭 */
    public void clear() {
        if (isShowing()) {
            dismiss();
        }
    }
}
