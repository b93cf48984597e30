/*
 * Holds the observable state of a group chat settings screen and runs the screen's group
 * operations. initData first fills the LiveData fields from the local database. It then asks the
 * server for fresh group info on a worker thread, reloads from the database on the main thread,
 * and dispatches a notice refresh for the group. Invite, removal, leave, disband, card name, VIP,
 * do-not-disturb and blacklist changes each run on a TaskDispatcher worker and report back with
 * postValue. The ChatGroupMemberModel is created by the first local load, so initData must run
 * before inviteJoinInGroup.
 */
package com.garlatro.discuss;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.garlatro.base.utils.SessionUtils;
import com.garlatro.bean.DoNotDisturbEvent;
import com.garlatro.bean.chat.TNPGroupChat;
import com.garlatro.bean.chat.TNPGroupChatMember;
import com.garlatro.chat.group.ChatGroupMemberModel;
import com.garlatro.chat.session.BusinessNoticeAction;
import com.garlatro.chat.utils.ChatUtils;
import com.garlatro.notification.model.BusinessNoticeModel;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.chat.GroupChatManager;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.entitys.CdtpError;
import com.garlatro.service.message.CTNSession;
import com.garlatro.service.message.TmailDetail;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.RxBus;
import com.syvero.tutils.ui.ToastUtil;
import com.tmail.common.archframework.avs.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

public class ChatDiscussSettingViewModel extends ViewModel {

    /**
     * 进行网络请求时需要显示的dialog
     */
    private MutableLiveData<Boolean> showDialog = new MutableLiveData<>();
    /**
     * Set to the group's tmail on every successful local load.
     */
    private MutableLiveData<String> groupAddr = new MutableLiveData<>();
    /**
     * 群友名片 名字
     */
    private MutableLiveData<String> cardInGroup = new MutableLiveData<>();
    /**
     * 是否是群主
     */
    private MutableLiveData<Boolean> isCurrentTmailGroupOwner = new MutableLiveData<>();
    private MutableLiveData<Integer> groupType = new MutableLiveData<>();
    /**
     * 群聊对象
     */
    private MutableLiveData<TNPGroupChat> liveTnpGroupChat = new MutableLiveData<>();
    /**
     * Posted as an empty string after a successful leave or disband; the string carries no data,
     * so the emission itself is the signal.
     */
    private MutableLiveData<String> actionType = new MutableLiveData<>();
    /**
     * 消息免打扰
     */
    private MutableLiveData<Boolean> isNoDIsturb = new MutableLiveData<>();
    /**
     * 紧急消息
     */
    private MutableLiveData<Boolean> isVip = new MutableLiveData<>();
    /**
     * 是否显示邀请入群
     */
    private MutableLiveData<Boolean> isShowInvition = new MutableLiveData<>();
    /**
     * 群头像
     */
    private MutableLiveData<String> avatarUrl = new MutableLiveData<>();
    /**
     * 群名称
     */
    private MutableLiveData<String> groupName = new MutableLiveData<>();

    /**
     * Seeded from the session's black flag and changed by setIsBlackList.
     */
    private MutableLiveData<Boolean> isBlackList = new MutableLiveData<>();
    /**
     * 备注
     */
    private MutableLiveData<String> remarkName = new MutableLiveData<>();

    /**
     * Created lazily by getChatGroupInfo; inviteJoinInGroup dereferences it without a check, so a
     * local load must have run first.
     */
    private ChatGroupMemberModel chatGroupMemberModel;

    public MutableLiveData<Boolean> getShowDialog() {
        return showDialog;
    }

    public MutableLiveData<String> getGroupAddr() {
        return groupAddr;
    }

    public MutableLiveData<String> getCardInGroup() {
        return cardInGroup;
    }

    public MutableLiveData<Boolean> getIsCurrentTmailGroupOwner() {
        return isCurrentTmailGroupOwner;
    }

