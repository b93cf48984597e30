/*
 * Serializable reply carrying the created group's feed id and a status code. Both are strings and
 * start null.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 创建小组返回给H5的状态
 */
public class CreateForumStatus implements Serializable {

    private String feedId;
    private String statusCode;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
