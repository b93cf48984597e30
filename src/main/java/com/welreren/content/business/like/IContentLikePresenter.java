/*
 * Like presenter issuing like, unlike and load-more requests over its model.
 */
package com.welreren.content.business.like;

/**
 * 点赞业务层
 */
public interface IContentLikePresenter {

    void requestDoLike();

    void requestDisLike();

    void requestMore();

    IContentLikeModel getLikeModel();

    void reset();

    void onDestroy();
}
