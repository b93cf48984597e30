/*
 * Describes one invitee within TNPInviteGroupMemberInputForm's groupMemberList: a member feedId, a
 * display name and a user id.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 被邀请的成员
 */
public class TNPInviteMemberInputForm implements Serializable {

    private String groupMemberFeedId;
    private String groupMemberName;
    /**
     * A primitive long, so a missing user id reads as 0, and a caller cannot tell 0 from unset.
     */
    private long groupMemberUserId;

    public String getGroupMemberFeedId() {
        return groupMemberFeedId;
    }

    public void setGroupMemberFeedId(String groupMemberFeedId) {
        this.groupMemberFeedId = groupMemberFeedId;
    }

    public String getGroupMemberName() {
        return groupMemberName;
    }

    public void setGroupMemberName(String groupMemberName) {
        this.groupMemberName = groupMemberName;
    }

    public long getGroupMemberUserId() {
        return groupMemberUserId;
    }

    public void setGroupMemberUserId(long groupMemberUserId) {
        this.groupMemberUserId = groupMemberUserId;
    }
}
