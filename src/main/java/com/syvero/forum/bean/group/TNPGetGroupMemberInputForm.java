/*
 * Holds a member-list request: the group feedId, the caller's card ids, a status filter, paging
 * values and a version, each stored as a String and returned unchanged.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 成员列表请求
 */
public class TNPGetGroupMemberInputForm implements Serializable {

    private String feedId;
    private String cardFeedId;
    private String cardUserId;
    private String status;
    /**
     * pageStart and pageSize are Strings, so a caller must parse them itself and handle null or
     * non-numeric input; nothing here checks range or sign.
     */
    private String pageStart;
    private String pageSize;
    /**
     * The version string travels with the request, and the bean itself never compares or changes
     * it.
     */
    private String version;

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

    public String getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(String cardUserId) {
        this.cardUserId = cardUserId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPageStart() {
        return pageStart;
    }

    public void setPageStart(String pageStart) {
        this.pageStart = pageStart;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
