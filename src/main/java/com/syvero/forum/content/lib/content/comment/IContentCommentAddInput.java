/*
 * Supplies everything needed to post a comment: text, author, images, owning ids, the replied-to
 * comment, author and feed, and a map of extra request parameters.
 */
package com.syvero.forum.content.lib.content.comment;

import com.syvero.forum.content.lib.content.bean.ImageItem;
import com.welreren.content.business.bean.AuthorBean;

import java.util.List;
import java.util.Map;

/**
 * 发布评论的参数
 */
public interface IContentCommentAddInput {

    String getContent();

    AuthorBean getAuthor();

    List<ImageItem> getPictureList();

    String getRssId();

    String getContentId();

    String getToCommentId();

    AuthorBean getToAuthor();

    String getToFeedId();

    Map<String, Object> getExtraInputParams();
}
