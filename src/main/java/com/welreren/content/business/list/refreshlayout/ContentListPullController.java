/*
 * Connects a RefreshLoadLayout to optional head and foot views and to an IPullListener. The layout
 * reports state codes, and listeners installed in the constructor map them to head or foot view
 * callbacks and to onRefreshing/onLoading. The has-more flag is stored here and only reaches the
 * layout when a refresh or load finishes, or in resetHasMore. finishLoad disables pull-to-load
 * after a successful load with no more data, and resetHasMore turns it back on.
 */
package com.welreren.content.business.list.refreshlayout;

import android.view.View;

import com.syvero.toon.view.RefreshLoadLayout;

public class ContentListPullController implements IListPullController {

    private RefreshLoadLayout mRefreshLoadLayout;
    private ILoadFootView mFootView;
    private IRefreshHeadView mHeadView;
    private IPullListener mPullListener;
    /**
     * Starts true; setHasMoreState only stores it, so the layout sees a new value at the next
     * finish state.
     */
    private boolean mHasMore = true;

    public ContentListPullController(RefreshLoadLayout layout, IPullListener pullListener) {
        this(layout, pullListener, null, null);
    }

    public ContentListPullController(RefreshLoadLayout layout, IPullListener pullListener, IRefreshHeadView headView, ILoadFootView footView) {
        // The layout is required; head view, foot view and listener may all be null.
        if (layout == null) {
            throw new IllegalArgumentException("RefreshLoadLayout cannot be null.");
        }
        mRefreshLoadLayout = layout;
        mHeadView = headView;
        mFootView = footView;
        mPullListener = pullListener;

        mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout layout, int curState, int perState) {
                switch (curState) {
                    case 65536: {//结束加载
                        //设置是否还有更多
                        mRefreshLoadLayout.setHasMore(mHasMore);
                        break;
                    }
                    case 524288: {//加载中
                        if (mPullListener != null) {
                            // Load state 524288 triggers the listener's onLoading.
                            mPullListener.onLoading();
                        }
                        break;
                    }
                }
            }

            @Override
            public boolean updateLoadView(View footView, int curState) {
                // Without a foot view this returns false. Otherwise it returns true for every
                // state, including codes the switch does not handle.
                if (mFootView == null) {
                    return false;
                }
                switch (curState) {
                    case 65536: {
                        mFootView.onLoadFinished();
                        break;
                    }
                    case 131072: {
                        mFootView.onPullToLoad();
                        break;
                    }
                    case 262144: {
                        mFootView.onHoldToLoad();
                        break;
                    }
                    case 524288: {
                        mFootView.onLoading();
                        break;
                    }
                }
                return true;
            }
        });

        mRefreshLoadLayout.setRefreshListener(new RefreshLoadLayout.EmptyRefreshListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout layout, int curState, int perState) {
                switch (curState) {
                    case 256: {//结束刷新
                        //设置是否还有更多
                        mRefreshLoadLayout.setHasMore(mHasMore);
                        break;
                    }
                    case 2048: {//刷新中
                        if (mPullListener != null) {
                            mPullListener.onRefreshing();
                        }
                        break;
                    }
                }

            }

            @Override
            public boolean updateRefreshView(View headView, int curState) {
                // Mirrors updateLoadView: false with no head view, true otherwise.
                if (mHeadView == null) {
                    return false;
                }
                switch (curState) {
                    case 512: {
                        mHeadView.onPullToRefresh();
                        break;
                    }
                    case 256: {
                        mHeadView.onRefreshFinished();
                        break;
                    }
                    case 1024: {
                        mHeadView.onHoldToRefresh();
                        break;
                    }
                    case 2048: {
                        mHeadView.onRefreshing();
                        break;
                    }
                }
                return true;
            }
        });

    }

    @Override
    public void onDestroy() {
        // Every method that uses the layout must not run after this, because the layout reference
        // is cleared.
        mRefreshLoadLayout = null;
        mPullListener = null;
        mHeadView = null;
        mFootView = null;
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        mRefreshLoadLayout.setIsEnablePtr(enable);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        mRefreshLoadLayout.setIsEnablePtlOrPtll(enable);
    }

    @Override
    public void resetHasMore() {
        mHasMore = true;
        mRefreshLoadLayout.setHasMore(mHasMore);
        // Undoes the pull-to-load disable that finishLoad applies once data runs out.
        if (!mRefreshLoadLayout.isEnablePtlOrPtll()) {
            mRefreshLoadLayout.setIsEnablePtlOrPtll(true);
        }
    }

    @Override
    public void setHasMoreState(boolean hasMore) {
        mHasMore = hasMore;
    }


    @Override
    public void finishRefresh() {
        //刷新状态掩码下处于刷新中才结束
        int curState = mRefreshLoadLayout.getFlagMasked(65280);
        if (curState != 2048) {
            return;
        }
        mRefreshLoadLayout.finishRefresh();
    }

    @Override
    public void finishLoad(boolean success) {
        //加载状态掩码下处于加载中才结束
        int curState = mRefreshLoadLayout.getFlagMasked(16711680);
        if (curState == 524288) {
            mRefreshLoadLayout.finishLoad(true);
        }
        // Runs whether or not a load was in progress. After setHasMoreState(false),
        // finishLoad(true) disables pull-to-load until resetHasMore.
        if (success && !mHasMore) {
            mRefreshLoadLayout.setIsEnablePtlOrPtll(false);
        }
    }

    /**
     * onRefreshing fires when the refresh state becomes 2048, and onLoading fires when the load
     * state becomes 524288.
     */
    public interface IPullListener {
        void onRefreshing();

        void onLoading();
    }
}
