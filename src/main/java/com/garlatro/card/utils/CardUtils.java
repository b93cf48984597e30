/*
 * Looks up the default card of a temail from the contact manager; both methods make the same call,
 * so they always return the same card.
 */
package com.garlatro.card.utils;

import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpCard;

/**
 * 我在一个temail上的名片
 */
public class CardUtils {

    public static CdtpCard getMyCard(String temail) {
        return ContactManager.getInstance().getDefaultCard(temail);
    }

    /**
     * 本地没有时再向服务器要; 名片都由SDK保存, 两者相同
     */
    public static CdtpCard getCardDBOrServer(String temail) {
        return ContactManager.getInstance().getDefaultCard(temail);
    }
}
