/*
 * Banner that, once given a parent ViewGroup, asks that parent not to intercept touches on every
 * event other than ACTION_UP, at the dispatch, intercept and touch stages, so the banner keeps the
 * gesture while it is in progress.
 */
package com.syvero.content.topline.topline.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.youth.banner.Banner;

/**
 * 描述：banner修改
 */
public class ToplineBanner extends Banner {

    private ViewGroup mView;

    /**
     * Optional; while it is unset, the three overrides only pass events on to Banner.
     */
    public void setParentView(ViewGroup view) {
        mView = view;
    }

    public ToplineBanner(Context context) {
        super(context);
    }

    public ToplineBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToplineBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is excluded, so ACTION_CANCEL and every other action renew the request;
        // the event is then passed on unchanged.
        if (null != mView && ev.getAction() != MotionEvent.ACTION_UP)
            mView.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != mView && ev.getAction() != MotionEvent.ACTION_UP)
            mView.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != mView && ev.getAction() != MotionEvent.ACTION_UP)
            mView.requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
