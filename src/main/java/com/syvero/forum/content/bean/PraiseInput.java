/*
 * Request to like or unlike one contentId within the group named by groupFeedId.
 */
package com.syvero.forum.content.bean;

import java.util.List;

/**
 * 点赞/取消点赞
 */
public class PraiseInput {

    private String contentId;

    /**
     * A list of ids, not a single one; the setter keeps the caller's list itself, so later changes
     * to that list show here.
     */
    private List<String> feedId;

    private String groupFeedId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public List<String> getFeedId() {
        return feedId;
    }

    public void setFeedId(List<String> feedId) {
        this.feedId = feedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }
}
