/*
 * Base PtrHandler whose pull checks use canScrollVertically on the content. A refresh is allowed
 * when the content cannot scroll further up (-1), and a load more when it cannot scroll further
 * down (1). Subclasses supply onRefreshBegin and onLoadMoreBegin, and PtrFrameLayout offers
 * pull-up only to handlers of this type.
 */
package com.syvero.topline.widget.ptr;

import android.view.View;

/**
 * 下拉刷新与上拉加载的默认判断: 内容不能再向上滚时可下拉, 不能再向下滚时可上拉
 */
public abstract class PtrDefaultHandler2 implements PtrHandler {

    public static boolean checkContentCanBePulledDown(View content) {
        return !content.canScrollVertically(-1);
    }

    public static boolean checkContentCanBePulledUp(View content) {
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(content);
    }

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(content);
    }

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
