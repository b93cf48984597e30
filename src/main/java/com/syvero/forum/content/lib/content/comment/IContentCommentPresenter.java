/*
 * Presenter entry points for loading, posting and deleting comments; deletion also takes the
 * item's position in the detail list.
 */
package com.syvero.forum.content.lib.content.comment;

/**
 * 评论Presenter
 */
public interface IContentCommentPresenter {

    void requestCommentList();

    void requestAddComment(IContentCommentAddInput input);

    void requestDelComment(String commentId, int positionInDetail);
}
