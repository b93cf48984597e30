/*
 * Serializable implementation of IContentGroupInfo holding a group's feed id, forum id, name and
 * identity. Feed id, forum id and identity come through the interface getters. groupName has only
 * plain accessors, so code holding the interface type cannot read it.
 */
package com.syvero.forum.bean;

import com.syvero.forum.protocols.forumcontent.IContentGroupInfo;

import java.io.Serializable;

/**
 * 小组主页传给话题列表的小组信息
 */
public class ContentGroupInfo implements IContentGroupInfo, Serializable {

    private String feedId;
    private String forumId;
    private String groupName;
    private String identity;

    @Override
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    @Override
    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
