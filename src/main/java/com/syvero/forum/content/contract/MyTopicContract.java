/*
 * MVP contract for a topic list that serves both the user's own topics and a group's elite topics;
 * the View tells them apart through getTopicType. Its Model extends LikeShareContract.Model, so
 * the like, count and share calls sit beside loadMore, which returns a Pair of PhenixMeta and
 * MyTopicBeanOutput, as well as forumViewer, topicViewer and changeCard. The Presenter pages with
 * loadMore and turns ToonTrends into list items through getFeedInfos. The View updates rows either
 * by position, through onDoLikeAndCancelFeedBack and onRefreshTopicStatusCallback, or by the item
 * itself, through updateItem, updateLikeItem and delItem.
 */
package com.syvero.forum.content.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.widget.ImageView;

import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.MyTopicBeanInput;
import com.syvero.forum.content.bean.MyTopicBeanOutput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;
import com.welreren.content.business.listener.ModelListener;
import com.welreren.content.business.network.PhenixMeta;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 我的主题 / 小组的精华主题
 */
public interface MyTopicContract {

    interface Model extends LikeShareContract.Model {

        /**
         * Both viewer calls take a loose parameter map, so the compiler does not check the key
         * names.
         */
        void forumViewer(Map<String, Object> param);

        void topicViewer(Map<String, Object> param);

        /**
         * Takes a raw Resolve, so the compiler does not check the result type passed to the
         * subscriber.
         */
        void changeCard(Map<String, Object> param, Resolve subscriber);

        Observable<Pair<PhenixMeta, MyTopicBeanOutput>> loadMore(MyTopicBeanInput myTopicBeanInput);
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 0 我的主题，2 精华主题
         */
        int getTopicType();

        void onLoadMoreSuccess(MyTopicBeanOutput bean);

        void onLoadMoreError(String error);

        void isHasMoreData(int count);

        void showNoData();

        void updateLikeComment(List<TrendsHomePageListItem> list);

        void updateList(List<TrendsHomePageListItem> items);

        void updateItem(TrendsHomePageListItem item);

        void updateLikeItem(TrendsHomePageListItem item);

        void delItem(TrendsHomePageListItem item);

        void onDoLikeAndCancelFeedBack(int position, PraiseBean bean);

        void onRefreshTopicStatusCallback(GetLikeCommentNumOutPut likeCommentNum, int pos);
    }

    interface Presenter extends IBasePresenter {

        void forumViewer(String groudId);

        void topicViewer(String topicId);

        void shareSelect(TrendsHomePageListItem itemBean, String feedId, String rssId, String contentId, String groupFeedId,
                         String forumName);

        void loadMore(String feedId, String groupFeedId, String topicId);

        void doLikeAndCancel(String feedId, TrendsHomePageListItem itemBean, String groupFeedId, String forumId,
                             int showLikeState, int realLikeCount);

        void onRichDetailOpenClick(Activity activity, String topicId, String groupFeedId, String feedId);

        /**
         * Returns nothing; the converted list of TrendsHomePageListItem arrives through the
         * ModelListener.
         */
        void getFeedInfos(List<ToonTrends> toonTrends, ModelListener<List<TrendsHomePageListItem>> listener);

        void refreshTopicStatus(String groupFeedId, List<String> topicIdsList, int position);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void showAvatar(String feedid, String tagId, ImageView personExptImg, ToonDisplayImageConfig config);

        /**
         * android.view.View is fully qualified because View here names the nested contract
         * interface.
         */
        void openCardListPanel(Activity activity, android.view.View anchor, CardListPanelParamBean bean,
                               Resolve<CardListPanelBackBean> resolve, Reject reject);
    }
}
