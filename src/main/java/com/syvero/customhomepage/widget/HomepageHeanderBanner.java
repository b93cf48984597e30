/*
 * Banner that disables its pull-to-refresh parent while a finger is on it, so a sideways swipe is
 * not taken as a pull-down. The parent comes from setParentView. Until it is set, touches pass
 * through unchanged.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youth.banner.Banner;

/**
 * 首页轮播：左右滑动时让下拉刷新的父布局不响应下拉
 */
public class HomepageHeanderBanner extends Banner {

    private HomepageCusPtrClassicFrameLayout mParentView;

    public HomepageHeanderBanner(Context context) {
        super(context);
    }

    public HomepageHeanderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(HomepageCusPtrClassicFrameLayout parentView) {
        mParentView = parentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mParentView != null) {
            int action = ev.getAction();
            // Every event except ACTION_UP and ACTION_CANCEL disables the parent, and those two
            // re-enable it when the gesture ends. For example, DOWN and MOVE disable it.
            mParentView.setEnabled(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
