/*
 * Serializable card record holding an id, display name, avatar and the temail it belongs to.
 * GroupChatManager reads its name to title a member it adds.
 */
package com.garlatro.service.entitys;

import java.io.Serializable;

/**
 * 我的名片: 属于一个temail
 */
public class CdtpCard implements Serializable {

    /**
     * Kept as an int, whereas TmailDetail holds a card id as a String.
     */
    private int cardId;
    private String name;
    private String avatar;
    private String temail;

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTemail() {
        return temail;
    }

    public void setTemail(String temail) {
        this.temail = temail;
    }
}
