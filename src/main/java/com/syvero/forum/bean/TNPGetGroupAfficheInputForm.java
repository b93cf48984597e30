/*
 * Wraps a single feedId string for an announcement lookup; it stays null until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 公告请求
 */
public class TNPGetGroupAfficheInputForm implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
