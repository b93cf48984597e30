/*
 * Adds a second listener to the base binder, so a nested item can notify the binder that hosts its
 * list separately from its own change listener; onDestroy clears both.
 */
package com.welreren.content.business.binder.nested;

import com.welreren.content.business.binder.BaseBinder;

public abstract class ANestedItemBinder<T> extends BaseBinder<T> implements INestedItemBinder<T> {

    private OuterChangedListener<T> mOutBinderListener;

    public ANestedItemBinder(T item) {
        super(item);
    }

    @Override
    public void setOutBinderListener(OuterChangedListener<T> listener) {
        this.mOutBinderListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mOutBinderListener = null;
    }

    public final void notifyOutBinderChange(int payload) {
        if (null != mOutBinderListener) {
            mOutBinderListener.onContentChanged(this, payload);
        }
    }
}
