/*
 * Carries a sign-in request made of a feed id and a group feed id, both strings set and read
 * directly.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 签到请求
 */
public class SignInInput implements Serializable {

    private String feedId;
    private String groupFeedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }
}
