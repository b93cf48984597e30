/*
 * Toggles pull-to-refresh and pull-to-load, tracks has-more state, and finishes a refresh, or a
 * load with a success flag.
 */
package com.welreren.content.business.list.refreshlayout;

/**
 * 下拉刷新, 上拉加载的控制
 */
public interface IListPullController {

    void onDestroy();

    void setRefreshEnable(boolean enable);

    void setPullLoadEnable(boolean enable);

    void resetHasMore();

    void setHasMoreState(boolean hasMore);

    void finishRefresh();

    void finishLoad(boolean success);
}
