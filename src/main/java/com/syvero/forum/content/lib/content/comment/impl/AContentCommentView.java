package com.syvero.forum.content.lib.content.comment.impl;

import com.syvero.forum.content.lib.content.comment.IContentCommentListOutput;
import com.syvero.forum.content.lib.content.comment.IContentCommentOutput;
import com.syvero.forum.content.lib.content.comment.IContentCommentView;

/**
 * Empty defaults for every callback, so a subclass overrides only the results it handles. Any
 * callback it does not override is silently dropped.
 */
public abstract class AContentCommentView implements IContentCommentView {
    /**
     * 评论列表返回成功
     * @param output
     */
    @Override
    public void onCommentListResponseSuccess(IContentCommentListOutput output) {

    }

    /**
     * 评论列表返回失败
     * @param e
     */
    @Override
    public void onCommentListResponseFailure(Throwable e) {

    }

    /**
     * 评论添加返回成功
     * @param output
     * @param <E>
     */
    @Override
    public <E extends IContentCommentOutput> void onCommentAddResponseSuccess(E output) {

    }

    /**
     * 评论添加返回失败
     * @param e
     */
    @Override
    public void onCommentAddResponseFailure(Throwable e) {

    }

    /**
     * 评论删除返回成功
     * @param output
     * @param position
     * @param <E>
     */
    @Override
    public <E extends IContentCommentOutput> void onCommentDelResponseSuccess(E output, int position) {

    }


    /**
     * 评论删除返回失败
     * @param e
     */
    @Override
    public void onCommentDelResponseFailure(Throwable e) {

    }

}
