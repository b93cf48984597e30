/*
 * MVP contract for the forum home screen. The model wraps each backend call as an RxJava
 * Observable: group search, forum info, sign-in status and sign-in, group cards, join-request
 * acceptance, top titles and registered apps. The presenter starts from the launching Intent
 * through initData, loads base info and sign data, and exposes the loaded forum bean and content
 * info to the view. The view, implemented by ForumMainChangeActivity, redraws the header, sign
 * button and announcement row, and can hold a reload until it is back in front.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import com.syvero.forum.bean.CAddLinkForSettingBean;
import com.syvero.forum.bean.ContentGroupInfo;
import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ContentTitleListOutput;
import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.forum.bean.ForumMainBean;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.ForumMainGroupContentItem;
import com.syvero.forum.bean.OpenAppInfo;
import com.syvero.forum.bean.SearchGroupOutput;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ForumMainChangeContract {

    interface Model {

        Observable<SearchGroupOutput> searchGroup(String groupNo);

        Observable<ForumMainForumInfo> getForumMainInfo(String feedId);

        Observable<ContentStatusOutput> getSignInStatus(SignInInput input);

        Observable<ContentStatusOutput> signIn(SignInInput input);

        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input);

        Observable<Object> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input);

        Observable<ContentTitleListOutput> getTopTitleList(SignInInput input);

        Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId);

        Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> getRegisteredAppListParse(String feedId, String identity);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showNetErrorView();

        void initContentListView();

        void updateHeadView(ForumMainBean forumMainBean);

        /**
         * In ForumMainChangeActivity, isSign decides the button's text and whether it stays
         * enabled.
         */
        void updateSignStatus(boolean isSign, boolean isClick);

        void addAnnounceData(List list);

        void hideAnnounceData();

        void setResultCode(int resultCode);

        /**
         * setIsNeedRefresh only marks a pending reload. setReadyIsNeedRefresh runs it at once if
         * the screen is resumed; otherwise the view runs it in onResume.
         */
        void setIsNeedRefresh(boolean isNeedRefresh);

        void setReadyIsNeedRefresh();

        void destroySelf();
    }

    interface Presenter extends IBasePresenter {

        void initData(Intent intent);

        /**
         * ForumMainChangeActivity passes false whenever it reloads after a returned result or a
         * deferred refresh.
         */
        void convertVisitIdAndGetData(boolean isInit);

        boolean isCommunicAble();

        void getForumBaseInfoData();

        void getForumSignData();

        boolean isInGroup();

        ContentGroupInfo getForumContentData();

        ForumMainBean getForumBaseInfo();

        void joinForum(String feedId);

        void updateMyForumDBData();

        void updateForumFeed();

        Map<String, Object> getCustomMapping(long appId);

        void tryDismissLoadingDialog();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        boolean getCurrentDataStatus();

        OpenAppInfo getOpenGroupChatData(ForumMainGroupContentItem chatItem);

        OpenAppInfo getOpenActivityData(ForumMainAppsItem activity);

        OpenAppInfo getOpenAppData(ForumMainAppsItem appsItem);

        CAddLinkForSettingBean getAddLinkForSettingBean();

        /**
         * ForumMainChangeActivity passes ForumMainChangePresenter.GET_ING when the topic list
         * starts loading. It passes GET_FINISH when loading ends or either pull refresh completes.
         */
        void updateContentStatus(int status);

        void signForum();
    }
}
