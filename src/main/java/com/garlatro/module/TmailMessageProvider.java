package com.garlatro.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garlatro.base.utils.SessionUtils;
import com.garlatro.contact.friendcontact.FriendContactFragment;
import com.garlatro.contact.newcontact.NewContactFragment;
import com.garlatro.contact.newfriend.NewFriendsFragment;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpVCardInfo;
import com.garlatro.service.message.CTNSession;
import com.garlatro.service.services.NativeApiServices;
import com.solbeto.router.VPromise;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * tmail://message: 打开会话、名片、添加联系人、新的朋友和好友(选人)页, 名片的解析和生成, 我的temail
 */
public class TmailMessageProvider {

    public void openChat(Activity activity, int sessionType, String myTmail, String talkerTmail, String msgId, int backType) {
        MessageModel.getInstance().openChatFragment(activity, "", myTmail, talkerTmail, sessionType, backType, msgId);
    }

    /**
     * 和talker已有会话时按会话的类型打开, 没有时按sessionType
     */
    public void accordingRecordOpenChat(Activity activity, String talkerTmail, String mTmail, int sessionType, String msgId, int backType) {
        // The session id is built from both addresses, and the lookup uses the caller's
        // sessionType.
        CTNSession session = NativeApiServices.ChatServer.getSession(sessionType, SessionUtils.makeSessionId(mTmail, talkerTmail));
        // An existing session supplies both the title and the type, overriding sessionType. With
        // no session the title is empty and sessionType is used as given.
        MessageModel.getInstance().openChatFragment(activity, session == null ? "" : session.getTitle(), mTmail, talkerTmail,
                session == null ? sessionType : session.getType(), backType, msgId);
    }

    public void openCardFrame(Activity activity, String myTmail, String beVisitedTmail) {
        MessageModel.getInstance().openVcardReader(activity, beVisitedTmail, myTmail, "", 1);
    }

    public List<String> getMyTmailList(int tmailType) {
        return new TmailInitManager().getTemails();
    }

    public String buildCdtpVCardToVcf(CdtpVCardInfo vcardInfo) {
        return ContactManager.getInstance().buildVcard(vcardInfo);
    }

    public CdtpVCardInfo parseVcfToCdtpVCard(String vcf) {
        return ContactManager.getInstance().parseVcard(vcf);
    }

    public void openNewContact(Activity activity, String talkerTmail, String myTmail) {
        Bundle bundle = new Bundle();
        bundle.putString("talkerTmail", talkerTmail);
        bundle.putString("myTmail", myTmail);
        MessageModel.getInstance().openSingleFragment(activity, "", bundle, NewContactFragment.class);
    }

    /**
     * 退出所有temail
     */
    public Boolean appAccountLogout() {
        TmailInitManager manager = new TmailInitManager();
        // getTemails returns a freshly parsed list, so removing addresses inside the loop does not
        // change the list being iterated.
        for (String temail : manager.getTemails()) {
            manager.removeTemail(temail);
        }
        // True only if the stored list is empty after each address was removed and logged out.
        return manager.getTemails().isEmpty();
    }

    /**
     * 加好友的申请(我的全部temail的)
     */
    public void openNewFriends(Context context) {
        MessageModel.getInstance().openSingleFragment(context, "", new Bundle(), NewFriendsFragment.class);
    }

    /**
     * 我的好友: 查看(selectType 0)或选人(1 单选, 2 多选); 选好后promise回{check, uncheck}
     */
    public void openFriendContact(Context context, int selectType, int selectedMode, List checkList, List selectedList,
                                  int selectMaxCount, String operateUrl, Object extraData, VPromise promise) {
        Bundle bundle = new Bundle();
        bundle.putInt("selectType", selectType);
        bundle.putInt("selectedMode", selectedMode);
        // Lists are copied into ArrayList because a Bundle takes Serializable values and
        // ArrayList<String>. A null list leaves its key absent.
        if (checkList != null) {
            bundle.putSerializable("checkList", new ArrayList<>(checkList));
        }
        if (selectedList != null) {
            // The raw list is copied unchecked, so its elements must be Strings for readers of
            // this key.
            bundle.putStringArrayList("selectedList", new ArrayList<String>(selectedList));
        }
        bundle.putInt("selectMaxCount", selectMaxCount);
        // An empty URL is stored as null, so readers see a single value for "no URL".
        bundle.putString("operateUrl", TextUtils.isEmpty(operateUrl) ? null : operateUrl);
        // Extra data that is null or not Serializable is left out of the bundle.
        if (extraData instanceof Serializable) {
            bundle.putSerializable("extraData", (Serializable) extraData);
        }
        // Only the promise's tag is passed on. promise must not be null.
        bundle.putString("promiseTag", promise.getTag());
        MessageModel.getInstance().openSingleFragment(context, "", bundle, FriendContactFragment.class);
    }
}
