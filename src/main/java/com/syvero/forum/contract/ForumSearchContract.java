/*
 * MVP contract for searching forums. The presenter loads forums for the current feed, filters a
 * given list by a key, and opens a chosen result. The view shows the matches together with the key
 * that produced them.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.MyForumBean;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface ForumSearchContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        void showSearchListViewData(List<MyForumBean> list, String searchKey);
    }

    interface Presenter extends IBasePresenter {

        void loadData(String currentFeedId, String searchKey, boolean isGroup);

        void loadSearchData(String searchKey, String currentFeedId, List<MyForumBean> searchDataList);

        void openFeed(MyForumBean bean);
    }
}
