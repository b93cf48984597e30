/*
 * Base fragment for pull-to-refresh lists. Subclasses supply the RefreshLoadLayout, RecyclerView,
 * layout manager, item decoration and presenter, and onViewCreated wires them together with both
 * pulls disabled. State changes reported by the layout's refresh and load listeners call the
 * presenter's pullDownToGetNew or pullUpToLoadMore. The presenter then reports paging through
 * setHasMoreState and calls onPullFinished, which ends the pending refresh or load and re-enables
 * pulls. A cached mHasMore flag decides when the layout shows its no-more state, and onDestroy
 * forwards teardown to the presenter.
 */
package com.welreren.content.business.list.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toon.view.RefreshLoadLayout;
import com.welreren.content.business.view.ContentFragment;

import java.security.InvalidParameterException;

/**
 * Content List基类。
 */
public abstract class AContentListFragment extends ContentFragment implements IContentList.View {

    /**
     * Starts true so loading is allowed until a response says otherwise; a pull-down refresh sets
     * it back to true.
     */
    private boolean mHasMore = true;

    private RecyclerView mRecyclerView;

    private RefreshLoadLayout mRefreshLoadLayout;
    private RefreshLoadLayout.EmptyRefreshListener mEmptyRefreshListener = new RefreshLoadLayout.EmptyRefreshListener() {
        @Override
        public void onStateChanged(RefreshLoadLayout rll, int newState, int oldState) {
            // One state only reapplies the no-more footer when paging has ended. The other resets
            // the footer to has-more and asks the presenter for a fresh first page.
            switch (newState) {
                case 256:
                    if (!mHasMore) {
                        mRefreshLoadLayout.setHasMore(false);
                    }
                    break;
                case 2048:
                    resetHasMoreFooterView();
                    getPresenter().pullDownToGetNew();
                    break;
            }
        }
    };
    private RefreshLoadLayout.EmptyLoadListener mEmptyLoadListener = new RefreshLoadLayout.EmptyLoadListener() {
        @Override
        public void onStateChanged(RefreshLoadLayout rll, int newState, int oldState) {
            // Mirrors the refresh listener for the load side: one state re-shows the no-more
            // footer, the other requests the next page. The has-more flag is not reset on this
            // path.
            switch (newState) {
                case 65536:
                    if (!mHasMore) {
                        mRefreshLoadLayout.setHasMore(false);
                    }
                    break;
                case 524288:
                    getPresenter().pullUpToLoadMore();
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        mRefreshLoadLayout = getRefreshLoadLayout();
        mRecyclerView = getRecyclerView();
        // Both views are required; a subclass returning null from either getter fails here with
        // InvalidParameterException at view creation.
        if (mRefreshLoadLayout == null || mRecyclerView == null) {
            throw new InvalidParameterException(
                    "mRefreshLoadLayout == null || mRecyclerView == null || mPresenter == null");
        }

        mRefreshLoadLayout.setRefreshListener(mEmptyRefreshListener);
        mRefreshLoadLayout.setLoadListener(mEmptyLoadListener);
        // Pulls stay disabled until the first onPullFinished calls resetPullEnable, so no pull can
        // start before the first load reports back.
        mRefreshLoadLayout.setIsEnablePtlOrPtll(false);
        mRefreshLoadLayout.setIsEnablePtr(false);

        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        // The adapter is taken from getPresenter, so the presenter must already exist when the
        // view is created.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(getItemDecoration());
        mRecyclerView.setAdapter(getPresenter().getAdapter());
    }

    public abstract RefreshLoadLayout getRefreshLoadLayout();

    public abstract RecyclerView getRecyclerView();

    public abstract RecyclerView.ItemDecoration getItemDecoration();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * HASMORE_FALSE and HASMORE_TRUE decide the result directly. HASMORE_NOT_SUPPORT and any
     * unknown value fall back to returnCount: (-1, 0) gives no more, (-1, 20) gives more. Only the
     * cached flag changes here; the layout sees it at its next listener state change or at
     * onPullFinished.
     */
    @Override
    public void setHasMoreState(int dataCount, int returnCount) {
        boolean more;
        switch (dataCount) {
            case AContentListPresenter.HASMORE_NOT_SUPPORT:
                // 不支持hasMore逻辑，返回数为0，说明没有更多
                more = (returnCount > 0);
                break;
            case AContentListPresenter.HASMORE_FALSE:
                more = false;
                break;
            case AContentListPresenter.HASMORE_TRUE:
                more = true;
                break;
            default:
                more = (returnCount > 0);
                break;
        }

        if (more != mHasMore) {
            mHasMore = more;
        }
    }

    /**
     * Runs before a pull-down refresh, so a list whose pages had run out can page again after
     * reloading.
     */
    private void resetHasMoreFooterView() {
        mHasMore = true;
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setHasMore(mHasMore);
        }
    }

    /**
     * 数据加载完成时调用，无论是否加载成功，此函数均需调用。
     */
    @Override
    public void onPullFinished(boolean hasData) {
        // 重新启用下拉刷新和上拉加载
        resetPullEnable();

        if (mRefreshLoadLayout != null) {
            // The layout's state is masked with one of two flag sets, chosen by hasData, and the
            // result picks which pending operation to finish. If neither the refresh state nor the
            // load state matches, only the no-more footer is reapplied.
            int checkflags;
            if (hasData) {
                checkflags = 65280;
            } else {
                checkflags = 16711680;
            }

            int tostate = mRefreshLoadLayout.getFlagMasked(checkflags);
            switch (tostate) {
                case 2048:
                    mRefreshLoadLayout.finishRefresh();
                    break;
                case 524288:
                    mRefreshLoadLayout.finishLoad(true);
                    break;
                default:
                    if (!mHasMore) {
                        mRefreshLoadLayout.setHasMore(false);
                    }
                    break;
            }
        }

        // Decorations are recomputed because the set of items may have changed with this load.
        if (mRecyclerView != null) {
            mRecyclerView.invalidateItemDecorations();
        }
    }

    private void resetPullEnable() {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtr(true);
            mRefreshLoadLayout.setIsEnablePtlOrPtll(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 子类可以不用再重载onDestroy，自动执行相关释放
        AContentListPresenter presenter = getPresenter();
        // getPresenter is abstract and may return null. A non-null presenter cancels its
        // subscriptions and destroys its binders.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public abstract AContentListPresenter getPresenter();
}
