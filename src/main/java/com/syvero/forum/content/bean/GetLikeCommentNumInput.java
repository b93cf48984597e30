/*
 * Request for counts on many topics in one call; idList holds the ids queried, and the setter
 * keeps the caller's list itself rather than a copy.
 */
package com.syvero.forum.content.bean;

import java.util.List;

/**
 * 批量查询主题的点赞评论数
 */
public class GetLikeCommentNumInput {

    private String feedId;

    private List<String> idList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
