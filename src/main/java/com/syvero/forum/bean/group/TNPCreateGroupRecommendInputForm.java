/*
 * Holds a recommend-group request made of the group's feedId and a status, both Strings stored as
 * given; TNPUpdateGroupRecommendInputForm has the same two fields.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 推荐小组请求
 */
public class TNPCreateGroupRecommendInputForm implements Serializable {

    private String feedId;
    private String status;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
