/*
 * Base Activity that owns one ExchangeBase and ties an optional loading Dialog to its callbacks.
 * beforeThreadRun shows the dialog. onAfterUIRun and onCancelLoad hide it once
 * exchangeBase.getConnectCount() returns 0. Three flags, each set through a setter, decide whether
 * the dialog is used at all, whether onPause calls exchangeBase.stop(), and whether dismissing the
 * dialog calls it. onCreate must run before any callback, since each one reads exchangeBase.
 */
package com.teltetra;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.teltetra.exchange.ExchangeBase;
import com.teltetra.exchange.ExchangeBean;
import com.teltetra.exchange.IDiaLog;
import com.teltetra.exchange.IExchangeListener;

public class WWBaseActivity extends Activity implements IExchangeListener {
    public ExchangeBase exchangeBase;

    private Dialog loadingDialog;
    private boolean dialogIsShow = true;
    private boolean isAutoStop = true;//在Activity退出时自动终止网络线程
    private boolean isDialogDismissAutoStop = false;//在对话框关闭时自动终止网络线程

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exchangeBase = new ExchangeBase();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This runs on every pause, not only when the Activity finishes. Running work is stopped
        // whenever the screen leaves the foreground, unless setAutoStop(false) was called.
        if (isAutoStop) {
            exchangeBase.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dialogIsShow && loadingDialog != null) {
            // Unlike hide(), dismiss() fires the listener attached in setLoadingDialog. With
            // isDialogDismissAutoStop true, this also calls exchangeBase.stop(). While
            // dialogIsShow is false, nothing is dismissed here.
            loadingDialog.dismiss();
            if (loadingDialog instanceof IDiaLog) {
                ((IDiaLog) loadingDialog).clear();
            }
        }
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * 添加定义的加载框，可自动在子线程运行时显示以及退出时关闭
     *
     * @param loadingDialog
     */
    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
        // The argument must not be null, because the listener is attached at once. The flag is
        // read when the dismiss happens, so a later setDialogDismissAutoStop call still takes
        // effect.
        this.loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isDialogDismissAutoStop) {
                    exchangeBase.stop();
                }
            }
        });
    }

    public boolean isDialogIsShow() {
        return dialogIsShow;
    }

    /**
     * 网络子线程在运行时是否自动显示加载框
     *
     * @param dialogIsShow
     */
    public void setDialogIsShow(boolean dialogIsShow) {
        this.dialogIsShow = dialogIsShow;
    }

    public boolean isAutoStop() {
        return isAutoStop;
    }

    /**
     * 在Activity退出时是否自动终止网络线程
     *
     * @param isAutoStop
     */
    public void setAutoStop(boolean isAutoStop) {
        this.isAutoStop = isAutoStop;
    }

    public boolean isDialogDismissAutoStop() {
        return isDialogDismissAutoStop;
    }

    /**
     * 在关闭对话框时是否自动终止网络线程
     *
     * @param isDialogDismissAutoStop
     */
    public void setDialogDismissAutoStop(boolean isDialogDismissAutoStop) {
        this.isDialogDismissAutoStop = isDialogDismissAutoStop;
    }

    public void beforeThreadRun() {
        if (dialogIsShow && loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void onAfterUIRun(ExchangeBean bean) {
        // The dialog is hidden, not dismissed, so the next beforeThreadRun can show it again
        // without firing the dismiss listener. If the count is 2 the dialog stays up; only 0 hides
        // it.
        if (dialogIsShow && loadingDialog != null && loadingDialog.isShowing()
                && exchangeBase.getConnectCount() == 0) {
            loadingDialog.hide();
        }
    }

    public void onCancelLoad(String flag) {
        if (dialogIsShow && loadingDialog != null && loadingDialog.isShowing()
                && exchangeBase.getConnectCount() == 0) {
            loadingDialog.hide();
        }
    }

    /**
     * Does nothing here and has an effect only when a subclass overrides it.
     */
    public void onParseDataRun(ExchangeBean bean) {
    }
}
