/*
 * Holds a change-recommendation request made of the group feedId and a new status, the same shape
 * as TNPCreateGroupRecommendInputForm, with no checks.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 修改推荐请求
 */
public class TNPUpdateGroupRecommendInputForm implements Serializable {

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
