/*
 * Holds the list of groups returned for one discovery category, in a single list field that the
 * setter stores as the given reference.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类下的小组
 */
public class ForumDiscoveryClassifyDetailsResponse implements Serializable {

    private List<MyForumBean> groupList;

    public List<MyForumBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<MyForumBean> groupList) {
        this.groupList = groupList;
    }
}
