/*
 * Result of a like-list request: the total like count and the page of like entries.
 */
package com.syvero.forum.content.lib.content.like;

import java.util.List;

/**
 * 点赞列表结果
 */
public interface IContentLikeListOutput {

    Integer getLikeCount();

    List<? extends IContentLikeBean> getLikeList();
}
