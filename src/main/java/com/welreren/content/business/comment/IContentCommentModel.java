/*
 * Network-side contract for comments. It pages through the list, adds and deletes comments, and
 * reports every outcome through IContentCommentModelCallback.
 */
package com.welreren.content.business.comment;

import android.support.annotation.NonNull;

import com.welreren.content.business.util.ErrorUtil;

import java.util.List;

import rx.Subscription;

/**
 * 评论网络模型
 */
public interface IContentCommentModel {

    /**
     * 请求下一页评论, 首页或reset后从头开始
     */
    Subscription requestCommentList();

    <I extends IContentComment> void requestAddComment(@NonNull I input);

    <I extends IContentCommentDeleteInput> void requestDeleteComment(@NonNull I input);

    int getCommentsCounter();

    /**
     * After this call, the next requestCommentList starts again from the first page.
     */
    void reset();

    String getCommentAddPath();

    String getCommentDeletePath();

    String getCommentListPath();

    String getDomain();

    /**
     * list success delivers the items with a flag for more pages. Add and delete each have a
     * success and an error method. onCommentPreload signals loading ahead of need.
     */
    interface IContentCommentModelCallback {
        void onCommentListSuccess(List<IContentCommentItem> result, boolean hasMore);

        void onCommentListError(Throwable throwable);

        void onAddCommentSuccess(IContentCommentItem result);

        /**
         * Add and delete errors arrive as ErrorUtil.NetWorkErrorResult, while list errors arrive
         * as a raw Throwable.
         */
        void onAddCommentError(ErrorUtil.NetWorkErrorResult result);

        void onDeleteCommentSuccess(String result);

        void onDeleteCommentError(ErrorUtil.NetWorkErrorResult result);

        void onCommentPreload();
    }
}
