/*
 * ViewPager whose swipe paging can be switched off. With isSlide false it neither intercepts nor
 * handles touches, so events reach the pages' own children and setCurrentItem still changes pages.
 */
package com.teltetra.view.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的 ViewPager；关闭后 setCurrentItem 仍可切换页面，页面自身的触摸不受影响
 */
public class CustomViewPager extends ViewPager {

    /**
     * The default of true keeps normal swiping.
     */
    private boolean isSlide = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSlide && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves taps and scrolls inside page content working while paging is
        // off.
        return isSlide && super.onInterceptTouchEvent(ev);
    }
}
