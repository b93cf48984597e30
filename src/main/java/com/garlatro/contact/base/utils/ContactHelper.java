/*
 * Supplies contact-page data built from ContactManager. It provides recently contacted entries, a
 * visibility filter for the contact picker, the new-friends entry with its pending count, and a
 * default group chat name. The picker filter reads flags from SelectContactParam and type codes on
 * CdtpContact. List results are freshly built; syncContactAvatar is the only method that changes
 * its argument.
 */
package com.garlatro.contact.base.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.email.t.message.R;
import com.garlatro.contact.bean.ExtraCustomParam;
import com.garlatro.contact.bean.SelectContactParam;
import com.garlatro.global.Avatar;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.services.NativeApiServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录: 最近联系人、显示规则、新的朋友入口、群名
 */
public class ContactHelper {

    /**
     * 新的朋友页
     */
    public static final String NEW_FRIEND_URL = "tmail://message/openNewFriends";

    private static final ContactHelper INSTANCE = new ContactHelper();

    public static ContactHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 联系过的人(有最后联系时间的)
     */
    public List<CdtpContact> getRecentContact(String myTmail) {
        List<CdtpContact> list = new ArrayList<>();
        for (CdtpContact contact : ContactManager.getInstance().getContactList(myTmail, true, false)) {
            // A lastTime of zero or below counts as never contacted and is skipped.
            if (contact.getLastTime() > 0) {
                list.add(contact);
            }
        }
        return list;
    }

    /**
     * 按选人参数是否显示: 没有参数都显示; 可排除应用、邮箱地址和群
     */
    public boolean isShowContact(SelectContactParam param, CdtpContact contact) {
        if (param == null) {
            return true;
        }
        // Checks run in order. Type 4 is dropped when isExcludeApp is set. Email contacts are
        // dropped unless isShowEmail is set. Type 2 passes only when groups or collaborations are
        // shown. Everything else passes.
        if (contact.getType() == 4 && param.isExcludeApp()) {
            return false;
        }
        if (contact.getIsEmail() == 1 && !param.isShowEmail()) {
            return false;
        }
        if (contact.getType() == 2) {
            return param.isShowGroup() || param.isShowCollaboration();
        }
        return true;
    }

    public void syncContactAvatar(CdtpContact contact) {
        // Only an empty avatar is filled from Avatar; the avatar type is recalculated on every
        // call.
        if (TextUtils.isEmpty(contact.getAvartar())) {
            contact.setAvartar(Avatar.getSingleTalkerAvatar(contact.getMyTemail(), contact.getTemail()));
        }
        contact.setAvatarType(Avatar.getAvatarType(contact.getMyTemail(), contact.getTemail()));
    }

    /**
     * "新的朋友"入口, 带着还没处理的申请数
     */
    public List<ExtraCustomParam> getNewFriendParams(Activity activity, String myTmail) {
        // An empty myTmail counts pending items across all of my temails; otherwise only the given
        // one is counted.
        List<String> temails = TextUtils.isEmpty(myTmail) ? ContactManager.getInstance().getMyTemailList() : Collections.singletonList(myTmail);
        ExtraCustomParam param = new ExtraCustomParam();
        param.setGroupId("CONTACT_GROUP_NEWFRIEND");
        param.setItemId("CONTACT_GROUP_NEWFRIEND");
        param.setTitle(activity.getString(R.string.contact_new_friends));
        param.setType(1);
        param.setOpenUrl(NEW_FRIEND_URL);
        param.setTemail(myTmail);
        // The count is the size of the list that getSessionListFromServer returns for these
        // temails with the arguments -1 and 2.
        param.setNumber(NativeApiServices.ChatServer.getSessionListFromServer(temails, -1, 2).size());
        List<ExtraCustomParam> params = new ArrayList<>();
        params.add(param);
        return params;
    }

    /**
     * 组织通讯录的入口; 组织来源由配置里的网页来源(带签名key)给出, 这里没有另外的入口
     */
    public List<ExtraCustomParam> getSourceParams(Activity activity, String myTmail) {
        return new ArrayList<>();
    }

    public List<ExtraCustomParam> selectSourceParams(Activity activity, String myTmail) {
        return new ArrayList<>();
    }

    /**
     * 群名: 我和前几个人的名字, 用顿号隔开
     */
    public String buildGroupName(Context context, String myTmail, List<CdtpContact> contacts) {
        StringBuilder sb = new StringBuilder();
        com.garlatro.service.entitys.CdtpCard card = ContactManager.getInstance().getDefaultCard(myTmail);
        sb.append(card != null ? card.getName() : myTmail);
        // At most three contacts follow my name. Example: card name Me with contacts A, B, C, D
        // gives "Me、A、B、C". A contact without a name shows its temail, and with no card my temail
        // is used.
        for (int i = 0; i < contacts.size() && i < 3; i++) {
            sb.append("、").append(TextUtils.isEmpty(contacts.get(i).getName()) ? contacts.get(i).getTemail() : contacts.get(i).getName());
        }
        return sb.toString();
    }
}
