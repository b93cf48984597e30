package com.syvero.interactive.contract;

/**
 * desc:   onItemMove监听
 */
public interface OnItemMoveListener {

    /**
     * 当Item被移动的时候调用
     *
     * @param srcPosition  起始位置
     * @param targetPosition 目的为位置
     */
    void onItemMove(int srcPosition, int targetPosition);
}
