/*
 * Presenter for likes. It exposes its model and issues like, unlike and like-list requests, and
 * each request is given the view that receives its result.
 */
package com.syvero.forum.content.lib.content.like;

import com.syvero.forum.content.lib.content.like.impl.AContentLikeView;

import java.util.Map;

/**
 * 点赞Presenter
 */
public interface IContentLikePresenter {

    IContentLikeModel getLikeModel();

    void requestDoLike(AContentLikeView contentLikeView, String rssId, String feedId, Map<String, Object> extraInputParams);

    void requestUndoLike(AContentLikeView contentLikeView, String rssId, String feedId, Map<String, Object> extraInputParams);

    void requestLikeList(AContentLikeView contentLikeView, String rssId);
}
