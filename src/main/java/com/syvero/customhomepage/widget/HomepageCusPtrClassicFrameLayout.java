/*
 * Pull-to-refresh layout that passes refresh state changes to one optional listener. The
 * constructor registers a single UI handler on the base layout. Its reset, prepare, begin and
 * complete callbacks each call the matching listener method, and position changes are dropped.
 * Each callback reads the listener field when it fires, so the listener can be set or replaced at
 * any time.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 首页下拉刷新布局：刷新状态变化时通知onStatusListener
 */
public class HomepageCusPtrClassicFrameLayout extends PtrFrameLayout {

    /**
     * Null until setStatusListener is called. Every callback checks for null first, so refresh
     * still runs with no listener.
     */
    private HomePtrClassicHeader.onStatusListener mStatusListener;

    public HomepageCusPtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public HomepageCusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so exactly one handler is added per
        // instance whichever constructor is used.
        addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                if (mStatusListener != null) {
                    mStatusListener.onUIReset();
                }
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                if (mStatusListener != null) {
                    mStatusListener.onUIRefreshPrepare();
                }
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                if (mStatusListener != null) {
                    mStatusListener.onUIRefreshBegin();
                }
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                if (mStatusListener != null) {
                    mStatusListener.onUIRefreshComplete();
                }
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }
        });
    }

    public void setStatusListener(HomePtrClassicHeader.onStatusListener listener) {
        mStatusListener = listener;
    }
}
