/*
 * Carries a share request: a feed id, a forum id, a group feed id and a list of
 * ShareEntryGroupBean entries.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享加密请求
 */
public class ShareEntryptBean implements Serializable {

    private String feedId;
    private String forumId;
    private String groupFeedId;
    /**
     * Declared as ArrayList rather than List, so callers must pass an ArrayList. The reference is
     * stored as given and stays null until set.
     */
    private ArrayList<ShareEntryGroupBean> list;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public ArrayList<ShareEntryGroupBean> getList() {
        return list;
    }

    public void setList(ArrayList<ShareEntryGroupBean> list) {
        this.list = list;
    }
}