    public MutableLiveData<String> getActionType() {
        return actionType;
    }

    public MutableLiveData<Boolean> getIsNoDisturb() {
        return isNoDIsturb;
    }

    public MutableLiveData<Boolean> getIsVip() {
        return isVip;
    }

    public MutableLiveData<Boolean> getIsShowInvition() {
        return isShowInvition;
    }

    public MutableLiveData<String> getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Replaces the LiveData object itself, so observers registered on the previous instance do not
     * see values posted later by getChatGroupInfo or updateNickName.
     */
    public void setAvatarUrl(MutableLiveData<String> avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public MutableLiveData<String> getGroupName() {
        return groupName;
    }

    /**
     * Replaces the LiveData object, so observers must re-register on the new instance.
     */
    public void setGroupName(MutableLiveData<String> groupName) {
        this.groupName = groupName;
    }

    public MutableLiveData<Boolean> getIsBlackList() {
        return isBlackList;
    }

    public MutableLiveData<String> getRemarkName() {
        return remarkName;
    }

    public MutableLiveData<Integer> getGroupType() {
        return groupType;
    }

    public MutableLiveData<TNPGroupChat> getLiveTnpGroupChat() {
        return liveTnpGroupChat;
    }

    /**
     * 页面初始化
     */
    void initData(String myTmail, String groupTimail) {
        //首先从本地读取
        getChatGroupInfo(myTmail, groupTimail);
        // The local read above is synchronous; the server fetch runs off the main thread, and only
        // after it returns is the second read posted back, because getChatGroupInfo uses setValue,
        // which LiveData allows only on the main thread.
        TaskDispatcher.exec(() -> {
            GroupChatManager.getInstance().getGroupInfoFromServer(myTmail, groupTimail, 4, 0);
            //在更新一次
            TaskDispatcher.postMain(()->{
                this.getChatGroupInfo(myTmail, groupTimail);
            });
            // Asks the business notice side to refresh its data for this group as talker.
            ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.refreshByTalker(groupTimail));
        });
    }

    /**
     * Uses setValue, so it must be called on the main thread. When the group is not in the
     * database, nothing is updated and every field keeps its previous value.
     */
    private void getChatGroupInfo(String myTmail, String groupTimail) {
        if (chatGroupMemberModel == null) {
            chatGroupMemberModel = new ChatGroupMemberModel();
        }
        TNPGroupChat tnpGroupChat = chatGroupMemberModel.getGroupChatInfoFromDB(myTmail, groupTimail);
        if (tnpGroupChat != null) {
            liveTnpGroupChat.setValue(tnpGroupChat);
            groupAddr.setValue(tnpGroupChat.getGroupTmail());
            // The session key is built from the pair (myTmail, groupTimail); the three flags are
            // updated only when that session exists locally.
            CTNSession nativeSession = new BusinessNoticeModel().getSession(ChatUtils.makeSession(myTmail, groupTimail));
            if (nativeSession != null){
                isNoDIsturb.setValue(nativeSession.isNoDisturb());
                isVip.setValue(nativeSession.isVIP());
                isBlackList.setValue(nativeSession.isBlack());
            }
            boolean currentTmailGroupOwner = GroupChatManager.getInstance().isCurrentTmailGroupOwner(tnpGroupChat, myTmail);
            isCurrentTmailGroupOwner.setValue(currentTmailGroupOwner);
            remarkName.setValue(tnpGroupChat.getRemarkName());
            // The avatar URL lookup is a native call, so it runs on a worker and is delivered with
            // postValue.
            TaskDispatcher.exec(()->{
                String groupHeadUrl = NativeApiServices.BusinessServer.downloadFileUrl(myTmail, myTmail, tnpGroupChat.getGroupTmail());
                avatarUrl.postValue(groupHeadUrl);
            });

        }
    }

