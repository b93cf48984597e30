/*
 * Callback for a long press on a row's sort icon; it passes the row's ViewHolder so a drag can
 * start on it.
 */
package com.syvero.forum.content.content.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 长按排序图标开始拖动，返回是否消费
 */
public interface TopicTypeSortIconLongClickListener {

    boolean onSortIconLongClick(RecyclerView.ViewHolder viewHolder);
}
