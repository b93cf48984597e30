/*
 * Handles the new-friend actions behind the list screen. It loads friend-request sessions from the
 * chat server, turns each one into a NewFriendBean, and resolves the list back to the bound
 * fragment. Loading the list also clears the unread counts on those sessions. Accepting a request
 * calls ContactManager and always resolves a general accept result, plus a separate list result on
 * success. The sync action just echoes its bundle, which makes the fragment reload.
 */
package com.garlatro.contact.newfriend;

import android.text.TextUtils;

import com.garlatro.card.utils.CardUtils;
import com.garlatro.chat.utils.ChatUtils;
import com.garlatro.contact.bean.NewFriendBean;
import com.garlatro.contact.export.router.TmailModuleRouter;
import com.garlatro.service.chat.ChatDBManager;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.message.CTNMessage;
import com.garlatro.service.message.CTNSession;
import com.garlatro.service.services.NativeApiServices;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.AbstractViewState;
import com.tmail.common.archframework.avs.ActionPromise;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * nvs数据处理层
 */
public class NewFriendsViewState extends AbstractViewState {

    /**
     * A null or empty tmail means all of the user's tmails from TmailModuleRouter; otherwise the
     * result is a one-element list.
     */
    private List<String> getMyTmailList(String tmail) {
        if(!TextUtils.isEmpty(tmail)) {
            return Collections.singletonList(tmail);
        }
        return new TmailModuleRouter().getMyTemailList();
    }

    @Action("NewFriendsAction_GET_FRIEND_LIST")
    public void getNewFriendList(LightBundle bundle, ActionPromise promise) {
        String tmail = (String)bundle.getValue("A_MY_TMAIL");
        List<String> myTmailList = getMyTmailList(tmail);

        List<NewFriendBean> list = new ArrayList<>();
        List<CTNSession> sessionList = NativeApiServices.ChatServer.getSessionListFromServer(myTmailList, -1, 2);
        // A null or empty session list leaves the result list empty, and that empty list is still
        // returned so the fragment shows its empty view.
        if(sessionList != null && sessionList.size() > 0){
            for (CTNSession session : sessionList) {
                //清除未读数
                if(session.getUnreadCount() > 0){
                    // Each load clears the unread count of every session that has one, as a side
                    // effect of fetching the list.
                    NativeApiServices.ChatServer.clearUnreadCount(session.getSessionId());
                }
                NewFriendBean bean = getNewFriendBySession(session);
                list.add(bean);
            }
        }

        bundle.putValue("S_FRIEND_LIST", list);
        promise.resolve(bundle);
    }

    /**
     * Talker fields come from the session, with an empty avatar and avatar type 4. The user's own
     * name and avatar come from their card and stay unset when no card is found; that avatar type
     * is 6 for an org-domain tmail, else 4. The apply message is the push info of the session's
     * last message, or "" when ChatDBManager returns no such message.
     */
    private NewFriendBean getNewFriendBySession(CTNSession session) {
        NewFriendBean friendBean = null;
        if(session != null){
            friendBean = new NewFriendBean();
            friendBean.setTalkerTmail(session.getTalkerTmail());
            friendBean.setTalkerName(session.getTitle());
            friendBean.setTalkerAvatar("");
            friendBean.setTalkerAvatarType(4);
            friendBean.setMyTmail(session.getMyTmail());
            CdtpCard myCardBean = CardUtils.getCardDBOrServer(session.getMyTmail());
            if(myCardBean != null){
                friendBean.setMyName(myCardBean.getName());
                friendBean.setMyAvatar(myCardBean.getAvatar());
                if (ChatUtils.getInstance().isOrgDomain(session.getMyTmail(), false)) {
                    friendBean.setMyAvatarType(6);
                } else {
                    friendBean.setMyAvatarType(4);
                }
            }
            CTNMessage message = null;
            message = ChatDBManager.getMessage(session.getSessionId(), session.getLastMsgId());
            friendBean.setApplyMsg(message != null ? message.getMsgBody().getPushInfo():"");
        }
        return friendBean;
    }


    @Action("NewFriendsAction_SYNC_FRIEND_LIST")
    public void syncNewFriendList(LightBundle bundle, ActionPromise promise) {
        // Returns the bundle unchanged; its only effect is to trigger the fragment's handler for
        // this tag, which requests the list again.
        promise.resolve(bundle);
    }

    @Action("NewFriendsAction_ACCEPT_ADD_FRIEND")
    public void acceptAddFriend(LightBundle bundle, ActionPromise promise) {
        String myTmail = (String) bundle.getValue("A_MY_TMAIL");
        String talkerTmail = (String) bundle.getValue("A_TALKER_TMAIL");
        boolean isSuccessful = ContactManager.getInstance().acceptAddFriend(myTmail, talkerTmail);
        bundle.putValue("S_SUCCESS", isSuccessful);
        // The general accept result is resolved on every attempt, whether it succeeds or fails,
        // with S_SUCCESS set in the bundle.
        promise.resolve("NewFriendsAction_ACCEPT_RESULT", bundle);
        // The list tag follows only on success, so NewFriendsFragment reloads only after an accept
        // that went through.
        if (isSuccessful) {
            //列表页同意加好友的回调结果
            promise.resolve("NewFriendsAction_LIST_ACCEPT_RESULT", bundle);
        }
    }
}
