/*
 * Sends comment like and unlike requests through the parent's observable, using fixed paths and a
 * like type of "1", and reports each outcome to the listener given at construction. Errors are
 * converted by ToplineErrorUtil before they reach the listener. The domain is whatever
 * HttpDns.firstIp yields for a fixed API host name.
 */
package com.syvero.content.topline.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tdns.HttpDns;
import com.welreren.content.business.like.IContentLikeModel;
import com.welreren.content.business.like.impl.DefaultContentLikeModel;
import com.welreren.content.business.util.ErrorUtil;

import rx.Subscriber;

public class TopLineLikeModel extends DefaultContentLikeModel {

    public TopLineLikeModel(@NonNull String hostID, @Nullable IContentLikeModel.OnContentLikeListener likeListener) {
        super(hostID, likeListener);
    }

    @Override
    public synchronized void requestLike() {

        // Each call subscribes to a new observable. onNext counts as success whatever Boolean it
        // carries, onCompleted does nothing, and onError converts the throwable before calling
        // onLikeError.
        getDoLikeOrDisLikeObservable(getLikePath()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                likeListener.onLikeError(errorResult);
            }

            @Override
            public void onNext(Boolean o) {
                likeListener.onLikeSuccess();
            }
        });
    }

    @Override
    public synchronized void requestDisLike() {
        // Works like requestLike, but uses the unlike path and the dislike success and error
        // callbacks.
        getDoLikeOrDisLikeObservable(getDisLikePath()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                likeListener.onDisLikeError(errorResult);

            }

            @Override
            public void onNext(Boolean o) {
                likeListener.onDisLikeSuccess();

            }
        });
    }

    @Override
    public String getDomain() {
        return HttpDns.firstIp("api.headline.example");
    }

    @Override
    public String getDisLikePath() {
        return "/user/deleteLikeByObjId";
    }

    @Override
    public String getLikePath() {
        return "/user/doCommentLike";
    }

    @Override
    protected String getLikeType() {
        return "1";
    }
}
