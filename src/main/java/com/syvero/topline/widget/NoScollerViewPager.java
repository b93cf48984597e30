/*
 * ViewPager that ignores swipes and changes page only from code.
 */
package com.syvero.topline.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动翻页的ViewPager, 只能由代码切换页面
 */
public class NoScollerViewPager extends ViewPager {

    public NoScollerViewPager(Context context) {
        super(context);
    }

    public NoScollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns false without calling the superclass, so the pager never starts a drag and
        // touches stay with its children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument call jumps without animation; the two-argument overload is not
        // overridden and can still scroll smoothly.
        super.setCurrentItem(item, false);
    }
}
