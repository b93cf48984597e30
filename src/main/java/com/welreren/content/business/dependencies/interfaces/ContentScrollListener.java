/*
 * Turns vertical finger movement in touch events into up or down callbacks that subclasses
 * implement, without consuming any event. Detection is off until setHandleScroll(true) is called.
 * While it is off, events pass through untouched. The last Y position is kept between MOVE events
 * and cleared on UP or CANCEL, so each gesture starts fresh.
 */
package com.welreren.content.business.dependencies.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * @describe 滑动设置监听
 */
public abstract class ContentScrollListener implements View.OnTouchListener {

    /**
     * Marks that no reference Y has been recorded yet for the current gesture.
     */
    private final static int initValue = -1;
    private int lastY = initValue;
    private boolean handleScroll;
    /**
     * 根据手指纵向移动的距离回调上滑或下滑，不消费事件
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!handleScroll)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                lastY = initValue;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first MOVE only records a position; callbacks start from the second MOVE.
                if (lastY == initValue) {
                    lastY = (int) event.getY();
                } else {
                    int currentY = (int) event.getY();
                    int move = currentY - lastY;
                    // The threshold is 8 pixels between consecutive MOVE events. For example,
                    // lastY 100 and currentY 110 gives move 10, so onScrollDown fires as the
                    // finger moves down.
                    if (move > 8) {
                        onScrollDown();
                    } else if (move < -8) {
                        onScrollUp();
                    }
                    // The reference is updated even when the step is within the threshold, so a
                    // drag slower than 8 pixels per event never fires.
                    lastY = currentY;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                lastY = initValue;
                break;
        }
        // Every path returns false, so the view still receives and handles each event.
        return false;
    }

    protected abstract void onScrollUp();

    protected abstract void onScrollDown();

    public void setHandleScroll(boolean handleScroll) {
        this.handleScroll = handleScroll;
    }

    public boolean isHandleScroll() {
        return handleScroll;
    }
}
