/*
 * Row hooks called when a drag on that row starts and ends.
 */
package com.syvero.customhomepage.listener.drager;

/**
 * 拖动开始(onItemSelected)与结束(onItemClear)时的条目
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
