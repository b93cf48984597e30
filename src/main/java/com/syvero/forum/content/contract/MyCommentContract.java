/*
 * MVP contract for the user's comment list. The Presenter pages with loadMore(beginIndex,
 * lastUid), and the Model returns each page as a Pair of PhenixMeta and MyCommentBeanOutput. The
 * View then gets onLoadMoreSuccess or onLoadMoreError, isHasMoreData with the total comment count,
 * and showNoData or dismissNoDataView for the empty state. Unlike the other presenters here, this
 * Presenter does not extend IBasePresenter, yet the View still binds to it through
 * IBaseExtraView<Presenter>.
 */
package com.syvero.forum.content.contract;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.widget.ImageView;

import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.content.bean.MyCommentBean;
import com.syvero.forum.content.bean.MyCommentBeanInput;
import com.syvero.forum.content.bean.MyCommentBeanOutput;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.listener.ModelListener;
import com.welreren.content.business.network.PhenixMeta;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 我的评论
 */
public interface MyCommentContract {

    interface Model {

        /**
         * Takes a raw Resolve, so the compiler does not check the result type that reaches the
         * subscriber.
         */
        void changeCard(Map<String, Object> param, Resolve subscriber);

        Observable<Pair<PhenixMeta, MyCommentBeanOutput>> loadMore(MyCommentBeanInput myCommentBeanInput);
    }

    interface View extends IBaseExtraView<Presenter> {

        void onLoadMoreSuccess(MyCommentBeanOutput myCommentBeanOutputs);

        void onLoadMoreError(String errorMsg);

        void isHasMoreData(int allCommentCount);

        void showNoData();

        void dismissNoDataView();
    }

    interface Presenter {

        void loadMore(String beginIndex, String lastUid);

        void onRichDetailOpenClick(Activity activity, String feedId, String groupFeedId, String feedType);

        /**
         * Returns nothing; the resulting list arrives through the ModelListener.
         */
        void getFeedInfos(List<MyCommentBean> comments, ModelListener<List<MyCommentBean>> listener);

        void showAvatar(String headType, String headAvatarId, ImageView headImg, ToonDisplayImageConfig transform);

        /**
         * android.view.View is fully qualified because View here names the nested contract
         * interface.
         */
        void openCardListPanel(Activity activity, android.view.View view, CardListPanelParamBean bean,
                               Resolve<CardListPanelBackBean> resolve, Reject reject);
    }
}
