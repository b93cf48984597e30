/*
 * Holds the inputs of a create-group-chat request: two feed ids and a chat name, each a String
 * that stays null until its setter runs.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 创建群聊请求
 */
public class TNPCreateGroupChatInput implements Serializable {

    private String feedId;
    private String cardFeedId;
    /**
     * No length or blank check is made here, so any string, including null, is stored as given.
     */
    private String chatName;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
