/*
 * Plain entity pairing a feedId key with a useStatus string.
 */
package com.welreren.content.business.db.entity;

/**
 * 本人名片(toon_card表), useStatus为1表示在用
 */
public class ToonCard {

    private String feedId;
    /**
     * Kept as text, so check it with equals("1") instead of treating it as a number.
     */
    private String useStatus;

    public ToonCard() {
    }

    /**
     * Both arguments are Strings, so swapping them compiles silently. Pass feedId first.
     */
    public ToonCard(String feedId, String useStatus) {
        this.feedId = feedId;
        this.useStatus = useStatus;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
