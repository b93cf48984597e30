/*
 * Small helpers for chat screens that delegate to ContactManager, SessionUtils, Avatar,
 * HelperDialog and the image loader. Instance methods are reached through the single INSTANCE from
 * getInstance; the rest are static. When a card or contact is missing, the lookups return 0, null
 * or the raw address instead of failing.
 */
package com.garlatro.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.garlatro.base.utils.SessionUtils;
import com.garlatro.chat.session.helper.HelperDialog;
import com.garlatro.global.Avatar;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.entitys.ItemInfoBean;
import com.syvero.toon.imageloader.ToonImageLoader;

/**
 * 会话、名片和头像的小工具
 */
public class ChatUtils {

    private static final ChatUtils INSTANCE = new ChatUtils();

    public static ChatUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 我在这个temail上的名片id; uid为名片上的UID, 对不上时为0
     */
    public int getMyCardID(String myTmail, String uid) {
        CdtpCard card = ContactManager.getInstance().getDefaultCard(myTmail);
        if (card == null) {
            return 0;
        }
        // An empty uid accepts the default card; otherwise uid must equal the card id as text.
        // Example: with card id 12, uid "12" returns 12 and uid "7" returns 0.
        return TextUtils.isEmpty(uid) || TextUtils.equals(uid, String.valueOf(card.getCardId())) ? card.getCardId() : 0;
    }

    /**
     * 组织的域名(不是公共邮箱的域名)
     */
    public boolean isOrgDomain(String temail, boolean checkEmpty) {
        return HelperDialog.filterOrgGroup(temail);
    }

    /**
     * 话题会话的对方: 会话id的后半
     */
    public String parseTopicSessionIds(String sessionId) {
        return SessionUtils.getTalkerTmail(sessionId);
    }

    public void removeAvatarCache(String url) {
        // Drops the url from both the memory cache and the disk cache, so the next load of that
        // avatar is not served from either cache.
        ToonImageLoader.getInstance().getMemoryCache().remove(url);
        ToonImageLoader.getInstance().getDiskCache().remove(url);
    }

    public static Activity getActivity(Context context) {
        // Walks the chain of base contexts until one is an Activity. A context that is not a
        // ContextWrapper, or a chain that ends without an Activity, yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 单聊的头像: isSelf为自己和自己的会话时用我的名片头像
     */
    public static ItemInfoBean getAvatar(boolean isSelf, int chatType, String myTmail, String talkerTmail, String groupTmail, String avatarId) {
        String avatar;
        if (isSelf) {
            CdtpCard card = ContactManager.getInstance().getDefaultCard(myTmail);
            // A missing default card leaves the avatar null, while the avatar type is still
            // computed from chatType and the two addresses.
            avatar = card == null ? null : card.getAvatar();
        } else {
            avatar = Avatar.getSingleTalkerAvatar(myTmail, talkerTmail);
        }
        return new ItemInfoBean(avatar, Avatar.getAvatarType(chatType, myTmail, talkerTmail));
    }

    /**
     * [名字, 头像]: 我的联系人里的, 没有时为对方的地址和空
     */
    public static String[] getTmailRNT(String curTmail, String tmail) {
        // Example: with no contact for tmail the result is [tmail, ""]; a contact with an empty
        // name and a null avatar gives the same pair.
        CdtpContact contact = ContactManager.getInstance().getContact(tmail, curTmail);
        if (contact == null) {
            return new String[]{tmail, ""};
        }
        return new String[]{TextUtils.isEmpty(contact.getName()) ? tmail : contact.getName(), contact.getAvartar() == null ? "" : contact.getAvartar()};
    }

    public static String makeSession(String myTmail, String talkerTmail) {
        return SessionUtils.makeSessionId(myTmail, talkerTmail);
    }
}
