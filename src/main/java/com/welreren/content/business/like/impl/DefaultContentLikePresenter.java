/*
 * Sits between a like view and a lazily created DefaultContentLikeModel for one host id, and also
 * serves as that model's listener. A volatile running flag lets only one like or dislike be in
 * flight: requestDoLike and requestDisLike set it, and each like or dislike success or error
 * callback clears it before forwarding the result to the view. reset clears both the model and the
 * flag. onDestroy destroys the model and drops it, so the next getLikeModel call builds a fresh
 * one.
 */
package com.welreren.content.business.like.impl;

import com.welreren.content.business.like.IContentLike;
import com.welreren.content.business.like.IContentLikeModel;
import com.welreren.content.business.like.IContentLikePresenter;
import com.welreren.content.business.like.IContentLikeView;
import com.welreren.content.business.util.ErrorUtil;

import java.util.List;

public class DefaultContentLikePresenter implements IContentLikePresenter, IContentLikeModel.OnContentLikeListener {

    protected IContentLikeView contentLikeViewIml;
    protected volatile IContentLikeModel likeModel;
    protected String hostId;
    protected volatile boolean running = false;

    public DefaultContentLikePresenter(String hostId, IContentLikeView iml) {
        this.hostId = hostId;
        this.contentLikeViewIml = iml;
    }

    @Override
    public void requestDoLike() {
        // A second request while one is running is ignored. The flag is set only when a model
        // exists, and only a like or dislike callback or reset clears it again.
        if (running) {
            return;
        }

        if (getLikeModel() != null) {
            running = true;
            getLikeModel().requestLike();
        }
    }

    @Override
    public void requestDisLike() {
        if (running) {
            return;
        }

        if (getLikeModel() != null) {
            running = true;
            getLikeModel().requestDisLike();
        }
    }

    @Override
    public synchronized void requestMore() {
        if (getLikeModel() != null) {
            getLikeModel().requestLikeList();
        }
    }

    @Override
    public IContentLikeModel getLikeModel() {
        if (likeModel == null) {
            // Double-checked creation that locks on the model class object, a lock shared by every
            // presenter instance; the new model gets this presenter as its listener.
            synchronized (DefaultContentLikeModel.class) {
                if (likeModel == null) {
                    likeModel = new DefaultContentLikeModel(hostId, this);
                }
            }
        }
        return likeModel;
    }

    @Override
    public void reset() {
        if (likeModel != null) {
            likeModel.reset();
        }
        // Cleared here as well, so a reset presenter accepts a new like or dislike even if the
        // earlier request's callback never arrived.
        running = false;
    }

    @Override
    public void onDestroy() {
        if (likeModel != null) {
            likeModel.destroy();
            likeModel = null;
        }
    }

    @Override
    public void onLikeListSuccess(List<IContentLike> likeList, boolean hasMore) {
    }

    @Override
    public void onLikeListError(ErrorUtil.NetWorkErrorResult error) {
        // The view may be null. List errors are forwarded without touching running, because list
        // loading never sets the flag.
        if (contentLikeViewIml != null) {
            contentLikeViewIml.onLikeListResponseError(error);
        }
    }

    @Override
    public void onLikeSuccess() {
        running = false;
        if (contentLikeViewIml != null) {
            contentLikeViewIml.onDoLikeResponseSuccess();
        }
    }

    @Override
    public void onLikeError(ErrorUtil.NetWorkErrorResult error) {
        running = false;
        if (contentLikeViewIml != null) {
            contentLikeViewIml.onDoLikeResponseError(error);
        }
    }

    @Override
    public void onDisLikeSuccess() {
        running = false;
        if (contentLikeViewIml != null) {
            contentLikeViewIml.onDisLikeResponseSuccess();
        }
    }

    @Override
    public void onDisLikeError(ErrorUtil.NetWorkErrorResult error) {
        running = false;
        if (contentLikeViewIml != null) {
            contentLikeViewIml.onDisLikeResponseError(error);
        }
    }
}
