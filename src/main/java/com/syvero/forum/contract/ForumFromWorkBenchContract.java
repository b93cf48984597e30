/*
 * MVP contract for the forum list opened from the workbench, with an empty Model. Its View matches
 * ContactForumContract exactly, and its Presenter does too, except that it adds onBackPressed. The
 * View shows the keyword-filtered list or the empty and no-result states.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface ForumFromWorkBenchContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        void onJoinForum();

        String getSearchKeyword();

        void showForumListView(List<MyForumBean> groupList, String keyword);

        void showEmptyData();

        void showSearchEmpty();
    }

    interface Presenter extends IBasePresenter {

        void getForumList(String feedId);

        void onSearchText(String searchWord);

        void openListViewItem(MyForumAdapter myForumAdapter, int position);

        void createGroup();

        void onBackPressed();

        void openForumRelationActivity();

        void setRegisterReceiver();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
