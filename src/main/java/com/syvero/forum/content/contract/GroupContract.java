/*
 * MVP contract for the topic list embedded in a group home page. The Presenter loads pages with
 * pullDownList and getPullUpList, fetches GroupContentListOutput from the Model, and pushes
 * results to the View. The View redraws the whole list or single positions through the updateList
 * family, updateListAdded, updateLikeItem, updateDelete and updateElite, and complete marks the
 * end of a load. Unlike the category contract, this View also owns the empty state and the scroll
 * position.
 */
package com.syvero.forum.content.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syvero.forum.content.bean.GroupContentListInput;
import com.syvero.forum.content.bean.GroupContentListOutput;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

import rx.Observable;

/**
 * 小组主页中的主题列表
 */
public interface GroupContract {

    interface Model {

        Observable<GroupContentListOutput> getGroupContentList(GroupContentListInput input);
    }

    interface View extends IBaseExtraView<Presenter> {

        void updateList(List<TrendsHomePageListItem> dataList, boolean goToModify);

        void updateList(List<TrendsHomePageListItem> dataList, int position);

        void updateListAdded(List<TrendsHomePageListItem> dataList, int position);

        void updateLikeItem(List<TrendsHomePageListItem> dataList, int position);

        void updateLikeComment(List<TrendsHomePageListItem> dataList);

        void updateDelete(List<TrendsHomePageListItem> dataList, int position);

        void updateElite(String isElite, List<TrendsHomePageListItem> dataList, int position);

        void complete(boolean refresh);

        Activity getCurrentActivity();

        RecyclerView getRecyclerview();

        void setAdapterVisitFeedId();

        void addGroupData(String result);

        /**
         * Takes the width, message text, text size and an image resource id for the empty state.
         */
        void showNoDataView(int width, String result, int textSize, int imageId);

        void dismissNoDataView();

        void loadStart();

        void loadEnd();

        /**
         * isScrollTop and scrollToTopAndResetState let the Presenter check and reset the list
         * position without holding the RecyclerView.
         */
        boolean isScrollTop();

        void scrollToTopAndResetState();
    }

    interface Presenter extends IBasePresenter {

        void pullDownList();

        void getPullUpList();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void createContent();

        OnTrendsItemClickListener getListener();

        String getForumId();

        String getFeedId();
    }
}
