/*
 * Drag-sort callback: itemTouchOnMove receives the from and to positions of one move.
 */
package com.syvero.forum.content.content.listener;

/**
 * 拖动排序时一项从from移到to
 */
public interface CallbackItemTouch {

    void itemTouchOnMove(int from, int to);
}
