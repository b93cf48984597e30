/*
 * Carries the input for a level query as two strings, forumIds and userId, with no parsing or
 * checks on either value.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组等级请求
 */
public class MyForumResponse implements Serializable {

    private String forumIds;
    private String userId;

    public String getForumIds() {
        return forumIds;
    }

    public void setForumIds(String forumIds) {
        this.forumIds = forumIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
