/*
 * Read-only comment data. It extends IContentCommentItem, so comments share one list with titles
 * and placeholders. It is read both when displaying a comment and when sending a new one.
 */
package com.welreren.content.business.comment;

import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.bean.img.ImageBean;

import java.util.List;

/**
 * 一条评论(也用作新增评论的输入)
 */
public interface IContentComment extends IContentCommentItem {

    String getContent();

    /**
     * Uses the ImageBean of the img package, not the media ImageBean.
     */
    List<ImageBean> getPictureList();

    String getContentId();

    String getCommentId();

    String getRssId();

    String getToIdentityId();

    int getType();

    AuthorBean getToAuthor();

    AuthorBean getAuthor();

    String getCreateTimeText();
}
