/*
 * Extends ScrollView to report scroll changes to a ScrollViewListener, with extra calls when the
 * content's bottom edge or the top is reached. It also takes over a touch gesture from its
 * children once the finger has moved more than 20 px vertically from where it went down.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.syvero.forum.listener.ScrollViewListener;
import com.syvero.tlog.TLog;

public class CustomScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;
    /**
     * Together with isScrolledToBottom, this is recomputed on each scroll change, and at most one
     * of the two is true at a time.
     */
    private boolean isScrolledToTop = false;
    private boolean isScrolledToBottom = false;

    /**
     * touch down y
     */
    private int downY;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View view = getChildAt(0);
        if (view == null) {
            return;
        }
        // Distance from the viewport bottom to the child's bottom. It is 0 exactly when scrolled
        // to the end. For example, a child bottom of 2000, a height of 800 and scrollY of 1200
        // give 0.
        int off = view.getBottom() - (getHeight() + getScrollY());
        // The bottom check wins when both apply. A flag is set only on the change that arrives at
        // an edge. The next change clears both flags, even if it stays at that edge.
        if (off == 0 && !isScrolledToBottom) {
            isScrolledToBottom = true;
        } else if (getScrollY() == 0 && !isScrolledToTop) {
            isScrolledToTop = true;
        } else {
            isScrolledToBottom = false;
            isScrolledToTop = false;
        }

        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
            if (isScrolledToBottom) {
                scrollViewListener.onScrolledToBottom();
            }
            if (isScrolledToTop) {
                scrollViewListener.onScrolledToTop();
            }
        }


    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Uses screen coordinates, so the distance is not affected by this view's own
                    // scrolling.
                    downY = (int) ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveY = (int) ev.getRawY();
                    if (Math.abs(moveY - downY) > 20) {// 垂直移动超过20像素时截获事件
                        // Returning true takes the rest of the gesture from the children, so this
                        // view scrolls instead.
                        return true;
                    }
            }
        }catch (Exception e){
            TLog.logE("error",e.toString());
        }


        // Short moves and all other actions fall back to the normal ScrollView decision.
        return super.onInterceptTouchEvent(ev);
    }
}
