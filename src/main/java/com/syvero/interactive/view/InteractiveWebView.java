/*
 * AEWebView that registers its own context as the web context in every constructor and nudges the
 * page off its very top when a touch begins there.
 */
package com.syvero.interactive.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syvero.toongine.aewebview.view.AEWebView;

/**
 * AEWebView子类
 */
public class InteractiveWebView extends AEWebView {
    public InteractiveWebView(Context context) {
        super(context);
        // The cast requires the view to be created with an Activity context.
        this.setWebcontext((Activity) context);
    }

    public InteractiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWebcontext((Activity) context);
    }

    public InteractiveWebView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.setWebcontext((Activity) context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // On a touch-down while scrollY is 0 or less, the page is scrolled to 1 before the event
        // is handled. For example, scrollY 0 becomes 1.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getScrollY() <= 0) {
            this.scrollTo(0, 1);
        }

        return super.onTouchEvent(ev);
    }
}
