/*
 * Holds a disband-group request made of a single group feedId String.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 解散小组请求
 */
public class TNPRemoveGroupInput implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
