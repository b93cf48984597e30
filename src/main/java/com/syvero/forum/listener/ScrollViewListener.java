/*
 * Delivers each scroll change with new and old offsets, plus separate no-argument events for
 * reaching the bottom and the top.
 */
package com.syvero.forum.listener;

import com.syvero.forum.view.CustomScrollView;

/**
 * CustomScrollView 的滚动监听
 */
public interface ScrollViewListener {

    void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);

    void onScrolledToBottom();

    void onScrolledToTop();
}
