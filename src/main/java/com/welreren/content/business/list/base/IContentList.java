/*
 * Pairs a list view that learns paging state and pull completion with a presenter that owns the
 * adapter and drives pull down and pull up.
 */
package com.welreren.content.business.list.base;

import android.support.v7.widget.RecyclerView;

/**
 * 内容列表的View与Presenter
 */
public interface IContentList {

    interface View {
        /**
         * @param dataCount   hasMore状态, 见AContentListPresenter.HASMORE_*
         * @param returnCount 本次返回的条数
         */
        void setHasMoreState(int dataCount, int returnCount);

        void onPullFinished(boolean hasData);
    }

    interface Presenter {
        RecyclerView.Adapter getAdapter();

        void onDestroy();

        void pullDownToGetNew();

        void pullUpToLoadMore();
    }
}
