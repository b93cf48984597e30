/*
 * Extends the shared comment input with the author of the comment being replied to, so a reply
 * carries who is addressed along with the ids.
 */
package com.syvero.content.topline.common.widget.input.bean;

import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;

/**
 * 头条评论输入: 评论的内容id、被回复的评论id与作者
 */
public class TopLineContentCommentInput extends ContentCommentInput {
    /**
     * 被回复评论的作者
     */
    private AuthorBean authorBean;

    public AuthorBean getAuthorBean() {
        return authorBean;
    }

    public void setAuthorBean(AuthorBean authorBean) {
        this.authorBean = authorBean;
    }
}
