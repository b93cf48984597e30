/*
 * Callback a row uses to request a manual drag start.
 */
package com.syvero.customhomepage.listener.drager;

import android.support.v7.widget.RecyclerView;

/**
 * 条目请求开始拖动
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
