/*
 * One like record exposing author, like id, string creation time, content id and RssId.
 */
package com.welreren.content.business.like;

import com.welreren.content.business.bean.AuthorBean;

/**
 * 一条点赞
 */
public interface IContentLike {

    AuthorBean getAuthor();

    String getLikeId();

    String getCreateTime();

    String getContentId();

    String getRssId();
}
