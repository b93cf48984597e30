/*
 * Data layer for likes, returning RxJava observables. Like and unlike return untyped observables,
 * while the like-list request is typed to the concrete list output, which the presenter pages
 * through.
 */
package com.syvero.forum.content.lib.content.like;

import android.support.annotation.NonNull;

import com.syvero.forum.content.lib.content.like.impl.ContentLikeListOutput;

import rx.Observable;

/**
 * 点赞Model
 */
public interface IContentLikeModel {

    Observable requestDoLike(@NonNull IContentLikeInput input);

    Observable requestUndoLike(@NonNull IContentLikeInput input);

    Observable<? extends ContentLikeListOutput> requestLikeList(@NonNull IContentLikeListInput input);
}
