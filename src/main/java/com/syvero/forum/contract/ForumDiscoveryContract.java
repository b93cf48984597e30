/*
 * MVP contract for the forum discovery page. The Model fetches classifications, the forums in one
 * classification, and banners, all as RxJava Observables. The Presenter loads each of these,
 * joins, creates, searches and enters forums, and opens web content. The View shows banners,
 * classifications and per-tab forum lists along with their load and refresh states.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ClassifyOfDataRequest;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.syvero.forum.bean.ForumDiscoveryClassifyDetailsResponse;
import com.syvero.forum.bean.ForumDiscoveryClassifyResponse;
import com.syvero.forum.bean.MyForumBean;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;
import com.welreren.toon.view.RefreshLoadLayout;

import java.util.List;

import rx.Observable;

public interface ForumDiscoveryContract {

    interface Model {

        Observable<ForumDiscoveryClassifyResponse> getClassifyData();

        Observable<ForumDiscoveryClassifyDetailsResponse> getClassifyOfData(ClassifyOfDataRequest request);

        Observable<List<BannerBean>> getBannerList();
    }

    interface View extends IBaseExtraView<Presenter> {

        void setBannerView(List<BannerBean> bannerBeanList);

        void showNoNetView();

        void setClassifyView(List<ForumDiscoveryClassifyBean> bean);

        void setForumListView(int position, int listSize);

        void LoadCompleted();

        /**
         * Refreshes one forum row, given the tab position, the bean and its row index in that
         * tab's list.
         */
        void PartialRefresh(int position, MyForumBean bean, int listPosition);

        void LoadFinish(RefreshLoadLayout refreshLoadLayout, boolean canLoad);

        void onRefreshComplete();

        boolean isShowLoading();
    }

    interface Presenter extends IBasePresenter {

        void getForumClassify();

        /**
         * Takes the classification, its tab position, a start offset for paging and a
         * RefreshLoadLayout, the same layout type that LoadFinish receives with a canLoad flag.
         */
        void getForumListData(ForumDiscoveryClassifyBean content, int position, int startPos, RefreshLoadLayout flipView);

        void getBannerData();

        void JoinForum(MyForumBean gourpFromFeedBean);

        void CreateForum();

        void JumpSearchModule();

        void EnterIntoForum(MyForumBean forumInitBean);

        void jumpHtml(String externalUrl, String scheduleId, String introduction);

        /**
         * Returns the forum list for a tab position; the View's setForumListView and
         * PartialRefresh take that same tab position.
         */
        List<MyForumBean> getForumListData(int position);

        void RegisterReceiver();
    }
}
