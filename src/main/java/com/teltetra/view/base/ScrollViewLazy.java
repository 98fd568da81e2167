/*
 * Wraps a ScrollView to report, half a second after the finger lifts, whether the content sits at
 * its bottom, at its top or in between, and keeps the vertical distance of the last drag. getView
 * must be called once the child is attached: it stores the first child and init installs the
 * internal touch listener and the handler that runs the check. Callers' touch listeners use the
 * class's own interface and are only forwarded each event.
 */
package com.teltetra.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewLazy extends ScrollView{
	
	private float yDown;
	private float yUp;
	
	/**
	 * yUp minus yDown in raw screen pixels, negative when the finger moved up.
	 */
	private float scrollDistance;
	
	private View view;
	
	private OnTouchListener mTouchListener;
	private OnScrollListener onScrollListener;
	
	private Handler handler;
	
	public ScrollViewLazy(Context context) {
		super(context);
	}
	
	public ScrollViewLazy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ScrollViewLazy(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	/**
	 * 获取ScrollView里面第一个view
	 */
	public void getView() {

		view = this.getChildAt(0);

		// With no child, init is skipped and no scroll callbacks are ever sent.
		if (view != null) {
			init();
		}
	}

	
	@SuppressLint("HandlerLeak") private void init() {
		// onTouchListener is a View.OnTouchListener, so this reaches View's setter, not the
		// overload below.
		this.setOnTouchListener(onTouchListener);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					// Bottom is tested first, e.g. child 2000 tall, view 800, scrollY 1200 gives
					// bottom; content shorter than the view also reports bottom at scrollY 0.
					if (view.getMeasuredHeight() <= getScrollY()
							+ getHeight()) {
						if (onScrollListener != null) {
							onScrollListener.onBottom();// 滚动到底部了
						}
					} else if (getScrollY() == 0) {
						if (onScrollListener != null) {
							onScrollListener.onTop(); // 滚动到顶部了
						}
					} else if (onScrollListener != null) {
						onScrollListener.onScroll();// 滚动中
					}
				}
			}
		};
	}
	
	View.OnTouchListener onTouchListener = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch (event.getAction()) {
			// 手指落下的时候，得到一个Y轴坐标
			case MotionEvent.ACTION_DOWN:
				yDown = event.getRawY();
				break;
			// 手指松开时，再次得到Y轴坐标
			case MotionEvent.ACTION_UP:
				yUp = event.getRawY();
				scrollDistance = yUp - yDown;
				
				// view being non-null means getView ran init, so handler exists.
				if(view != null && onScrollListener != null) {
					// 延迟0.5s处理滚动后的事物
					handler.sendMessageDelayed(handler.obtainMessage(1), 500);
				}
				break;
			default:
				break;
			}
			
			if(mTouchListener != null){
				mTouchListener.onTouch(v, event);
			}

			// Returning false leaves the gesture to ScrollView, so it still scrolls.
			return false;
		}
		
	};
	
	public float getDistance(){
		return scrollDistance;
	}
	
	/**
	 * 设置触碰事件的监听
	 * @param mListener
	 */
	public void setOnTouchListener(OnTouchListener mListener) {
		mTouchListener = mListener;
	}
	
	
	/**
	 * 设置滚动事件
	 * @param listener
	 */
	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	/**
	 * ScrollViewLazy 的滚动监听
	 */
	public interface OnScrollListener {
		/** 滚动到底部 */
		void onBottom();

		/** 滚动到顶部 */
		void onTop();

		/** 滚动中 */
		void onScroll();
	}

	/**
	 * ScrollViewLazy 的触碰监听，只通知，不拦截
	 */
	public interface OnTouchListener {
		void onTouch(View v, MotionEvent event);
	}
}
