/*
 * MVP contract for a ranking list of forum members. The model fetches a sign-in list as an RxJava
 * Observable for a group feed id. The presenter reads the launching Intent, loads and updates the
 * list by type, adds friends, registers a receiver and opens frames. The view renders ranking rows
 * with extra data, each feed's friend status, and the empty, network-error and toast states.
 */
package com.syvero.forum.contract;

import android.app.Activity;
import android.content.Intent;
import com.syvero.forum.bean.ForumSignInListResponse;
import com.syvero.forum.bean.ForumTalentListBean;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface ForumListTalentContract {

    interface Model {

        Observable<ForumSignInListResponse> getSignInList(String groupFeedId);
    }

    interface View extends IBaseExtraView<Presenter> {

        void setRankingList(int type, List<ForumTalentListBean> listData, String data);

        void setFriendStatus(String feedId, boolean isFriend);

        void showEmptyDataView(int type);

        void showNetErrorView();

        void showToast(String message);
    }

    interface Presenter extends IBasePresenter {

        void getIntents(Intent mIntent);

        void getData(int loadType);

        void updateFeedList(int updateType);

        void addFriend(int type, ForumTalentListBean bean);

        void registerReceiver();

        void openFrame(Activity mActivity, String frameId);
    }
}
