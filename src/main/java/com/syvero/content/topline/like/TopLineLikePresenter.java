/*
 * Ties the shared like presenter to TopLineLikeModel and passes itself as the model's listener, so
 * request outcomes come back to this presenter.
 */
package com.syvero.content.topline.like;

import com.welreren.content.business.like.IContentLikeModel;
import com.welreren.content.business.like.IContentLikeView;
import com.welreren.content.business.like.impl.DefaultContentLikePresenter;

public class TopLineLikePresenter extends DefaultContentLikePresenter {

    public TopLineLikePresenter(String hostId, IContentLikeView likeView) {
        super(hostId, likeView);
    }

    @Override
    public IContentLikeModel getLikeModel() {
        // The model is created lazily with double-checked locking on the class, and this presenter
        // is passed as its listener.
        if (likeModel == null) {
            synchronized (TopLineLikePresenter.class) {
                if (likeModel == null) {
                    likeModel = new TopLineLikeModel(hostId, this);
                }
            }
        }
        return likeModel;
    }
}
