/*
 * Holds a cancel-recommendation request, which carries only the group's feedId; the value is
 * stored as given and defaults to null.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 取消推荐请求
 */
public class TNPDelGroupRecommendInputForm implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
