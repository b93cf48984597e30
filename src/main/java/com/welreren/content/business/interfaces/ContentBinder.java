/*
 * One list row: it supplies a layout, binds into a ContentViewHolder, reports removal and
 * recycling, and pushes changes to its ChangedListener with a payload.
 */
package com.welreren.content.business.interfaces;

import com.welreren.content.business.holder.ContentViewHolder;

/**
 * 列表中的一项: 提供布局, 绑定数据到ViewHolder, 内容变化时通知ChangedListener
 */
public interface ContentBinder<T> {

    boolean isRemoved();

    T getItemBean();

    void onDestroy();

    void onRecycleViewHolder(ContentViewHolder holder);

    void onBindViewHolder(ContentViewHolder holder, int position, int payload);

    int getLayoutResId();

    void setChangedListener(ChangedListener<T> listener);

    /**
     * Receives the binder itself, so one listener can serve many binders.
     */
    interface ChangedListener<T> {
        /**
         * @param payload -1表示binder已被删除, 其他值为局部刷新的payload
         */
        void onContentChanged(ContentBinder<T> binder, int payload);
    }
}