    /**
     * 邀请群友加入群聊
     *
     * @param curTmail
     * @param groupTmail
     * @param tmailDetailList
     */
    void inviteJoinInGroup(String curTmail, String groupTmail, List<TmailDetail> tmailDetailList) {
        // An empty or null selection returns before the dialog is shown, so there is no dialog to
        // hide.
        if (tmailDetailList == null || tmailDetailList.isEmpty()) return;
        // setValue here requires the caller to be on the main thread.
        showDialog.setValue(true);
        TaskDispatcher.exec(() -> {
            CdtpError cdtpError = chatGroupMemberModel.addChatGroupMembersNoRx(tmailDetailList, curTmail, groupTmail);
            // The dialog is hidden before the result is checked, so it closes on both success and
            // failure.
            showDialog.postValue(false);
            if (cdtpError.getErrorCode() == CdtpError.ErrorCode.ERROR_NO_ERROR) {
                // Reloads through initData on the main thread, since initData ends up calling
                // setValue.
                TaskDispatcher.postMain(()->this.initData(curTmail, groupTmail));
            } else {
                ToastUtil.showErrorToast(cdtpError.getDescription());
            }
        });
    }

    /**
     * 踢出群聊
     *
     * @param curTmail
     * @param groupTmail
     */
    void removeGroupMember(String curTmail, String groupTmail, List<TmailDetail> tmailDetailList) {
        if (tmailDetailList == null || tmailDetailList.isEmpty()) return;
        showDialog.setValue(true);
        TaskDispatcher.exec(() -> {
            ArrayList<TNPGroupChatMember> members = new ArrayList<>();
            if (tmailDetailList.size() > 0) {
                for (TmailDetail tmailDetail : tmailDetailList) {
                    TNPGroupChatMember newMember = new TNPGroupChatMember();
                    // Element 0 of the returned array becomes the member nickname and element 1
                    // the avatar id.
                    String[] tmailRNT = ChatUtils.getTmailRNT(curTmail, tmailDetail.getTmail());
                    newMember.setNickname(tmailRNT[0]);
                    newMember.setAvatarId(tmailRNT[1]);
                    newMember.setMemberTmail(tmailDetail.getTmail());
                    newMember.setMemberCardId(tmailDetail.getCardId());
                    newMember.setGroupTmail(groupTmail);
                    members.add(newMember);
                }
            }
            // The members list holds one entry per selected TmailDetail, each tagged with this
            // group's tmail.
            CdtpError cdtpError = GroupChatManager.getInstance().removeGroupMembers(curTmail, groupTmail, members);
            showDialog.postValue(false);
            if (cdtpError.getErrorCode() == CdtpError.ErrorCode.ERROR_NO_ERROR) {
                TaskDispatcher.postMain(()->this.initData(curTmail, groupTmail));//移除成功后更新页面
            } else {
                ToastUtil.showErrorToast(cdtpError.getDescription());
            }
        });
    }

    /**
     * 退出选中群聊
     *
     * @param curTmail   当前用户的tmail
     * @param groupTmail 群tmail
     */
    void quitChatGroup(String curTmail, String groupTmail) {
        showDialog.setValue(true);
        TaskDispatcher.exec(() -> {
            CdtpError cdtpError = GroupChatManager.getInstance().leaveGroup(curTmail, groupTmail);
            showDialog.postValue(false);
            if (cdtpError.getErrorCode() == CdtpError.ErrorCode.ERROR_NO_ERROR) {
                // Leaving succeeded; observers of actionType react to this emission.
                actionType.postValue("");
            } else {
                ToastUtil.showErrorToast(cdtpError.getDescription());
            }
        });
    }

