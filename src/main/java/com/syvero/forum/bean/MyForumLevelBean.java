/*
 * Pairs a forum id with its level. Both are strings, so the level must be parsed before it is
 * compared as a number.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组等级
 */
public class MyForumLevelBean implements Serializable {

    private String forumId;
    private String level;

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
