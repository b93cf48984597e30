/*
 * Holds an invite request: the group feedId, the inviting card's feedId, name and user id, a
 * userId, a single groupMemberFeedId, and a list of TNPInviteMemberInputForm entries for several
 * invitees.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请成员请求
 */
public class TNPInviteGroupMemberInputForm implements Serializable {

    private String feedId;
    private String cardFeedId;
    private String cardName;
    /**
     * A long, so it reads 0 when unset, matching TNPGetGroupInputForm.
     */
    private long cardUserId;
    private String userId;
    /**
     * Set independently of groupMemberList; nothing here checks that the single id and the list
     * agree or that either is present.
     */
    private String groupMemberFeedId;
    /**
     * The setter keeps the caller's list, so entries added to it later show up here too, and
     * duplicates are not removed.
     */
    private List<TNPInviteMemberInputForm> groupMemberList;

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

    public long getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(long cardUserId) {
        this.cardUserId = cardUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupMemberFeedId() {
        return groupMemberFeedId;
    }

    public void setGroupMemberFeedId(String groupMemberFeedId) {
        this.groupMemberFeedId = groupMemberFeedId;
    }

    public List<TNPInviteMemberInputForm> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(List<TNPInviteMemberInputForm> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }
}
