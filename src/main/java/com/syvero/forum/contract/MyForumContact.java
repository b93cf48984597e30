/*
 * Declares the contract for the my-forum screen as three nested interfaces: a model that exposes
 * RxJava observables for forum levels, comment counts and a level lookup; a view that shows
 * comment data, a forum list or an empty state; and a presenter that loads data, opens other
 * screens, registers a receiver and takes activity results.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.bean.MyForumLevelResponse;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface MyForumContact {

    interface Model {

        /**
         * Takes an existing bean list along with the string, and emits the list type that
         * setForumListView accepts.
         */
        Observable<List<MyForumBean>> getMyForumLevel(String feed, List<MyForumBean> beans);

        Observable<MyForumDataBean> getCommentCount();

        Observable<MyForumLevelResponse> getForumLevel(String from);
    }

    /**
     * The view is tied to this contract's Presenter through IBaseExtraView's type parameter.
     */
    interface View extends IBaseExtraView<Presenter> {

        void setCommentView(MyForumDataBean data);

        void setForumListView(List<MyForumBean> list);

        void setEmptyDataView();
    }

    interface Presenter extends IBasePresenter{

        void getData(String from);

        void getCommentCount();

        void JumpCreateForum(String forumid);

        void JumpMyForum(MyForumBean bean);

        void JumpMyTopic();

        void JumpMyComment();

        /**
         * Has the same signature as the Android activity result callback, so the hosting screen
         * can forward its results here.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void RegisterReceiver();
    }
}
