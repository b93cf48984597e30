/*
 * Holds only a total count of linked group chats, kept as a string, so callers must parse it
 * before using it as a number.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组已关联的群聊
 */
public class ForumRegisteredInfoListBean implements Serializable {

    private String totalCount;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
