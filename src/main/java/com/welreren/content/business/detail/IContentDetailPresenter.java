/*
 * Presenter contract for the detail screen. It covers the detail itself, its comment list, adding
 * and deleting comments, liking, collecting, tip-off and deletion, plus scroll, tab and network
 * events passed in from the view. A separate comment presenter is exposed through
 * getCommentPresenter.
 */
package com.welreren.content.business.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.welreren.content.business.comment.IContentComment;
import com.welreren.content.business.comment.IContentCommentPresenter;

/**
 * 详情业务层: 详情、评论、点赞
 */
public interface IContentDetailPresenter {

    IContentCommentPresenter getCommentPresenter();

    void onTabChange();

    void requestTipOff();

    void requestCollect(@NonNull boolean isCollect);

    void onNetworkError();

    void onResult(IContentDetailResult out);

    void onScroll(RecyclerView recyclerView, int dx, int dy);

    void requestDetail();

    void requestDelete();

    void requestList();

    void requestMore();

    <I extends IContentComment> void requestAddComment(@NonNull I comment);

    void requestDeleteComment();

    void requestDoLike();

    void requestDisLike();

    <I extends IContentComment> void cacheComment(String comment, @NonNull I t);

    <O extends IContentComment> O getCacheComment(String key);

    IContentDetailResult getResultDate();

    void onDestroy();
}
