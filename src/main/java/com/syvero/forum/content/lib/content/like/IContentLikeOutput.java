/*
 * Result of a like action, carrying the id of the created like.
 */
package com.syvero.forum.content.lib.content.like;

/**
 * 点赞结果
 */
public interface IContentLikeOutput {

    String getLikeId();
}
