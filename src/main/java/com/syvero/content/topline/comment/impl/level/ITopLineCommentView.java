/*
 * Lists what the floor-comment screen must supply: its context, content id and current comment
 * input. It also gives entry points to load comment data, open the editor for a new comment or a
 * reply, and request adding, caching or deleting a comment.
 */
package com.syvero.content.topline.comment.impl.level;

import android.content.Context;

import com.welreren.content.business.comment.IContentComment;
import com.welreren.content.business.widget.input.bean.ActionBean;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;

/**
 * 楼层评论页: 输入栏与评论请求
 */
public interface ITopLineCommentView {

    Context getContext();

    String getContentId();

    ContentCommentInput getContentCommentInput();

    void loadCommentViewData(ContentCommentInput input);

    void openEdt(ActionBean actionBean, ContentCommentInput input, boolean isReply);

    void requestAddComment(IContentComment input);

    void requestCacheComment();

    void requestDelComment(String commentId);
}
