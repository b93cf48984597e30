/*
 * Holds a feed id, paging values and a return type for a chat group query, all as strings; no
 * field has a default, so each is null until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 已关联群聊数请求
 */
public class TNPGetMaxChatGroupInput implements Serializable {

    private String feedId;
    /**
     * pageNum and pageSize are text, so the receiver must parse them; nothing here limits them to
     * positive numbers.
     */
    private String pageNum;
    private String pageSize;
    private String returnType;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setreturnType(String returnType) {
        this.returnType = returnType;
    }
}
