/*
 * Input for requesting a comment list, which carries only a page number.
 */
package com.welreren.content.business.comment;

/**
 * 评论列表请求的输入
 */
public interface IContentCommentListInput {

    int getPage();
}
