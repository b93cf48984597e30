/*
 * position is the index of the tab to switch to.
 */
package com.syvero.forum.listener;

/**
 * 切换到指定的页签
 */
public interface OnChangeTabListener {

    void changeTo(int position);
}
