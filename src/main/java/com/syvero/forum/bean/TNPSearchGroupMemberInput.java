/*
 * Describes a member search within one group: the group feed id, a keyword, and start and rows for
 * paging.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 搜索成员请求
 */
public class TNPSearchGroupMemberInput implements Serializable {

    private String groupFeedId;
    private String keyWord;
    /**
     * start and rows are strings, so the receiver parses them; nothing here checks that they are
     * numeric or non-negative.
     */
    private String start;
    private String rows;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
