/*
 * Converts the app's data shapes to and from CdtpContact and ExtraCustomParam. Configuration
 * groups flatten into entries. Group members and web members become contacts, with pinyin filled
 * by PinyinUtils. Contacts become TmailDetail with their default card id. A search item becomes a
 * contact for its group. Each method builds new objects and leaves its input unchanged.
 */
package com.garlatro.contact.base.utils;

import android.text.TextUtils;

import com.garlatro.bean.chat.TNPGroupChatMember;
import com.garlatro.contact.bean.ConfigGroupBean;
import com.garlatro.contact.bean.ExtraCustomParam;
import com.garlatro.contact.websource.GroupWebParams;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpAllMiniElement;
import com.garlatro.service.entitys.CdtpAllTypeSearchSubItem;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置、群成员、检索结果和联系人之间的转换
 */
public class ConvertContactUtils {

    /**
     * 每组配置的入口依次转成一项, 记下所在组
     */
    public static List<ExtraCustomParam> convertConfig2CustomParam(List<ConfigGroupBean> groups) {
        List<ExtraCustomParam> params = new ArrayList<>();
        // A null list yields an empty list. Groups with null children are skipped, so the output
        // follows group order, then child order.
        if (groups == null) {
            return params;
        }
        for (ConfigGroupBean group : groups) {
            if (group.getChildren() == null) {
                continue;
            }
            for (ConfigGroupBean.ConfigItemBean item : group.getChildren()) {
                ExtraCustomParam param = new ExtraCustomParam();
                param.setGroupId(group.getGroupId());
                param.setItemId(item.getItemId());
                param.setTitle(item.getTitle());
                param.setType(item.getType());
                param.setOpenUrl(item.getOpenUrl());
                param.setParam(item.getParam());
                params.add(param);
            }
        }
        return params;
    }

    public static List<TmailDetail> convertContact2TmailDetail(List<CdtpContact> contacts) {
        List<TmailDetail> details = new ArrayList<>();
        if (contacts != null) {
            for (CdtpContact contact : contacts) {
                // The card is looked up by the contact's own temail; without a card the id field
                // is an empty string.
                CdtpCard card = ContactManager.getInstance().getDefaultCard(contact.getTemail());
                details.add(new TmailDetail(contact.getTemail(), card == null ? "" : String.valueOf(card.getCardId()), contact.getName()));
            }
        }
        return details;
    }

    public static List<CdtpContact> convertGroupMember2Contact(List<TNPGroupChatMember> members) {
        List<CdtpContact> contacts = new ArrayList<>();
        for (TNPGroupChatMember member : members) {
            CdtpContact contact = new CdtpContact();
            contact.setTemail(member.getMemberTmail());
            // The name is the nickname, then the title, then the member's address, so the name is
            // non-empty whenever the address is.
            contact.setName(!TextUtils.isEmpty(member.getNickname()) ? member.getNickname()
                    : !TextUtils.isEmpty(member.getTitle()) ? member.getTitle() : member.getMemberTmail());
            // Pinyin is computed from the chosen name, so sorting and letter sections follow the
            // name that is shown.
            contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(contact.getName()));
            contact.setAvartar(member.getAvatarId());
            contacts.add(contact);
        }
        return contacts;
    }

    public static List<CdtpContact> convertGroupWebMember2Contact(List<GroupWebParams.Member> members) {
        List<CdtpContact> contacts = new ArrayList<>();
        for (GroupWebParams.Member member : members) {
            CdtpContact contact = new CdtpContact();
            contact.setTemail(member.getTemail());
            contact.setMyTemail(member.getMyTemail());
            contact.setName(member.getName());
            contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(member.getName()));
            // Every converted web member is marked checked.
            contact.setChecked(true);
            contacts.add(contact);
        }
        return contacts;
    }

    /**
     * 检索到的群转成联系人: 地址为群地址
     */
    public static CdtpContact convertSearchSubItem2Contact(CdtpAllTypeSearchSubItem item) {
        CdtpAllMiniElement element = item.getObjData();
        // Returns null when the item carries no data, so callers must check the result.
        if (element == null) {
            return null;
        }
        CdtpContact contact = new CdtpContact();
        contact.setMyTemail(element.getMyTemail());
        // The group address and group name take priority; the plain temail and name are used when
        // the group values are empty.
        contact.setTemail(!TextUtils.isEmpty(element.getGroupTemail()) ? element.getGroupTemail() : element.getTemail());
        contact.setName(!TextUtils.isEmpty(element.getGroupName()) ? element.getGroupName() : element.getName());
        contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(contact.getName()));
        return contact;
    }
}
