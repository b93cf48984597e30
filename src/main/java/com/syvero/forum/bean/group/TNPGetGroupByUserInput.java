/*
 * Holds a lookup of one user's card in a group, keyed by the group's feedId and the userId, both
 * Strings with no validation.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 用户在小组的名片请求
 */
public class TNPGetGroupByUserInput implements Serializable {

    private String feedId;
    private String userId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
