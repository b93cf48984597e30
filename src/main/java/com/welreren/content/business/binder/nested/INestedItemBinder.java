/*
 * ContentBinder for one item of an inner list. The outer side registers an OuterChangedListener,
 * and the item reports its changes by passing itself and an int payload.
 */
package com.welreren.content.business.binder.nested;

import com.welreren.content.business.interfaces.ContentBinder;

/**
 * 嵌套列表中的一项, 可把变化通知给外层的manager
 */
public interface INestedItemBinder<T> extends ContentBinder<T> {

    void setOutBinderListener(OuterChangedListener<T> listener);

    interface OuterChangedListener<T> {
        void onContentChanged(ContentBinder<T> binder, int payload);
    }
}