    /**
     * 解散群聊
     *
     * @param curTmail   当前用户的tmail
     * @param groupTmail 群tmail
     */
    void destroyChatGroup(String curTmail, String groupTmail) {
        // Same dialog and result handling as quitChatGroup; only the server call differs.
        showDialog.setValue(true);
        TaskDispatcher.exec(() -> {
            CdtpError cdtpError = GroupChatManager.getInstance().disbandGroup(curTmail, "", groupTmail);
            showDialog.postValue(false);
            if (cdtpError.getErrorCode() == CdtpError.ErrorCode.ERROR_NO_ERROR) {
                actionType.postValue("");
            } else {
                ToastUtil.showErrorToast(cdtpError.getDescription());
            }
        });
    }

    /**
     * 更新群内备注名
     */
    void updateNickName(String curTmail, String groupTmail, String nickName) {
        // No dialog is shown for this change. The card name is posted only on success, and a null
        // name becomes "".
        TaskDispatcher.exec(() -> {
            CdtpError cdtpError = GroupChatManager.getInstance().updateMemberCardInfo(curTmail, groupTmail, nickName);
            if (cdtpError.getErrorCode() == CdtpError.ErrorCode.ERROR_NO_ERROR) {
                cardInGroup.postValue(TextUtils.isEmpty(nickName)?"":nickName);
            }
            // The avatar is refreshed whether or not the card update succeeded.
            String groupHeadUrl = NativeApiServices.BusinessServer.downloadFileUrl(curTmail, curTmail, groupTmail);
            if (!TextUtils.isEmpty(groupHeadUrl)){
                // Evicting the URL from both memory and disk caches makes the image loader fetch
                // the image again when the same URL is posted below, instead of showing the cached
                // copy.
                ToonImageLoader.getInstance().getMemoryCache().remove(groupHeadUrl);
                ToonImageLoader.getInstance().getDiskCache().remove(groupHeadUrl);
            }
            avatarUrl.postValue(groupHeadUrl);
        });
    }

    /**
     * vip用户设置接口
     *
     * @param sessionId
     * @param isVip
     */
    void setIsVip(String sessionId, boolean isVip) {
        TaskDispatcher.exec(() -> {
            // The session id must split into exactly two parts; otherwise nothing changes and
            // isVip keeps its old value. Part 1 goes in as the first getContact argument and part
            // 0 as the second.
            String[] strings = SessionUtils.separationSessionId(sessionId);//拆解session
            if (strings.length == 2) {
                CdtpContact contact = ContactManager.getInstance().getContact(strings[1], strings[0]);
                contact.setVipStatus(isVip);
                ContactManager.getInstance().updateContact(contact);//本地修改接口
                // Posted only after the local contact record has been updated.
                getIsVip().postValue(isVip);
            }
        });
    }

    /**
     * 免打扰设置接口
     *
     * @param string
     * @param isNoDisturb
     */
    void setIsNoDisturb(String string, boolean isNoDisturb) {
        TaskDispatcher.exec(() -> {
            // Unlike VIP and blacklist, this passes the whole session string to the native chat
            // service rather than splitting it.
            NativeApiServices.ChatServer.setSessionDisturbStatus(string, isNoDisturb);
            isNoDIsturb.postValue(isNoDisturb);
            // Other screens learn of the change through an RxBus DoNotDisturbEvent carrying the
            // new flag.
            DoNotDisturbEvent event = new DoNotDisturbEvent();//发送rxbus去其他页面更新
            event.setDistrub(isNoDisturb);
            RxBus.getInstance().send(event);
        });
    }

    /**
     * 设置黑名单
     *
     * @param string
     * @param isBlack
     */
    void setIsBlackList(String string, boolean isBlack) {
        TaskDispatcher.exec(() -> {
            String[] strings = SessionUtils.separationSessionId(string);
            // Same split-and-update pattern as setIsVip, but it writes the contact's black status
            // instead.
            if (strings.length == 2) {
                CdtpContact contact = ContactManager.getInstance().getContact(strings[1], strings[0]);
                contact.setBlackStatus(isBlack);
                ContactManager.getInstance().updateContact(contact);
                isBlackList.postValue(isBlack);

            }
        });
    }
}
