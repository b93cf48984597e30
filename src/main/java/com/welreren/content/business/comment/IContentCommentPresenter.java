/*
 * Business-layer contract between a comment view and IContentCommentModel. init binds a view. The
 * list, add and delete requests each take a view plus a typed input, and requestMore continues the
 * paging. A separate keyed store saves and returns ContentCommentInput objects.
 */
package com.welreren.content.business.comment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welreren.content.business.widget.input.bean.ContentCommentInput;

import java.util.List;

/**
 * 评论业务层
 */
public interface IContentCommentPresenter {

    <V extends IContentCommentView> void init(@Nullable V v);

    /**
     * The key is nullable, so callers may pass null. How a null key is stored is left to the
     * implementation.
     */
    void requestCacheComment(@Nullable String cacheKey, @NonNull ContentCommentInput input);

    ContentCommentInput requestCachedComment(@Nullable String cacheKey);

    void removeCachedComment(@Nullable String key, boolean deleteAll);

    <V extends IContentCommentView, I extends IContentComment> void requestAddComment(@Nullable V view, @NonNull I input);

    <V extends IContentCommentView, I extends IContentCommentDeleteInput> void requestDeleteComment(@Nullable V view, @NonNull I input);

    <V extends IContentCommentView, I extends IContentCommentListInput> void requestComments(@Nullable V view, @NonNull I input);

    void requestMore();

    IContentCommentModel getCommentModel();

    /**
     * Elements are IContentCommentItem, so the list can mix titles, comments and placeholders.
     */
    List<? extends IContentCommentItem> getCommentItem();

    void onDestroy();

    void requestDeleteCachedComment(String commentId);

    /**
     * Applies a result returned from a comment page to the matching item. Any null field in the
     * result means that value is left unchanged.
     */
    void notifyItemChange(IContentCommentResult result);

    /**
     * 详情列表快滚到底部时预加载评论
     */
    void onCommentPreload();
}
