/*
 * Holds one feed id string for a group entry, set and read directly.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 分享加密的小组
 */
public class ShareEntryGroupBean implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
