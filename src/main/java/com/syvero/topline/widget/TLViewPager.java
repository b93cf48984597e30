/*
 * ViewPager whose swiping can be switched off at runtime with setNoScroll.
 */
package com.syvero.topline.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的ViewPager
 */
public class TLViewPager extends ViewPager {
    /**
     * False by default, so the pager swipes normally until disabled.
     */
    private boolean noScroll = false;

    public TLViewPager(Context context) {
        super(context);
    }

    public TLViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With noScroll set, the short-circuit skips the superclass, so the pager neither
        // intercepts nor tracks the drag and children still get the touches.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
