/*
 * Title bar that inflates a fixed three-part layout into itself and reads the title, right text
 * and left icon from XML attributes. After any change to a button's text or icon, updateVisibility
 * recomputes that button's visibility: the button is shown when it has a non-zero stored icon or
 * non-empty text. The right icon has no XML attribute and starts at 0, so it can only be set
 * through setRightBtnBg.
 */
package com.zj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.base.R;

/**
 * 标题栏：左按钮、居中标题、右按钮。
 * 布局属性 titleText、leftIcon、rightText；按钮有文字或图标时才显示，图标作为按钮背景。
 */
public class TitleView extends RelativeLayout {

    private TextView leftBtn;
    private TextView titleTv;
    private TextView rightBtn;
    private int leftIcon;
    private int rightIcon;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        leftBtn = (TextView) findViewById(R.id.view_title_left);
        titleTv = (TextView) findViewById(R.id.view_title_text);
        rightBtn = (TextView) findViewById(R.id.view_title_right);
        // A background set in XML is kept; the primary colour is used only when there is none.
        if (getBackground() == null) {
            setBackgroundResource(R.color.colorPrimary);
        }
        // A 48dp minimum height, converted to pixels.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        titleTv.setText(a.getString(R.styleable.TitleView_titleText));
        rightBtn.setText(a.getString(R.styleable.TitleView_rightText));
        leftIcon = a.getResourceId(R.styleable.TitleView_leftIcon, 0);
        // The TypedArray must be recycled once its values have been read.
        a.recycle();
        // setLeftBtnBg applies the left icon and the left button's visibility. The right button
        // only needs a visibility check, because its icon is still 0.
        setLeftBtnBg(leftIcon);
        updateVisibility(rightBtn, rightIcon);
    }

    public void setTitleText(String text) {
        titleTv.setText(text);
    }

    public void setLeftBtnClickListener(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setRightBtnClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    /** 左按钮图标，0 为去掉图标 */
    public void setLeftBtnBg(int resId) {
        leftIcon = resId;
        // A resId of 0 removes the background.
        leftBtn.setBackgroundResource(resId);
        updateVisibility(leftBtn, leftIcon);
    }

    /** 右按钮图标，0 为去掉图标 */
    public void setRightBtnBg(int resId) {
        rightIcon = resId;
        rightBtn.setBackgroundResource(resId);
        updateVisibility(rightBtn, rightIcon);
    }

    public void setLeftText(String text) {
        leftBtn.setText(text);
        // Visibility is recomputed with the stored icon, so clearing the text hides a button that
        // has no icon.
        updateVisibility(leftBtn, leftIcon);
    }

    public void setRightText(String text) {
        rightBtn.setText(text);
        updateVisibility(rightBtn, rightIcon);
    }

    public String getRightText() {
        return rightBtn.getText().toString();
    }

    private void updateVisibility(TextView btn, int icon) {
        // With icon 0 and empty text the button is GONE; text "Save" or any non-zero icon makes it
        // VISIBLE.
        btn.setVisibility(icon != 0 || !TextUtils.isEmpty(btn.getText()) ? View.VISIBLE : View.GONE);
    }
}
