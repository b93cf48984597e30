/*
 * MVP contract for the topic list under one category of a group. The Presenter drives loading
 * through initData, pullDownList and getPullUpList, asks the Model for each page with a
 * GroupContentTypeListInput, and reports back through the View. The View brackets requests with
 * loadStart/loadEnd and the load dialog, ends a page with complete and setNoMoreData, and redraws
 * data through the updateList family and the like, delete and elite updates. The View also exposes
 * its Activity and RecyclerView, so the Presenter can start screens and reach the list without
 * holding either itself.
 */
package com.syvero.forum.content.content.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.GroupContentListOutput;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.bean.GroupContentTypeListInput;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

import rx.Observable;

/**
 * 某个主题分类下的主题列表
 */
public interface GroupTopicTypeContentContract {

    interface Model {

        Observable<GroupContentListOutput> getGroupContentList(GroupContentTypeListInput input);
    }

    interface View extends IBaseExtraView<Presenter> {

        void setPullEnable(boolean isEnable);

        /**
         * The flag tells the View which kind of load has ended, a pull-down refresh or a pull-up
         * page.
         */
        void complete(boolean isPullDownComplete);

        void setNoMoreData(boolean hasMoreData);

        void setIsInGroupAndMyFeedId(String myFeedId, boolean isInGroup);

        void showLoadDialog();

        void dismissLoadDialog();

        void onGroupError(int state);

        void loadStart();

        void loadEnd();

        /**
         * The three overloads take the full list with a first-load flag, the full list alone, or
         * the list plus the position of the row that changed.
         */
        void updateList(List<TrendsHomePageListItem> dataList, boolean isFirstLoad);

        void updateList(List<TrendsHomePageListItem> dataList);

        void updateList(List<TrendsHomePageListItem> dataList, int position);

        void updateLikeCommentView(GetLikeCommentNumOutPut output, int position);

        void updateLikeItem(List<TrendsHomePageListItem> dataList, int position);

        void updateLikeComment(List<TrendsHomePageListItem> dataList);

        void updateDelete(List<TrendsHomePageListItem> dataList, int position);

        void updateElite(String type, List<TrendsHomePageListItem> dataList, int position);

        void setAdapterVisitFeedId();

        /**
         * The View hands over its list and Activity on request, so the Presenter keeps no
         * reference of its own.
         */
        RecyclerView getRecyclerview();

        Activity getCurrentActivity();
    }

    interface Presenter extends IBasePresenter {

        void setFeedId(String feedId);

        void initData();

        void pullDownList();

        void getPullUpList();

        void onActivityResult(int requestCode, int resultCode, Intent result);

        void createContent();

        OnTrendsItemClickListener getListener();

        String getForumId();

        String getFeedId();

        void getRelationWithForum();
    }
}
