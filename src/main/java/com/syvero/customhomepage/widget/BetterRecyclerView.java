/*
 * A RecyclerView that gives up a move gesture running across its own scroll axis, so horizontal
 * lists and banners inside a vertical list keep their swipes.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只拦截与自身滚动方向一致的滑动，横向滑动留给内部的横向列表与轮播
 */
public class BetterRecyclerView extends RecyclerView {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && getLayoutManager() != null) {
            float dx = Math.abs(e.getX() - mDownX);
            float dy = Math.abs(e.getY() - mDownY);
            boolean vertical = getLayoutManager().canScrollVertically();
            // Example in a vertical list with a touch slop of 24px: dx 40 and dy 10 return false,
            // so the child keeps the gesture; dx 10 and dy 40 fall through to normal interception.
            if ((vertical && dx > dy && dx > mTouchSlop) || (!vertical && dy > dx && dy > mTouchSlop)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
