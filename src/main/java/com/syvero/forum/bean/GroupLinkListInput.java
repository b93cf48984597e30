/*
 * Carries a link list request: a group id and a page size. pageSize is a primitive int, so it
 * reads as 0 when never set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 链接列表请求
 */
public class GroupLinkListInput implements Serializable {

    private String groupId;
    private int pageSize;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
