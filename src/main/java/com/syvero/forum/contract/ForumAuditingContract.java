/*
 * MVP contract for reviewing requests to join a forum. The Model lists member cards and accepts a
 * join request, both as RxJava Observables. The Presenter loads by forum card id and handles
 * clicks, long clicks, agree and refuse. The View shows the request list, empty and offline views,
 * a delete dialog and a full refresh.
 */
package com.syvero.forum.contract;

import android.widget.AdapterView;
import com.syvero.forum.bean.TNPApplicationGroupMember;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface ForumAuditingContract {

    interface Model {

        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input);

        Observable<Object> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showNoDataView(int drawableId, String tip, int imgWidth, int imgHeight);

        void showAuditingList(List<TNPApplicationGroupMember> list);

        void showDeleteDialog(TNPApplicationGroupMember bean, int position);

        void showNotConnectView(boolean isNoConnect);

        void refreshAllData();
    }

    interface Presenter extends IBasePresenter {

        void loadData(String forumFeedId);

        /**
         * Carries an openFlag string beyond the usual AdapterView click arguments.
         */
        void onItemClickListener(AdapterView<?> parent, android.view.View view, int position, long id, String openFlag);

        void onItemLongClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * Agree and refuse both take the member, its list position and the forum card id.
         */
        void onAgreeClick(TNPApplicationGroupMember groupMember, int position, String forumFeedId);

        void noJoinClick(TNPApplicationGroupMember groupMember, int position, String forumFeedId);
    }
}
