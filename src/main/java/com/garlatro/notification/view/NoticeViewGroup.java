/*
 * LinearLayout that lets an outside listener decide, for each touch event, whether the group takes
 * the gesture away from its children.
 */
package com.garlatro.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 触摸先交给监听看是否拦截
 */
public class NoticeViewGroup extends LinearLayout {

    public interface InterceptTouchListener {
        boolean setInterceptTouchListener(MotionEvent event);
    }

    private InterceptTouchListener mListener;

    public NoticeViewGroup(Context context) {
        super(context);
    }

    public NoticeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchListener(InterceptTouchListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true answer intercepts the event and sends the rest of the gesture to this view's
        // onTouchEvent. With no listener or a false answer, normal LinearLayout handling decides.
        if (mListener != null && mListener.setInterceptTouchListener(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
