/*
 * Holds a request for groups of interest, keyed only by one feedId String that stays null until
 * set.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 感兴趣的小组请求
 */
public class TNPGetInterestGroupInput implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
