/*
 * Wraps the native group-server calls behind one shared instance, turning app-level inputs into
 * the forms those calls expect and returning their results as they come back. Methods that add or
 * create members map each TmailDetail to a TNPGroupChatMember, while removal reduces members to
 * plain address strings. The class keeps no state of its own, so the order of calls doesn't
 * matter.
 */
package com.garlatro.service.chat;

import android.text.TextUtils;

import com.garlatro.bean.chat.TNPGroupChat;
import com.garlatro.bean.chat.TNPGroupChatMember;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.entitys.CdtpError;
import com.garlatro.service.message.TmailDetail;
import com.garlatro.service.services.NativeApiServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群聊: 资料、成员、建群、入群、退群和解散
 */
public class GroupChatManager {

    /**
     * Created eagerly at class load; with no fields, every caller shares the same stateless
     * wrapper.
     */
    private static final GroupChatManager INSTANCE = new GroupChatManager();

    public static GroupChatManager getInstance() {
        return INSTANCE;
    }

    public TNPGroupChat getGroupInfoFromServer(String myTmail, String groupTmail, int type, int count) {
        // The native call always gets true as its last argument; type and count pass through
        // unchanged.
        return NativeApiServices.GroupServer.getGroupInfoFromServer(myTmail, groupTmail, type, count, true);
    }

    public CdtpError inviteUsersToGroupByBarCode(String myTmail, String groupTmail, List<TNPGroupChatMember> members,
                                                 String barcodeTmail, String remark, Long timestamp) {
        // A null timestamp is sent as 0L, so unboxing the Long for the native call can't throw;
        // remark is not sent on.
        return NativeApiServices.GroupServer.joinByBarCode(myTmail, groupTmail, members, barcodeTmail,
                timestamp == null ? 0L : timestamp);
    }

    public boolean isMyJoinedGroup(String myTmail, String groupTmail) {
        return NativeApiServices.GroupServer.isMember(myTmail, groupTmail);
    }

    public boolean isCurrentTmailGroupOwner(TNPGroupChat groupChat, String myTmail) {
        // A null group gives false; TextUtils.equals counts two nulls as equal, so an ownerless
        // group with a null myTmail gives true.
        return groupChat != null && TextUtils.equals(groupChat.getOwnerTmail(), myTmail);
    }

    /**
     * 讨论组: 群地址以"D."开头, 我是群主
     */
    public TNPGroupChat createDGroupWithMember(String myTmail, String groupName, List<TmailDetail> joinTmails) {
        // Each selected detail becomes one member with its tmail, card id and name as title; an
        // empty list asks for a group with no listed members.
        List<TNPGroupChatMember> members = new ArrayList<>();
        for (TmailDetail detail : joinTmails) {
            TNPGroupChatMember member = new TNPGroupChatMember();
            member.setMemberTmail(detail.getTmail());
            member.setMemberCardId(detail.getCardId());
            member.setTitle(detail.getName());
            members.add(member);
        }
        // The "D." prefix is what marks the new group as a discussion group, with myTmail as its
        // owner.
        return NativeApiServices.GroupServer.createGroup(myTmail, "D.", groupName, members);
    }

    public CdtpError leaveGroup(String curTmail, String groupTmail) {
        // Leaving is done as a removal whose only target is the caller's own address.
        return NativeApiServices.GroupServer.removeMembers(curTmail, groupTmail, Collections.singletonList(curTmail));
    }

    public CdtpError disbandGroup(String curTmail, String reason, String groupTmail) {
        return NativeApiServices.GroupServer.disband(curTmail, groupTmail);
    }

    public CdtpError removeGroupMembers(String curTmail, String groupTmail, ArrayList<TNPGroupChatMember> members) {
        // Only the addresses are sent, so any other member fields are dropped here.
        List<String> tmails = new ArrayList<>();
        for (TNPGroupChatMember member : members) {
            tmails.add(member.getMemberTmail());
        }
        return NativeApiServices.GroupServer.removeMembers(curTmail, groupTmail, tmails);
    }

    public CdtpError updateMemberCardInfo(String curTmail, String groupTmail, String nickName) {
        return NativeApiServices.GroupServer.setNickname(curTmail, groupTmail, nickName);
    }

    public CdtpError addGroupMembers(String curTmail, String groupTmail, List<TmailDetail> joinTmails) {
        List<TNPGroupChatMember> members = new ArrayList<>();
        for (TmailDetail detail : joinTmails) {
            TNPGroupChatMember member = new TNPGroupChatMember();
            member.setMemberTmail(detail.getTmail());
            member.setMemberCardId(detail.getCardId());
            // The title prefers the name on the card looked up for that address. For example, if
            // the card says "Amy" and the detail says "amy2", the title is "Amy". With no card,
            // the detail's name is used.
            CdtpCard card = NativeApiServices.ContactServer.getMyCard(detail.getTmail());
            member.setTitle(card != null ? card.getName() : detail.getName());
            members.add(member);
        }
        return NativeApiServices.GroupServer.addMembers(groupTmail, members);
    }
}
