/*
 * Fills a ChatReaderBean before the card page opens. The card text is sought in three steps: the
 * stored card content, then the contact's copy, then a minimal card built from the address alone.
 * Edit rights go to one's own card or to a known contact.
 */
package com.garlatro.card.vcardread;

import android.text.TextUtils;

import com.garlatro.bean.chat.ChatReaderBean;
import com.garlatro.global.Avatar;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.entitys.CdtpVCardInfo;
import com.garlatro.service.entitys.CdtpVCardTag;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 名片页打开前补全要看的名片: 我的联系人、名片内容、是不是我(当前的temail)自己的名片、能否编辑
 */
public class VcardReaderHelper {

    public static void onCardDetail(ChatReaderBean bean, String myTmail, String targetTmail) {
        boolean isSelf = TextUtils.equals(targetTmail, myTmail);
        // One's own address skips the contact lookup, so contact is null and isSelf alone grants
        // editing.
        CdtpContact contact = isSelf ? null : ContactManager.getInstance().getContact(targetTmail, myTmail);
        String vcard = ContactManager.getInstance().queryCardContent(targetTmail, myTmail);
        if (TextUtils.isEmpty(vcard) && contact != null) {
            vcard = contact.getCardContent();
        }
        // An empty target address leaves the card text empty.
        if (TextUtils.isEmpty(vcard) && !TextUtils.isEmpty(targetTmail)) {
            // 没有公开名片的地址(普通邮箱): 名片上只有地址
            CdtpVCardInfo info = new CdtpVCardInfo();
            String name = targetTmail.contains("@") ? targetTmail.substring(0, targetTmail.indexOf('@')) : targetTmail;
            info.N = new CdtpVCardTag(name);
            info.FN = new CdtpVCardTag(name);
            info.EMAIL = new ArrayList<>(Collections.singletonList(new CdtpVCardTag(targetTmail)));
            vcard = ContactManager.getInstance().buildVcard(info);
        }
        bean.setVcardInfo(vcard);
        bean.setCdtpContact(contact);
        bean.setIsmSelf(isSelf);
        bean.setEdit(isSelf || contact != null);
        bean.setAvatarType(Avatar.getAvatarType(myTmail, targetTmail));
        if (isSelf) {
            CdtpCard card = ContactManager.getInstance().getDefaultCard(targetTmail);
            // The card id is 0 when there is no default card for the address.
            bean.setCardid(card == null ? 0 : card.getCardId());
        }
    }
}
