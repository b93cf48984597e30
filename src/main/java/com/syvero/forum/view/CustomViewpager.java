/*
 * A ViewPager whose paging by touch can be switched off with a flag, and which also keeps a map
 * from page position to view that callers fill and empty. When the flag is off, the pager consumes
 * its own touches without scrolling and never intercepts touches from its child pages.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomViewpager extends ViewPager {

    private boolean scrollble = true;
    /**
     * Keys are page positions. The LinkedHashMap keeps insertion order, and a put for a position
     * already present replaces its view.
     */
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<>();

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setObjectForPosition(int position, View view) {
        mChildrenViews.put(position, view);
    }

    public void setRemoveForPosition(int position) {
        // Removing a position that is not in the map leaves the map unchanged.
        mChildrenViews.remove(Integer.valueOf(position));
    }

    public void resetHeight(int position){
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so the pager swallows the gesture instead of passing
        // it to the superclass to page.
        if(!scrollble){
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never steals a gesture, so the touches still reach the
        // child views.
        if(!scrollble){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isScrollble() {
        return scrollble;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }
}
