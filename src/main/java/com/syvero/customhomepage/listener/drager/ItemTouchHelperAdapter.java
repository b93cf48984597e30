/*
 * Adapter hooks for moving an item between positions and removing one.
 */
package com.syvero.customhomepage.listener.drager;

/**
 * 可拖动排序、可滑动删除的列表Adapter
 */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
