/*
 * Click callbacks for my-comments rows: the comment item with its position, and links to a
 * personal page, a forum and a topic.
 */
package com.syvero.forum.content.listener;

/**
 * 我的评论中的点击
 */
public interface OnMyCommentClickListener {

    void onCommentItemClick(String commentId, String feedId, String createFeedId, int position);

    void onPersonalFrameClick(String personFrameId, String personFrameName);

    void onForumNameClick(String forumId, String forumName);

    void onTopicClick(String commentId, String targetId, String topicTitle, String maininfo);
}
