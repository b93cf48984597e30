/*
 * Receives like results. Like, unlike and list loading each have their own success and error
 * callback, and the like and unlike successes also carry the updated like count.
 * onResponseComplete is a separate end signal that is not tied to any one request.
 */
package com.syvero.forum.content.lib.content.like;

import android.support.annotation.NonNull;

/**
 * 点赞结果的回调
 */
public interface IContentLikeView {

    <T extends IContentLikeOutput, O extends IContentLikeBean> void onDoLikeResponseSuccess(@NonNull T contentLikeOutput, O likeBean, int likeCount);

    void onDoLikeResponseError(Throwable throwable);

    <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(@NonNull T contentLikeOutput, int likeCount);

    void onUndoLikeResponseError(Throwable throwable);

    <T extends IContentLikeListOutput> void onLikeListResponseSuccess(@NonNull T contentLikeListOutput);

    void onLikeListResponseError(Throwable throwable);

    void onResponseComplete();
}
