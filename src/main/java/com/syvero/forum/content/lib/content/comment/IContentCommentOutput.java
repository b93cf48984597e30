/*
 * Status carried by add and delete comment results, with success and failure codes.
 */
package com.syvero.forum.content.lib.content.comment;

/**
 * 发布/删除评论的结果
 */
public interface IContentCommentOutput {

    /**
     * Boxed constants; compare with equals, since getStatus() may also return null.
     */
    Integer BUSINESS_CODE_SUCCESS = 1;
    Integer BUSINESS_CODE_FAILURE = 0;

    Integer getStatus();
}
