/*
 * View-side contract for comments. The presenter pushes binders that reset or append the list and
 * updates or removes single positions. It also reports the results and errors of adding, deleting
 * and listing.
 */
package com.welreren.content.business.comment;

import android.support.annotation.NonNull;

import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.util.ErrorUtil;

import java.util.List;

/**
 * 评论视图层
 */
public interface IContentCommentView {

    /**
     * reset replaces the whole list with these binders, and append adds them after the current
     * ones. In both, hasMore tells whether another page exists.
     */
    void resetCommentToView(@NonNull List<BaseBinder> binders, boolean hasMore);

    void appendCommentToView(@NonNull List<BaseBinder> binders, boolean hasMore);

    void notifyItemChange(@NonNull int position);

    /**
     * Positions refer to binder indexes in the list the view currently shows.
     */
    void removeBinderToView(int position);

    void onAddCommentResponseSuccess(@NonNull BaseBinder<IContentCommentItem> binder);

    <I extends ErrorUtil.NetWorkErrorResult> void onAddCommentResponseError(@NonNull I errorInfo);

    <I extends IContentComment> void onDeleteCommentResponseSuccess(@NonNull I contentComment, int position);

    <I extends ErrorUtil.NetWorkErrorResult> void onDeleteCommentResponseError(@NonNull I errorInfo, int position);

    <I extends ErrorUtil.NetWorkErrorResult> void onCommentListResponseError(@NonNull I errorInfo);

    void onNetworkError();

    /**
     * Lets code that holds only the view reach its presenter.
     */
    IContentCommentPresenter getCommentPresenter();
}
