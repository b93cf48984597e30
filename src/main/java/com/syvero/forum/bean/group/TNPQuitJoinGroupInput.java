/*
 * Holds a quit-group request with the same fields as TNPApplyJoinGroupInputForm except the author:
 * the group feedId and the leaving card's feedId, name and user id.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 退出小组请求
 */
public class TNPQuitJoinGroupInput implements Serializable {

    private String feedId;
    private String cardFeedId;
    private String cardName;
    /**
     * A String here, so null is possible, unlike the long cardUserId in TNPGetGroupInputForm.
     */
    private String cardUserId;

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
}
