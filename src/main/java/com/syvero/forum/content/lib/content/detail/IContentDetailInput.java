/*
 * Ids identifying which post's detail to request: rss, feed and trends.
 */
package com.syvero.forum.content.lib.content.detail;

/**
 * 详情请求参数
 */
public interface IContentDetailInput {

    String getRssId();

    String getFeedId();

    String getTrendsId();
}
