/*
 * Declares only the data side of the forum home page. It has a plain getter for group info and
 * RxJava Observables for group cards, join-request acceptance, paged content lists, forum info for
 * one feed id or a list of them, top titles, sign-in status and sign-in, and registered apps.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.ContentGroupInfo;
import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ContentTitleListOutput;
import com.syvero.forum.bean.ForumContentListOutput;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.GroupContentListInput;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface ForumMainContract {

    interface Model {

        ContentGroupInfo getGroupInfo();

        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input);

        Observable<Object> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input);

        Observable<ForumContentListOutput> getGroupContentList(GroupContentListInput input);

        Observable<ForumMainForumInfo> getForumMainInfo(String feedId);

        Observable<ForumMainForumInfo> getForumMainInfo(List<String> list);

        Observable<ContentTitleListOutput> getTopTitleList(SignInInput input);

        Observable<ContentStatusOutput> getSignInStatus(SignInInput input);

        Observable<ContentStatusOutput> signIn(SignInInput input);

        Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId);

        /**
         * The parsed variant also takes an identity and returns the apps as a map from String keys
         * to lists, not as one flat list.
         */
        Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> getRegisteredAppListParse(String feedId, String identity);
    }
}
