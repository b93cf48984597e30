/*
 * Callback that PtrFrameLayout consults before a pull-down drag and notifies when a refresh
 * starts.
 */
package com.syvero.topline.widget.ptr;

import android.view.View;

/**
 * 下拉刷新的回调: 是否可以开始刷新, 开始刷新
 */
public interface PtrHandler {

    /**
     * 内容是否已在顶部, 可以下拉刷新
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * After this call the frame stays in LOADING until refreshComplete is called.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
