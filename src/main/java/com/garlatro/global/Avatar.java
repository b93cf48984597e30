/*
 * Avatar helper: loads an image into an ImageView over a placeholder chosen by avatar type. It
 * also works out that type for a conversation and resolves avatar addresses for groups, group
 * members and single talkers. Type resolution may query the group server and the contact store. A
 * member avatar falls back from the group member list to the talker's contact, then to their
 * default card.
 */
package com.garlatro.global;

import android.text.TextUtils;
import android.widget.ImageView;

import com.email.t.message.R;
import com.garlatro.bean.chat.TNPGroupChatMember;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.toon.imageloader.ToonImageLoader;

/**
 * 头像: 地址和类型(4 个人, 5 群, 6 组织群, 16 应用)
 */
public class Avatar {

    public static void showAvatar(String url, int avatarType, String tmail, ImageView view) {
        // Types 5 and 6 get the group placeholder, and every other type gets the default one.
        showAvatar(url, avatarType, tmail, view, avatarType == 5 || avatarType == 6 ? R.drawable.chat_avatar_group : R.drawable.chat_avatar_default);
    }

    public static void showAvatar(String url, int avatarType, String tmail, ImageView view, int placeholderRes) {
        if (view == null) {
            return;
        }
        // The placeholder is set first, so with an empty url it is all the view shows, and a
        // reused view does not keep an older image while loading.
        view.setImageResource(placeholderRes);
        if (!TextUtils.isEmpty(url)) {
            ToonImageLoader.getInstance().displayImage(url, view);
        }
    }

    /**
     * The group lookup decides the branch: a talker found as a group yields 6 when it starts with
     * "C." and otherwise passes 4, which the overload turns into 5; anything else passes 0 and
     * falls to the contact check, which gives 16 or 4.
     */
    public static int getAvatarType(String myTmail, String talkerTmail) {
        if (talkerTmail != null && NativeApiServices.GroupServer.getGroupInfoFromServer(myTmail, talkerTmail, 0, 0, false) != null) {
            return getAvatarType(GlobalConstant.isStartWithCDot(talkerTmail) ? 6 : 4, myTmail, talkerTmail);
        }
        return getAvatarType(0, myTmail, talkerTmail);
    }

    /**
     * Chat type 6 gives 6, and 1, 4 or 5 give 5; for any other chat type the talker's contact
     * decides, e.g. chat type 0 with a contact of type 4 gives 16, and no contact gives 4.
     */
    public static int getAvatarType(int chatType, String myTmail, String talkerTmail) {
        if (chatType == 6) {
            return 6;
        }
        if (chatType == 1 || chatType == 4 || chatType == 5) {
            return 5;
        }
        CdtpContact contact = ContactManager.getInstance().getContact(talkerTmail, myTmail);
        return contact != null && contact.getType() == 4 ? 16 : 4;
    }

    public static String getGroupAvatar(String myTmail, String groupTmail) {
        // Group avatar address: the download URL built from my temail (passed twice) and the group
        // temail.
        return NativeApiServices.BusinessServer.downloadFileUrl(myTmail, myTmail, groupTmail);
    }

    /**
     * 群成员的头像: 群里设的, 没有时用他的名片头像
     */
    public static String getGroupMemberAvatar(String myTmail, String memberTmail, String groupTmail) {
        // The first member whose temail matches and whose avatarId is non-empty wins, and its
        // avatarId itself is returned as the address.
        for (TNPGroupChatMember member : NativeApiServices.GroupServer.getGroupMembers(groupTmail)) {
            if (TextUtils.equals(member.getMemberTmail(), memberTmail) && !TextUtils.isEmpty(member.getAvatarId())) {
                return member.getAvatarId();
            }
        }
        return getSingleTalkerAvatar(myTmail, memberTmail);
    }

    /**
     * 单聊对方的头像: 我给他的备注头像, 没有时用他名片上的
     */
    public static String getSingleTalkerAvatar(String myTmail, String talkerTmail) {
        CdtpContact contact = ContactManager.getInstance().getContact(talkerTmail, myTmail);
        if (contact != null && !TextUtils.isEmpty(contact.getAvartar())) {
            return contact.getAvartar();
        }
        CdtpCard card = ContactManager.getInstance().getDefaultCard(talkerTmail);
        // The card is consulted only when the contact has no avatar; the result is "" rather than
        // null when neither has one.
        return card == null || card.getAvatar() == null ? "" : card.getAvatar();
    }
}
