/*
 * Declares the data layer shared by group features. It covers member cards and roles, fetching,
 * updating and removing groups, chat groups, announcements, sign-in and ownership transfer. Most
 * calls return an RxJava Observable of the result. A few have a twin that takes the same input
 * plus a model listener, so one request can be made in stream or callback style. Several results
 * are typed only as Object.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.MyForumResult;
import com.syvero.forum.bean.TNPExchangeGroupOwnerInput;
import com.syvero.forum.bean.TNPGetForumLevelSignInputFrom;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.forum.bean.TNPGroupAnnouncementInput;
import com.syvero.forum.bean.TNPGroupAnnouncementOutput;
import com.syvero.forum.bean.TNPRemoveGroupContentInput;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.TNPSetManagerInputForm;
import com.syvero.forum.bean.TNPSignInStatusOutput;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPCreateGroupRecommendInputForm;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGetListGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupOutput;
import com.syvero.forum.bean.group.TNPGroupTimeStampOutputForm;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.welreren.content.business.listener.ToonModelListener;

import java.util.List;

import rx.Observable;

public interface BaseContrant {

    /**
     * Several signatures here reappear in the narrower Model interfaces of ForumInfoContract,
     * ForumChangeLeaderContract, ForumAnnouncementContract and ForumAnnouncementReleaseContract,
     * so a single class could implement them together.
     */
    interface Model {

        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm form);

        Observable<TNPGroupTimeStampOutputForm> removeGroupMember(TNPGetGroupInputForm form);

        Observable<Object> setOrCancelManager(TNPSetManagerInputForm form);

        Observable<List<TNPSearchGroupMemberOutput>> searchGroupMemberByKey(TNPSearchGroupMemberInput form);

        Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm form);

        Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm form);

        /**
         * Callback twin of getListGroupCard; the listener gets the same card-list output that the
         * Observable emits.
         */
        void getListGroupCard(TNPGetGroupMemberInputForm form, ToonModelListener<TNPGroupCardListOutput> modelListener);

        Observable<ForumRegisteredInfoListBean> getMaxChatGroup(TNPGetMaxChatGroupInput form);

        Observable<TNPGroupAnnouncementOutput> getListGroupAnnouncement(TNPGetGroupAfficheInputForm form);

        /**
         * Listener twin of removeGroupMember, typed to the same timestamp output.
         */
        void removeGroupMember(TNPGetGroupInputForm form, ToonModelListener<TNPGroupTimeStampOutputForm> modelListener);

        /**
         * getGroupMemberCount and addGroupRecommendation below each come in both a listener form
         * and an Observable form.
         */
        void getGroupMemberCount(TNPGetGroupMemberCountInput form, ToonModelListener<TNPGetGroupMemberCountOutput> modelListener);

        Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput form);

        void addGroupRecommendation(TNPCreateGroupRecommendInputForm form, ToonModelListener<Object> modelListener);

        Observable<Object> addGroupRecommendation(TNPCreateGroupRecommendInputForm form);

        /**
         * The two removeGroup overloads differ only in their input type, one for a group and one
         * for group content; both emit Object.
         */
        Observable<Object> removeGroup(TNPRemoveGroupInput form);

        Observable<Object> removeGroup(TNPRemoveGroupContentInput form);

        /**
         * quitGroup exists only in listener form.
         */
        void quitGroup(TNPGetGroupInputForm form, ToonModelListener<Object> modelListener);

        /**
         * The only call that takes no input.
         */
        Observable<MyForumResult> getMyForum();

        Observable<Object> signInEveryDay(TNPGetForumLevelSignInputFrom form);

        Observable<TNPSignInStatusOutput> getSignInStatus(TNPGetForumLevelSignInputFrom form);

        Observable<Object> exchangeGroupOwner(TNPExchangeGroupOwnerInput form);

        Observable<Object> createGroupAnnouncement(TNPGroupAnnouncementInput form);
    }
}
