/*
 * Callbacks a view holder implements to react when ItemDragHelperCallback starts and ends dragging
 * it.
 */
package com.syvero.interactive.contract;

public interface OnDragVHListener {
    /**
     * Item被选中时候回调
     */
    void onItemSelected();
    /**
     * Item滑动完成后回调
     */
    void onItemFinish();
}
