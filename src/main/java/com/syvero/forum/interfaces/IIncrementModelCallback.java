/*
 * Supplies an empty onSuccess, so subclasses override it only when they use the success meta or
 * data.
 */
package com.syvero.forum.interfaces;

import com.welreren.content.business.listener.ToonModelListener;
import com.welreren.content.business.network.PhenixMeta;

/**
 * 增量更新的回调
 */
public abstract class IIncrementModelCallback<T> implements ToonModelListener<T> {

    @Override
    public void onSuccess(PhenixMeta phenixMeta, T data) {
    }
}
