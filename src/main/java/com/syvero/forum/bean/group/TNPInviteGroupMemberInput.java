/*
 * Holds an invite request reduced to one group feedId String, null until set.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 邀请成员
 */
public class TNPInviteGroupMemberInput implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
