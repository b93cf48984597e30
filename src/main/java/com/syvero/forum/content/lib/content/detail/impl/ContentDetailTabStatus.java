/*
 * Names the two tabs of a content detail view: comments and likes.
 */
package com.syvero.forum.content.lib.content.detail.impl;

/**
 * 评论/点赞tab状态
 */
public enum ContentDetailTabStatus {
    COMMENT,
    LIKE
}
