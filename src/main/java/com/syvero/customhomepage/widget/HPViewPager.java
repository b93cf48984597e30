/*
 * A ViewPager that turns off the pull-to-refresh parent for the duration of each touch gesture, so
 * swipes between pages do not start a refresh.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向翻页时让下拉刷新的父布局不响应下拉
 */
public class HPViewPager extends ViewPager {

    private HomepageCusPtrClassicFrameLayout mParentView;

    public HPViewPager(Context context) {
        super(context);
    }

    public HPViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(HomepageCusPtrClassicFrameLayout parentView) {
        mParentView = parentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mParentView != null) {
            int action = ev.getAction();
            // Down and move events disable the parent, and up or cancel enable it again. A gesture
            // ended any other way leaves the parent disabled until the next one.
            mParentView.setEnabled(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
