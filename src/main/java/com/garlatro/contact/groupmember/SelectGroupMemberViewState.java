/*
 * Handles the group-member picker's two actions and keeps the loaded members in memory so that a
 * search needs no second database read. The load action reads the group's members from the local
 * database and can filter out admins or the caller. It converts the members to contacts, fills in
 * missing avatars, sets avatar types, and returns the list under S_CONTACT_FEEDS. The search
 * action filters the stored list, so it can only find results after a load has filled mMemberList.
 */
package com.garlatro.contact.groupmember;

import android.text.TextUtils;

import com.garlatro.bean.chat.TNPGroupChatMember;
import com.garlatro.chat.group.ChatGroupMemberModel;
import com.garlatro.contact.base.utils.ContactTools;
import com.garlatro.contact.base.utils.ConvertContactUtils;
import com.garlatro.global.Avatar;
import com.garlatro.service.entitys.CdtpContact;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.AbstractViewState;
import com.tmail.common.archframework.avs.ActionPromise;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectGroupMemberViewState extends AbstractViewState {

    /**
     * Last loaded member list, shared by the load and search handlers; it is null until a load
     * finds at least one member.
     */
    private List<CdtpContact> mMemberList;

    @Action(SelectGroupMemberAction.GET_GROUP_MEMBER_LIST)
    public void getGroupMemberList(LightBundle payload, ActionPromise promise) {
        String myTmail = payload.getValue(SelectGroupMemberAction.Keys.A_MY_TMAIL);
        String groupTmail = payload.getValue(SelectGroupMemberAction.Keys.A_GROUP_TMAIL);
        // The value is unboxed to int, so a payload without this key would fail here;
        // getGroupMemberList always puts it.
        int excludeType = payload.getValue(SelectGroupMemberAction.Keys.A_EXCLUDE_TYPE);

        List<TNPGroupChatMember> memberList = new ChatGroupMemberModel().getChatGroupMembersFromDB(myTmail, groupTmail);
        // 1: exclude managers, 2: exclude myself
        if (excludeType == 1){
            excludeGroupManager(memberList);
        } else if (excludeType == 2){
            excludeMySelf(myTmail, memberList);
        }
        if (null != memberList && memberList.size() > 0) {
            mMemberList = ConvertContactUtils.convertGroupMember2Contact(memberList);

            if (null != mMemberList) {
                for (CdtpContact cdtpContact : mMemberList) {
                    // Only members without an avatar get one built from the caller, the member and
                    // the group; the avatar type is recomputed for every member.
                    if (TextUtils.isEmpty(cdtpContact.getAvartar())) {
                        cdtpContact.setAvartar(Avatar.getGroupMemberAvatar(myTmail, cdtpContact.getTemail(), groupTmail));
                    }
                    cdtpContact.setAvatarType(Avatar.getAvatarType(cdtpContact.getMyTemail(), cdtpContact.getTemail()));
                }
            }
        }

        // The result is written into the request bundle itself, so the fragment receives the
        // original arguments plus the list, which may be null.
        payload.putValue(SelectGroupMemberAction.Keys.S_CONTACT_FEEDS, mMemberList);
        promise.resolve(payload);
    }

    // 去除管理员
    private void excludeGroupManager(List<TNPGroupChatMember> memberList){
        if (null != memberList && memberList.size() > 0){
            Iterator<TNPGroupChatMember> iterator = memberList.iterator();
            while(iterator.hasNext()){
                TNPGroupChatMember member = iterator.next();
                if (member.isAdmin()){
                    iterator.remove();
                    memberList.remove(member);
                }
            }
        }
    }

    // 去除自己
    private void excludeMySelf(String myTmail, List<TNPGroupChatMember> memberList){
        if (null != memberList && memberList.size() > 0){
            Iterator<TNPGroupChatMember> iterator = memberList.iterator();
            while(iterator.hasNext()){
                TNPGroupChatMember member = iterator.next();
                if (TextUtils.equals(member.getMemberTmail(), myTmail)){
                    iterator.remove();
                    memberList.remove(member);
                }
            }
        }
    }

    @Action(SelectGroupMemberAction.SEARCH_GROUP_MEMBER)
    public void searchContact(LightBundle payload, ActionPromise promise) {
        String search = payload.getValue(SelectGroupMemberAction.Keys.A_SEARCH);
        List<CdtpContact> searchList = new ArrayList<>();
        // Each contact is matched with ContactTools.containsSearchContact; with no stored list the
        // result is an empty list, not null.
        if (null != mMemberList && mMemberList.size() > 0) {
            for (CdtpContact contact : mMemberList) {
                if (null != contact) {
                    if (ContactTools.containsSearchContact(contact, search)) {
                        searchList.add(contact);
                    }
                }
            }
        }
        // The search key is returned with the matches so the screen can tell which query the
        // results belong to.
        payload.putValue(SelectGroupMemberAction.Keys.S_SEARCH_KEY, search);
        payload.putValue(SelectGroupMemberAction.Keys.S_SEARCH_DATA, searchList);
        promise.resolve(payload);
    }
}
