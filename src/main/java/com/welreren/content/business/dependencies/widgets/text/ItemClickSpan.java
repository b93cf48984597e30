/*
 * Colored clickable span carrying one item. Taps go through an OnClickListenerThrottle whose
 * onClickBack passes the view and the item to an optional listener.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.support.annotation.ColorInt;
import android.view.View;

import com.welreren.content.business.listener.OnClickListenerThrottle;

public class ItemClickSpan<T> extends ColorTextSpan {
    private final T mItem;

    public ItemClickSpan(T item, @ColorInt int color) {
        super(color);
        mItem = item;
    }

    private final OnClickListenerThrottle mClickListenerThrottle = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View view) {
            // The listener is read at click time, so one set after construction still receives
            // clicks; with none set, a tap does nothing.
            if (mOnClickListener != null) {
                mOnClickListener.onSpanClick(view, mItem);
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (mClickListenerThrottle != null) {
            mClickListenerThrottle.onClick(view);
        }
    }

    private ItemSpanClickListener<T> mOnClickListener;

    public void setOnClickListener(ItemSpanClickListener<T> listener) {
        mOnClickListener = listener;
    }

    public interface ItemSpanClickListener<T> {
        void onSpanClick(View view, T item);
    }
}
