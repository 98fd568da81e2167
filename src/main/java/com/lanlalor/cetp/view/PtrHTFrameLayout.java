/*
 * Pull-to-refresh layout that installs the classic header from the cptr library on construction.
 * It decides, once per gesture, whether a drag is horizontal or vertical. While the drag counts as
 * horizontal, events go through dispatchTouchEventSupper instead of the pull-to-refresh handling.
 * setIsSliding turns the decision off and is also the only place that loads mTouchSlop, which
 * stays 0 until it is called.
 */
package com.lanlalor.cetp.view;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.chanven.lib.cptr.PtrClassicDefaultHeader;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

public class PtrHTFrameLayout extends PtrClassicFrameLayout {

    private PtrClassicDefaultHeader mPtrClassicHeader;
    private boolean isSliding = false; // 为true时不做横向滑动判断，直接交给父类处理

    public PtrHTFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Runs after each superclass constructor, so the header exists before the overridden getters
     * and setters delegate to it.
     */
    private void initViews() {
        mPtrClassicHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    @Override
    public PtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

    @Override
    public void setLastUpdateTimeKey(String key) {
        // Calls arriving before initViews has run are dropped, because the header field is still
        // null then.
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    @Override
    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }

    public void setIsSliding(boolean isSliding) {
        this.isSliding = isSliding;
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }


    private boolean mIsHorizontalMove;

    private float startY;
    private float startX;

    private boolean isDeal;

    //touchslop的值，影响到能否识别为滑动事件
    private int mTouchSlop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (isSliding) {
            return super.dispatchTouchEvent(ev);
        }

        // Each gesture starts undecided on ACTION_DOWN and is reset on UP or CANCEL.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                startY = ev.getY();
                startX = ev.getX();
                mIsHorizontalMove = false;
                isDeal = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsHorizontalMove = false;
                isDeal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once isDeal is set, the direction stays locked for the rest of the gesture.
                if (isDeal) {
                    break;
                }
                // Moves count as horizontal until a direction is decided, so small moves below the
                // slop bypass the parent's handling.
                mIsHorizontalMove = true;
                //判断是否为横向移动，如果是，让子控件处理触摸事件
                float endY = ev.getY();
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(endY - startY);
                // With a slop of 16: dx 30 and dy 10 lock horizontal; dx 10 and dy 20 lock
                // vertical; dx 10 and dy 10 leave the gesture undecided.
                if (distanceX != distanceY) {
                    if (distanceX > mTouchSlop && distanceX > distanceY) {
                        mIsHorizontalMove = true;
                        isDeal = true;
                    } else if (distanceY > mTouchSlop) {
                        // 竖向滑动
                        mIsHorizontalMove = false;
                        isDeal = true;
                    }
                }
                break;
        }
        return mIsHorizontalMove ? dispatchTouchEventSupper(ev) : super.dispatchTouchEvent(ev);
    }


}
