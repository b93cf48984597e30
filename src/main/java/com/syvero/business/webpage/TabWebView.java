/*
 * Web view for a tab page that must be built with an Activity, since every constructor casts its
 * context and passes it to setWebcontext. When a touch starts at the very top, it nudges the page
 * off the top edge.
 */
package com.syvero.business.webpage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syvero.toongine.aewebview.view.AEWebView;

public class TabWebView extends AEWebView {

    public TabWebView(Context context) {
        super(context);
        setWebcontext((Activity) context);
    }

    public TabWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebcontext((Activity) context);
    }

    public TabWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWebcontext((Activity) context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a touch down at scrollY 0 or below, the view moves to y 1 before normal handling, so
        // the gesture begins with the page one pixel from the top.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int scrollY = getScrollY();
            if (scrollY <= 0) {
                scrollTo(0, 1);
            }
        }
        return super.onTouchEvent(event);
    }
}
