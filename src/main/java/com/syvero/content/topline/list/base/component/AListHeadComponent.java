/*
 * Base for a head row component that binds data of type T and reports its own visibility to one
 * registered listener. removeSelf sends state 0 and bindView sends state 1 through
 * notifyHeadChange, and with no listener set both calls do nothing.
 */
package com.syvero.content.topline.list.base.component;

import android.content.Context;

/**
 * @param <T> data to bind
 */
public abstract class AListHeadComponent<T> implements IListComponent {

    protected final Context mContext;

    /**
     * Only one listener is held, so a later setChangeListener replaces the earlier one.
     */
    private IComponentChangeListener<AListHeadComponent> mChangeListener;

    public AListHeadComponent(Context context) {
        mContext = context;
    }

    public void setChangeListener(final IComponentChangeListener<AListHeadComponent> listener) {
        mChangeListener = listener;
    }

    /**
     * 删除自己组件：自己不可见、可从Adapter中删除。
     */
    protected void removeSelf() {
        notifyHeadChange(0);
    }

    /**
     * 绑定自己组件，使自己可见。
     */
    protected void bindView() {
        notifyHeadChange(1);
    }

    protected void notifyHeadChange(final int state) {
        if (mChangeListener != null) {
            mChangeListener.onChangeState(this, state);
        }
    }

    /**
     * 设置数据。
     * @param data 自定义数据
     */
    protected abstract void setData(final T data);

}
