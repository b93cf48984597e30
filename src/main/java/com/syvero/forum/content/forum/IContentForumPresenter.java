/*
 * Presenter contract for the forum relation: query it, join through an inviter, listen for
 * join/exit changes, then release in onDestroyPresenter.
 */
package com.syvero.forum.content.forum;

/**
 * 当前用户与小组的关系：查询、加入、加入/退出的通知
 */
public interface IContentForumPresenter {

    void getRelationWithForum(String forumFeedId);

    void openJoinGroup(String inviterFeedId, String groupFeedId);

    void receiveForumJoinAndExit();

    void onDestroyPresenter();
}
