/*
 * Callbacks through which relation lookups report success or failure, plus a notice carrying the
 * user's feed id and forum id on join or exit.
 */
package com.syvero.forum.content.forum;

import com.syvero.forum.content.bean.PermissionBean;

/**
 * 与小组关系的结果
 */
public interface IContentForumResultInterface {

    void getRelationWithForumSuccess(PermissionBean permissionBean);

    void getRelationWithForumError(Exception e);

    void receiveForumJoinAndExit(String myFeedId, String forumId);
}
