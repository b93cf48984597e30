/*
 * Fixed selection of one address with its card id, held as a String, and a display name.
 * GroupChatManager turns each one into a group member and uses the name as the title when no card
 * provides one.
 */
package com.garlatro.service.message;

/**
 * 选中的一个地址及其名片
 */
public class TmailDetail {

    private String tmail;
    private String cardId;
    private String name;

    public TmailDetail(String tmail, String cardId, String name) {
        this.tmail = tmail;
        this.cardId = cardId;
        this.name = name;
    }

    public String getTmail() {
        return tmail;
    }

    public String getCardId() {
        return cardId;
    }

    public String getName() {
        return name;
    }
}
