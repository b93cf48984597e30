/*
 * Response wrapper for a group's topic list; the list stays null if never set, so check it before
 * iterating.
 */
package com.syvero.forum.content.bean;

import java.util.List;

/**
 * 小组主题列表
 */
public class GroupContentListOutput {

    private List<ToonTrends> groupContentList;

    public List<ToonTrends> getGroupContentList() {
        return groupContentList;
    }

    public void setGroupContentList(List<ToonTrends> groupContentList) {
        this.groupContentList = groupContentList;
    }
}
