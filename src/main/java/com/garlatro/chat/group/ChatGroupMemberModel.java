/*
 * Thin pass-through to the group services: the member list and group info come from
 * NativeApiServices.GroupServer, and members are added through GroupChatManager.
 */
package com.garlatro.chat.group;

import com.garlatro.bean.chat.TNPGroupChat;
import com.garlatro.bean.chat.TNPGroupChatMember;
import com.garlatro.service.chat.GroupChatManager;
import com.garlatro.service.entitys.CdtpError;
import com.garlatro.service.message.TmailDetail;
import com.garlatro.service.services.NativeApiServices;

import java.util.List;

/**
 * 本地的群资料和群成员
 */
public class ChatGroupMemberModel {

    public List<TNPGroupChatMember> getChatGroupMembersFromDB(String myTmail, String groupTmail) {
        return NativeApiServices.GroupServer.getGroupMembers(groupTmail);
    }

    public TNPGroupChat getGroupChatInfoFromDB(String myTmail, String groupTmail) {
        // Returns whatever getGroupInfoFromServer yields for this account and group.
        return NativeApiServices.GroupServer.getGroupInfoFromServer(myTmail, groupTmail, 0, 0, false);
    }

    /**
     * Blocks the calling thread until the manager returns its CdtpError; the arguments are
     * reordered to account, group, members.
     */
    public CdtpError addChatGroupMembersNoRx(List<TmailDetail> tmailDetails, String curTmail, String groupTmail) {
        return GroupChatManager.getInstance().addGroupMembers(curTmail, groupTmail, tmailDetails);
    }
}
