/*
 * Holds one group id string, set and read directly with no checks.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 网页打开小组的参数
 */
public class GroupGine implements Serializable {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
