/*
 * Tracks whether a refresh or a load-more request is in flight and keeps the Rx subscriptions of
 * those requests together. Callers set a flag when a request starts, and isLoading stays true
 * while either flag is set. resetLoadingState unsubscribes everything added so far and clears both
 * flags.
 */
package com.welreren.content.business.list.base.core;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Description 记录loading状态
 */
public final class LoadRequstRecord {
    //列表下拉loading
    private boolean onPreLoading;
    //列表上拉loading
    private boolean onPullLoading;
    //网络请求subscription集合，统一清理
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * 刷新的时候记录
     */
    public void onPreLoading() {
        onPreLoading = true;
    }

    /**
     * 上拉加载的时候记录
     */
    public void onPullLoading() {
        onPullLoading = true;
    }

    public boolean isLoading() {
        return onPreLoading || onPullLoading;
    }

    public void resetLoadingState() {
        clearLoadSubscription();

        onPreLoading = false;
        onPullLoading = false;
    }

    /**
     * 清除subscription，用于loading状态重置时
     */
    public void clearLoadSubscription() {
        // CompositeSubscription.clear unsubscribes and drops the added subscriptions but keeps the
        // composite usable, so later adds still take effect.
        subscriptions.clear();
    }

    /**
     * 添加subscription
     */
    public void addLoadSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
