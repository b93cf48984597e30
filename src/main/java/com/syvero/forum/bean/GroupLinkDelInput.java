/*
 * Carries a link delete request made of a group id string and a long link id, which reads as 0
 * when unset.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 删除链接请求
 */
public class GroupLinkDelInput implements Serializable {

    private String groupId;
    private long id;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
