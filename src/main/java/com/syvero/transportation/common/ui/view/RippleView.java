/*
 * Clickable layout that reports every click to a single completion listener.
 */
package com.syvero.transportation.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 点击区域，点击结束时通知监听者
 */
public class RippleView extends RelativeLayout {

    private OnRippleCompleteListener mListener;

    public RippleView(Context context) {
        // Delegates to the two-argument constructor, so both constructors register the internal
        // click handler.
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handler is registered here, so calling setOnClickListener on this view later would
        // replace it and stop completion callbacks.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so it may be set after construction
                // or left null.
                if (mListener != null) {
                    mListener.onComplete(RippleView.this);
                }
            }
        });
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
