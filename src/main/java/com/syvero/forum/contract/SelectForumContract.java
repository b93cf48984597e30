/*
 * MVP contract for choosing one of the user's forums to share content into. The presenter loads
 * forums for a card id, handles a card selection and a receiver registration, and shares a
 * ShareContentBean to a MyForum. The view shows the forum list, the chosen feed, an expand state
 * and the share outcome with its message.
 */
package com.syvero.forum.contract;

import com.welreren.content.business.db.entity.forum.MyForum;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.router.share.bean.ShareContentBean;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface SelectForumContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        void setFeedId(TNPFeed feed);

        void setExpand(boolean expand);

        void showForumListData(List<MyForum> list);

        void ShareStatus(boolean issucceed, String info);
    }

    interface Presenter extends IBasePresenter {

        void getForumData(String cardId);

        void SelectCard(android.view.View view, String feedId);

        void RegisterReceiver();

        void shareToForum(ShareContentBean bean, MyForum forum);
    }
}
