/*
 * Serializable request carrying only the id of the group feed whose membership is checked.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 是否为成员的请求
 */
public class CheckIfMemberInput implements Serializable {

    private String groupFeedId;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }
}
