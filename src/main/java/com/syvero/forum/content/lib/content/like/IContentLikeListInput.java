/*
 * Like-list query parameters, adding rssId, start and end ids for paging, and line to the like
 * parameters.
 */
package com.syvero.forum.content.lib.content.like;

/**
 * 点赞列表的参数，endId为已加载的最后一条点赞id
 */
public interface IContentLikeListInput extends IContentLikeInput {

    String getRssId();

    String getStartId();

    String getEndId();

    String getLine();
}
