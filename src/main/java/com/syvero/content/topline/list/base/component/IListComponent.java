/*
 * Describes one RecyclerView list item that supplies its layout and binds itself into a holder.
 */
package com.syvero.content.topline.list.base.component;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

/**
 * 列表中的一个组件: 布局资源id兼作viewType
 */
public interface IListComponent {

    /**
     * Because the layout id is the view type, components sharing a layout share a view type and
     * recycle each other's holders.
     */
    @LayoutRes
    int getResId();

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
