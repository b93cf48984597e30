/*
 * Callback with two events: one delivers the like and comment totals together, the other hands
 * over one editor-reply comment.
 */
package com.syvero.content.topline.comment;

import com.syvero.content.topline.comment.bean.TopLineComment;

/**
 * 楼层评论列表首页附带的数据: 点赞数、评论数与编辑回复
 */
public interface ITopLineCommentModelCallback {

    void onListCommentLikeCountSuccess(int likeCount, int commentCount);

    void onCommentByEditorReply(TopLineComment comment);
}
