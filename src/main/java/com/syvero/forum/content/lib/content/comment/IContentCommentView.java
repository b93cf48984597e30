/*
 * View callbacks pairing a success and a failure method for each comment operation: list, add and
 * delete.
 */
package com.syvero.forum.content.lib.content.comment;

/**
 * 评论结果的回调
 */
public interface IContentCommentView {

    /**
     * Receives the whole output, including its status, which is separate from the list it carries.
     */
    void onCommentListResponseSuccess(IContentCommentListOutput output);

    void onCommentListResponseFailure(Throwable e);

    <E extends IContentCommentOutput> void onCommentAddResponseSuccess(E output);

    void onCommentAddResponseFailure(Throwable e);

    <E extends IContentCommentOutput> void onCommentDelResponseSuccess(E output, int position);

    void onCommentDelResponseFailure(Throwable e);
}
