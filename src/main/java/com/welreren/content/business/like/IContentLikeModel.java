/*
 * Like network model naming a domain and three paths, issuing like, unlike and list requests, and
 * keeping a like counter.
 */
package com.welreren.content.business.like;

import com.welreren.content.business.util.ErrorUtil;

import java.util.List;

/**
 * 点赞网络模型
 */
public interface IContentLikeModel {

    String getDomain();

    String getLikePath();

    String getDisLikePath();

    String getLikeListPath();

    void requestLike();

    void requestDisLike();

    void requestLikeList();

    int getLikesCounter();

    void reset();

    void destroy();

    /**
     * Each request has one success and one error callback; list success also says whether more
     * pages exist.
     */
    interface OnContentLikeListener {
        void onLikeListSuccess(List<IContentLike> likeList, boolean hasMore);

        void onLikeListError(ErrorUtil.NetWorkErrorResult error);

        void onLikeSuccess();

        void onLikeError(ErrorUtil.NetWorkErrorResult error);

        void onDisLikeSuccess();

        void onDisLikeError(ErrorUtil.NetWorkErrorResult error);
    }
}
