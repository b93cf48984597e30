/*
 * Parameters for liking or unliking a post: the post id, the acting card id, and extra request
 * fields.
 */
package com.syvero.forum.content.lib.content.like;

import java.util.Map;

/**
 * 点赞/取消点赞的参数
 */
public interface IContentLikeInput {

    String getPostId();

    String getFeedId();

    Map<String, Object> getExtraInputParams();
}
