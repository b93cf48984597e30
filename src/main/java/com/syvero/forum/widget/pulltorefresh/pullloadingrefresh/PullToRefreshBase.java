/*
 * Adds a second API on top of the basic pull container. Two flags choose the allowed pull edges,
 * and updateMode maps them to a Mode. An optional scroll load asks for more data when a subclass
 * reports that the content reached its end. The caller's listener is wrapped as the base
 * two-callback listener, so pulls and scroll loads reach the same methods and both report this
 * object. Either completion method ends a pull refresh and a scroll load alike.
 */
package com.syvero.forum.widget.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可下拉刷新、上拉(或滚动到底部)加载更多的容器
 */
public abstract class PullToRefreshBase<T extends View> extends com.syvero.forum.widget.pulltorefresh.PullToRefreshBase<T> {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * By default only pull-down refresh is on, which maps to PULL_FROM_START.
     */
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * Blocks repeated scroll loads until one of the completion methods is called.
     */
    private boolean mScrollLoading = false;
    private OnRefreshListener<T> mListener;

    public PullToRefreshBase(Context context) {
        super(context);
        updateMode();
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateMode();
    }

    /**
     * Keeps the listener for onScrolledToEnd and adapts it to the base two-callback listener, so
     * callers receive this subclass type rather than the base type; the wrapper replaces any base
     * listener set before.
     */
    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        mListener = listener;
        setOnRefreshListener(new OnRefreshListener2<T>() {
            @Override
            public void onPullDownToRefresh(com.syvero.forum.widget.pulltorefresh.PullToRefreshBase<T> refreshView) {
                listener.onPullDownToRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(com.syvero.forum.widget.pulltorefresh.PullToRefreshBase<T> refreshView) {
                listener.onPullUpToRefresh(PullToRefreshBase.this);
            }
        });
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
        updateMode();
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
        updateMode();
    }

    /**
     * Changes only scroll loading; the pull Mode stays as it is.
     */
    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    /**
     * Both completion methods do the same thing: clear the scroll-load flag and end the base
     * refresh.
     */
    public void onPullDownRefreshComplete() {
        mScrollLoading = false;
        onRefreshComplete();
    }

    public void onPullUpRefreshComplete() {
        mScrollLoading = false;
        onRefreshComplete();
    }

    /**
     * 滚动到底部时加载更多
     */
    protected void onScrolledToEnd() {
        // Does nothing while a pull refresh or another scroll load is running, so reaching the end
        // twice asks only once. A scroll load does not set the base refreshing flag, so a pull
        // gesture can still start while it runs.
        if (mScrollLoadEnabled && mListener != null && !isRefreshing() && !mScrollLoading) {
            mScrollLoading = true;
            mListener.onPullUpToRefresh(this);
        }
    }

    /**
     * Both flags on give BOTH, refresh only gives PULL_FROM_START, load only gives PULL_FROM_END,
     * and neither gives DISABLED.
     */
    private void updateMode() {
        if (mPullRefreshEnabled && mPullLoadEnabled) {
            setMode(Mode.BOTH);
        } else if (mPullRefreshEnabled) {
            setMode(Mode.PULL_FROM_START);
        } else if (mPullLoadEnabled) {
            setMode(Mode.PULL_FROM_END);
        } else {
            setMode(Mode.DISABLED);
        }
    }
}
