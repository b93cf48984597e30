/*
 * IGroupTopicListDecouple.init receives this to learn the forum, feed and identity strings.
 */
package com.syvero.forum.protocols.forumcontent;

/**
 * 小组内容列表需要的小组信息
 */
public interface IContentGroupInfo {

    String getForumId();

    String getFeedId();

    String getIdentity();
}
