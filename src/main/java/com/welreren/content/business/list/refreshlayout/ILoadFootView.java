/*
 * Load footer callbacks for pulling, holding, loading and finished states.
 */
package com.welreren.content.business.list.refreshlayout;

/**
 * 上拉加载的底部视图
 */
public interface ILoadFootView {

    void onPullToLoad();

    void onHoldToLoad();

    void onLoading();

    void onLoadFinished();
}
