/*
 * Hosts headline search. The search bar forwards text changes and keyboard search to
 * THeadLineSearchPresenter, which drives this activity back through its public show, edit and
 * scroll methods. Results sit in a RefreshLoadLayout whose pull-to-refresh stays off; load-more
 * turns on only for online results that can load more. At most one of result list, empty view and
 * error view is visible at a time. The presenter is created in initDataForActivity and released in
 * onDestroy.
 */
package com.syvero.content.topline.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.topline.R;
import com.syvero.content.topline.search.adapter.TSearchSearchDetailAdapter;
import com.syvero.content.topline.search.listener.OnSearchActionListener;
import com.syvero.content.topline.search.listener.OnSearchTextChangeListener;
import com.syvero.content.topline.search.presenter.THeadLineSearchPresenter;
import com.syvero.content.topline.search.utils.TSearchUtil;
import com.syvero.content.topline.search.widget.SearchBarView;
import com.syvero.toon.view.RefreshLoadLayout;
import com.welreren.content.business.view.base.BaseTitleActivity;
import com.welreren.content.business.view.base.Header;

/**
 * 头条搜索: 搜索栏输入关键字, 结果分页显示, 滑到底加载下一页
 */
public class THeadLineSearchActivity extends BaseTitleActivity {
    /**
     * Extra keys written by startActivity; the whole intent is handed to the presenter's initData.
     */
    private static final String KEY_SEARCH = "searchKey";
    private static final String KEY_JUMP = "isJump";

    private THeadLineSearchPresenter mPresenter;
    private SearchBarView mSearchBar;
    private RefreshLoadLayout mRefreshLoadLayout;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private View mErrorView;

    /**
     * @param searchKey 关键字, 有值时进入即搜索
     * @param isJump    true时搜索会用关键字重新打开本页面
     */
    public static void startActivity(Activity activity, String searchKey, boolean isJump) {
        Intent intent = new Intent(activity, THeadLineSearchActivity.class);
        intent.putExtra(KEY_SEARCH, searchKey);
        intent.putExtra(KEY_JUMP, isJump);
        activity.startActivity(intent);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        // The shared title header is built and then hidden; the page shows the search bar from its
        // own layout instead.
        Header header = new Header.Builder(this, headerLayout).build();
        header.hideHeader();
        return header;
    }

    @Override
    public View onCreateContentView() {
        // mDivideLine comes from the base activity and may be null, hence the check before hiding
        // it.
        if (mDivideLine != null) {
            mDivideLine.setVisibility(View.GONE);
        }
        View root = LayoutInflater.from(this).inflate(R.layout.top_line_activity_search, null);
        mSearchBar = (SearchBarView) root.findViewById(R.id.top_line_search_bar);
        mRefreshLoadLayout = (RefreshLoadLayout) root.findViewById(R.id.top_line_search_result);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.top_line_search_list);
        mEmptyView = root.findViewById(R.id.top_line_search_empty);
        mErrorView = root.findViewById(R.id.top_line_search_error);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh stays off for the whole page; load-more starts off and only
        // showResultView turns it on.
        mRefreshLoadLayout.setIsEnablePtr(false);
        mRefreshLoadLayout.setIsEnablePtlOrPtll(false);
        return root;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is created and attached before any listener is set, since each listener
        // calls straight into mPresenter. initData runs last, so callbacks into this activity find
        // every view ready.
        mPresenter = new THeadLineSearchPresenter(this);
        mPresenter.attachView(this);
        mSearchBar.showOrHideBack(false);
        mSearchBar.setOnSearchTextChangeListener(new OnSearchTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                mPresenter.doRealTimeSearch(text);
            }
        });
        mSearchBar.setOnSearchActionListener(new OnSearchActionListener() {
            @Override
            public void onEditorAction(String searchKey) {
                mPresenter.onEditorActionSearch(searchKey);
            }
        });
        mRefreshLoadLayout.setListLoadListener(new RefreshLoadLayout.ListLoadListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout layout, int newState, int oldState) {
            }

            @Override
            public void onLoad(RefreshLoadLayout layout) {
                // Pages the trimmed text currently in the bar, not a stored keyword, so editing
                // the box before scrolling changes what is loaded.
                mPresenter.loadMore(mSearchBar.getEdtContent().trim());
            }

            @Override
            public boolean updateLoadView(View loadView, int state) {
                return false;
            }
        });
        mPresenter.initData(getIntent());
    }

    public void delayShowSoftInput(final boolean show) {
        // Posted on the search bar with a 200 ms delay, so it runs on the UI thread after pending
        // work; the show flag is captured at call time.
        mSearchBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                showOrHideSoftInput(show);
            }
        }, 200);
    }

    public void showOrHideSoftInput(boolean show) {
        if (show) {
            // Showing requests focus on the edit text first. Hiding uses its window token, which
            // is null before the view is attached, and in that case TSearchUtil does nothing.
            TSearchUtil.showSoftInput(this, mSearchBar.getSearchEt());
        } else {
            TSearchUtil.hideSoftInput(this, mSearchBar.getSearchEt().getWindowToken());
        }
    }

    public void setEdtContent(String content) {
        mSearchBar.setEdtContent(content);
    }

    public void setEdtHint(String hint) {
        mSearchBar.setEdtHint(hint);
    }

    public void setAdapter(TSearchSearchDetailAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void scrollToPosition() {
        // Jumps to row 0 without animation.
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 没有关键字时什么都不显示
     */
    public void showViewWithNoKeyWord() {
        // null matches none of the three views, so the list, empty view and error view are all
        // hidden.
        showOnly(null);
    }

    public void showEmptyView() {
        showOnly(mEmptyView);
    }

    public void showErrorView() {
        showOnly(mErrorView);
    }

    public void showResultView(boolean isLocalSearch, boolean isLoadEnabled) {
        showOnly(mRefreshLoadLayout);
        // Load-more is on only when isLocalSearch is false and isLoadEnabled is true; any other
        // pair turns it off. finishLoad gets isLoadEnabled unchanged.
        mRefreshLoadLayout.setIsEnablePtlOrPtll(!isLocalSearch && isLoadEnabled);
        mRefreshLoadLayout.finishLoad(isLoadEnabled);
    }

    public void refreshComplete() {
        // Ends the current load, passing true just as showResultView does when more pages exist.
        mRefreshLoadLayout.finishLoad(true);
    }

    private void showOnly(View view) {
        // Compares by reference, so at most one view is visible. The others are GONE rather than
        // INVISIBLE, freeing their space.
        mRefreshLoadLayout.setVisibility(view == mRefreshLoadLayout ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(view == mEmptyView ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(view == mErrorView ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is set only in initDataForActivity, so it may still be null here. Its
        // onDestroy, as in BasePresenter, cancels subscriptions and drops the view.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
