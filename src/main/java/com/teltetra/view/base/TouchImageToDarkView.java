/*
 * Darkens the image on press by calling ImageUtils.changeLight with -50 and restores it with 0 on
 * release or cancel; setIsClick(false) makes the view ignore touches entirely.
 */
package com.teltetra.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.teltetra.utils.ImageUtils;

/**
 * 触碰变暗ImageView
 */
public class TouchImageToDarkView extends ImageView{
	
	private ImageUtils mImageUtils;
	private boolean isClick;

	public TouchImageToDarkView(Context context) {
		super(context);

		mImageUtils = new ImageUtils();
		isClick = true;
	}
	
	public TouchImageToDarkView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mImageUtils = new ImageUtils();
		isClick = true;
	}
	
	@Override public boolean onTouchEvent(MotionEvent event) {
		// When disabled, the event is refused before the brightness changes.
		if(!isClick)
			return false;
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mImageUtils.changeLight(TouchImageToDarkView.this, -50);
				break;
			case MotionEvent.ACTION_UP:
				mImageUtils.changeLight(TouchImageToDarkView.this, 0);
				break;
			case MotionEvent.ACTION_CANCEL:
				mImageUtils.changeLight(TouchImageToDarkView.this, 0);
				break;
			default:
				break;
	}

		// Claiming ACTION_DOWN even when the view isn't clickable makes it receive the later up or
		// cancel, which restores the brightness.
		return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
	}
	
	/**
	 * 设置是否可以点击
	 * @param isClick
	 */
	public void setIsClick(boolean isClick) {
		this.isClick = isClick;
	}
}
