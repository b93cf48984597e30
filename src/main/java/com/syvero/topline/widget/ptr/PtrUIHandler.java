/*
 * Listener that PtrFrameLayout notifies, in registration order, at each refresh phase and each
 * offset change.
 */
package com.syvero.topline.widget.ptr;

import com.syvero.topline.widget.ptr.indicator.PtrIndicator;

/**
 * 刷新过程中头部(或底部)的界面回调
 */
public interface PtrUIHandler {

    /**
     * 回到初始位置
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * 开始拉动
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * Sent on entering LOADING, before the PtrHandler is told to begin.
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * @param isHeader true 为下拉刷新结束, false 为上拉加载结束
     */
    void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader);

    /**
     * isUnderTouch is true only for moves driven by the finger; status is the frame's status at
     * that moment.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
