/*
 * MVP contract for a forum's member list. The presenter loads members, searches by keyword with a
 * page counter it advances on request, removes members or makes them managers on behalf of a
 * visiting feed, and opens the invite flow. The view shows the members and the caller's permission
 * type, animates search results, shows search-empty and no-network states, and closes a load with
 * finishLoad and setHasMore.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface ForumMembersContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        void showToast(String message);

        void showErrorToast(String message);

        void showOkToast(String message);

        void setPermissionType(String permissionType);

        void setInviteVisibility(boolean isMore);

        void setMemberData(List<ParticipantMemberBean> list);

        void setAnimationShow(List<ParticipantMemberBean> list, List<TNPSearchGroupMemberOutput> tNPSearchGroupMemberOutputs);

        void showDataView();

        void showSearchEmpty();

        void showNoNetView();

        void finishLoad();

        void setHasMore(boolean hasMore);
    }

    interface Presenter extends IBasePresenter {

        void onInviteMembersClick();

        void getGroupMemberData();

        void deleteMember(ParticipantMemberBean bean, String visitFeedId);

        void setManager(ParticipantMemberBean bean, String visitFeedId);

        void searchMember(String keyword);

        void onBackPressed();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void clearFilterList();

        void searchPageNumberPlusOne();

        void clearGroupMemberList();
    }
}
