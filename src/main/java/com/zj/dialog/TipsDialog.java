/*
 * Builds the tips dialog from a fixed layout and exposes setters for its text and its button
 * handlers. The cancel handler is installed once in the constructor and reads cancelClickListener
 * at click time, so setCancelClickListener works before or after the dialog is shown. Because
 * every show() makes the title, cancel button and divider visible again, a reused dialog needs
 * goneTitle or goneCancel reapplied after each show().
 */
package com.zj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zj.base.R;

/**
 * 提示对话框：标题“提示”、内容、取消与确定按钮。
 * 文字在 show() 前设置；show() 重新显示标题与取消按钮，goneTitle()/goneCancel() 在 show() 之后调用。
 * 确定按钮不会自动关闭对话框；取消按钮默认关闭对话框，设置了 setCancelClickListener 时改为执行该监听。
 */
public class TipsDialog extends Dialog {

    private TextView titleTv;
    private TextView contentTv;
    private TextView cancelTv;
    private TextView confirmTv;
    private View lineView;
    private View.OnClickListener cancelClickListener;

    public TipsDialog(Context context) {
        // The dialog style resource supplies the window appearance.
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_tips);
        titleTv = (TextView) findViewById(R.id.tips_title_tv);
        contentTv = (TextView) findViewById(R.id.tips_content_tv);
        cancelTv = (TextView) findViewById(R.id.tips_cancel_tv);
        confirmTv = (TextView) findViewById(R.id.tips_confirm_tv);
        lineView = findViewById(R.id.tips_btn_line);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    // A custom cancel listener replaces the dismissal, so it must call dismiss
                    // itself if the dialog should close.
                    cancelClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    /** 确定按钮 */
    public void setOnClickListener(View.OnClickListener listener) {
        // Only the confirm text gets this listener.
        confirmTv.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelClickListener = listener;
    }

    public void setCancelTxt(String text) {
        cancelTv.setText(text);
    }

    public void setConfirmTxt(String text) {
        confirmTv.setText(text);
    }

    public void goneTitle() {
        titleTv.setVisibility(View.GONE);
    }

    public void goneCancel() {
        cancelTv.setVisibility(View.GONE);
        // The divider between the two buttons is hidden together with the cancel button, so the
        // confirm button stands alone.
        lineView.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        titleTv.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        // Visibility is reset before super.show, so the dialog first appears in its default state.
        super.show();
    }
}
