/*
 * MVP contract for a forum's information page. The Model fetches the group and its member cards,
 * removes the group and updates it, each as an RxJava Observable. The Presenter is seeded with a
 * card id, group id and source through setForumInfoData. It loads info, members, apps, links and
 * favourite state, and handles the page's actions, from editing and membership to sharing,
 * reporting, quitting and removal. The View renders each piece of information separately and
 * adapts to the permission and member type it is given.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import android.widget.AdapterView;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGetListGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupOutput;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface ForumInfoContract {

    /**
     * All four calls share their signatures with BaseContrant.Model.
     */
    interface Model {

        Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm form);

        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm form);

        Observable<Object> removeGroup(TNPRemoveGroupInput form);

        Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm form);
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * Takes a drawable id, tip text and image size, the same signature as
         * ForumAuditingContract.View.
         */
        void showNoDataView(int drawableId, String tip, int imgWidth, int imgHeight);

        void setPermissionView(String permissionType);

        void showApplyView(String permissionType, String memberType);

        void showAvatar(String icon);

        void showForumName(String name);

        void showForumSubtitle(String subtitle);

        void showForumLevel(String level);

        void showGroupChatView(boolean isShow);

        void showToast(String info);

        void showErrorToast(String info);

        void showOkToast(String info);

        void showMemberCount(int count);

        /**
         * The apply count arrives as a String together with the permission and member types, the
         * same pair that showApplyView takes.
         */
        void showApplyCount(String permissionType, String memberType, String applyCount);

        /**
         * Takes the full member list with the feed id, while showForumMember takes the list to
         * display.
         */
        void setForumMember(String feedId, List<ParticipantMemberBean> members);

        void showForumMember(List<ParticipantMemberBean> showMembers);

        void setJoinModel(String model);

        void setLocation(String location);

        void showLinkData(List<GroupLinkBean> datas);

        void showTextViewPromptShort(String content);
    }

    interface Presenter extends IBasePresenter {

        void getForumInfoData();

        void getForumMemberData(boolean isFromInfomartion);

        void getAppAndLink();

        void onEditInfo();

        void onAvatar();

        void onQrcode();

        void onJoinMode();

        void onLocation();

        void onInviteMembers();

        void onMemberList();

        void onMemberItem(AdapterView<?> parent, int position);

        void onApplyList();

        void onTopicClassify();

        void onGroupChat();

        void onShare();

        void onChange();

        void getCollectData();

        void onAddCollect();

        void onRemoveCollect();

        void onReport();

        void onQuit();

        void onRemove();

        void onRightButtonClick();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onBackPressed();

        void deleteForumLink(GroupLinkBean linkBean);

        void setForumInfoData(String cardId, String groupId, String from);

        String getPermissionType();
    }
}
