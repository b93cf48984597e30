/*
 * Holds the fields of a join-group request as a plain mutable bean. The caller fills the group's
 * feedId, the card fields and the author through setters, and each getter returns the stored value
 * unchanged.
 */
package com.syvero.forum.bean.group;

import com.syvero.forum.bean.Author;
import java.io.Serializable;

/**
 * 申请加入请求
 */
public class TNPApplyJoinGroupInputForm implements Serializable {

    private String feedId;
    private String cardFeedId;
    private String cardName;
    /**
     * Held as a String here, while TNPGetGroupInputForm and TNPInviteGroupMemberInputForm keep
     * cardUserId as a long, so here an unset value reads as null.
     */
    private String cardUserId;
    private Author author;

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

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(String cardUserId) {
        this.cardUserId = cardUserId;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }
}
