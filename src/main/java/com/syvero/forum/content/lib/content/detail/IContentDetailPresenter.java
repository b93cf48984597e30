/*
 * Presenter contract for the detail screen, covering the initial load, paging in both directions,
 * comments, likes, reporting, collecting and deletion, with destroyPresenter and
 * invisiblePresenter as separate lifecycle hooks.
 */
package com.syvero.forum.content.lib.content.detail;

import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;

/**
 * 详情Presenter
 */
public interface IContentDetailPresenter<V> {

    void initDetail();

    void requestReport();

    void requestCollections();

    void pullDownToRefresh();

    void pullUpToRefresh();

    void requestAddComment(IContentCommentAddInput commentAddInput);

    void requestDelComment(int position, String commentId);

    void requestDoLike();

    void requestDislike();

    void requestCommentList();

    void requestLikeList();

    void requestDelete();

    void destroyPresenter();

    void invisiblePresenter();
}
