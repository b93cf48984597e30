/*
 * Describes a group ownership transfer as two parallel sets of strings: cardFeedId, cardName and
 * userId for the current side, and newCardFeedId, newUserId and newCardName for the receiving
 * side, plus one feedId. Every accessor is a plain get or set with no checks.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 转让小组请求
 */
public class TNPExchangeGroupOwnerInput implements Serializable {

    private String cardFeedId;
    private String cardName;
    /**
     * userId is a String here, unlike the Long user ids in TNPSetManagerInputForm.
     */
    private String userId;
    /**
     * Has no new-side counterpart, so a transfer carries one feedId shared by both sides.
     */
    private String feedId;
    private String newCardFeedId;
    private String newUserId;
    private String newCardName;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getNewCardFeedId() {
        return newCardFeedId;
    }

    public void setNewCardFeedId(String newCardFeedId) {
        this.newCardFeedId = newCardFeedId;
    }

    public String getNewUserId() {
        return newUserId;
    }

    public void setNewUserId(String newUserId) {
        this.newUserId = newUserId;
    }

    public String getNewCardName() {
        return newCardName;
    }

    public void setNewCardName(String newCardName) {
        this.newCardName = newCardName;
    }
}
