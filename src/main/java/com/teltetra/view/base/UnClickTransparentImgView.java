/*
 * A FrameLayout that accepts a press only when it lands on a non-transparent pixel of its
 * background, optionally swapping between normal and pressed background resources. On ACTION_DOWN
 * it renders the current background to a Bitmap and passes the event to FrameLayout only for an
 * opaque hit; otherwise it restores the normal background and returns false, so the gesture goes
 * to views below.
 */
package com.teltetra.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.teltetra.utils.ImageUtils;

public class UnClickTransparentImgView extends FrameLayout {
	
	/**
	 * Zero means that state leaves the background unchanged.
	 */
	private int resNormal, resPress;
	
	private ImageUtils mImageUtils;

	public UnClickTransparentImgView(Context context) {
		super(context);
		
		mImageUtils = new ImageUtils();
	}
	
	public UnClickTransparentImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		mImageUtils = new ImageUtils();
	}
	
	public UnClickTransparentImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mImageUtils = new ImageUtils();
	}
	
	@Override public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// The pressed background is set before sampling, so the hit test uses the pressed
				// image.
				if(resPress != 0)
					this.setBackgroundResource(resPress);
				
				Bitmap tBitmap = null;
				
				int x = (int) event.getX();
				int y = (int) event.getY();
				
				if (this.getBackground() instanceof BitmapDrawable) {
					tBitmap = mImageUtils.drawableToBitmap(this.getBackground());
				} else if (this.getBackground() instanceof NinePatchDrawable) {
					// A nine-patch is drawn at the view's size, using ARGB_8888 when it isn't
					// opaque so the alpha stays readable.
					tBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), this.getBackground().getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(tBitmap);
					this.getBackground().setBounds(0, 0, this.getWidth(), this.getHeight());
					this.getBackground().draw(canvas);
				}
				
				int width = this.getWidth();
				int height = this.getHeight();
				
				// 只有点击在背景的不透明像素上才响应
				if (tBitmap == null || x<0 || y<0 || x>=width || y>=height) {
				} else if (tBitmap.getPixel(x * tBitmap.getWidth() / width, y * tBitmap.getHeight() / height) != Color.TRANSPARENT) {
					return super.onTouchEvent(event);
				}
				
				if(resNormal != 0)
					this.setBackgroundResource(resNormal);
				return false;
			}
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if(resNormal != 0)
					this.setBackgroundResource(resNormal);
				// Up and cancel restore the normal background before the usual click handling.
				return super.onTouchEvent(event);
			}
			
			default:
				return super.onTouchEvent(event);
		}
	}
	
	/**
	 * 设置点击和离开时的前景背景
	 * @param resNormal
	 * @param resPress
	 */
	public void setBgImage(int resNormal, int resPress) {
		this.resNormal = resNormal;
		this.resPress = resPress;
	}
}
