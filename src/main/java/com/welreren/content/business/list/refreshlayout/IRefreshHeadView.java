/*
 * Refresh header callbacks for pulling, holding, refreshing and finished states.
 */
package com.welreren.content.business.list.refreshlayout;

/**
 * 下拉刷新的头部视图
 */
public interface IRefreshHeadView {

    void onPullToRefresh();

    void onHoldToRefresh();

    void onRefreshing();

    void onRefreshFinished();
}
