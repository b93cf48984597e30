/*
 * Holds the like state for one host object: its id, an optional result listener, a like list and a
 * counter. getDoLikeOrDisLikeObservable builds the POST request shared by liking and disliking.
 * reset empties the state so the model can be reused, while destroy drops the list for good.
 */
package com.welreren.content.business.like.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.welreren.content.business.like.IContentLike;
import com.welreren.content.business.like.IContentLikeModel;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DefaultContentLikeModel implements IContentLikeModel {

    /**
     * reset clears this list but destroy sets it to null, which is why both methods check it for
     * null first.
     */
    protected List<IContentLike> likeList = new LinkedList<>();

    protected String hostId;
    protected IContentLikeModel.OnContentLikeListener likeListener;

    /**
     * Returned by getLikesCounter; in this class only reset writes it, setting it to zero.
     */
    protected int counter;

    public DefaultContentLikeModel(@NonNull String hostId, @Nullable IContentLikeModel.OnContentLikeListener listener) {
        this.hostId = hostId;
        likeListener = listener;
    }

    @Override
    public String getDomain() {
        return null;
    }

    @Override
    public String getLikePath() {
        return null;
    }

    @Override
    public String getDisLikePath() {
        return null;
    }

    @Override
    public String getLikeListPath() {
        return null;
    }

    /**
     * Sends objectId = hostId and type = getLikeType() as a JSON POST with user info to
     * getDomain() plus the given path. Every emitted response maps to true, so the value only
     * signals that the call returned. The request runs on the io scheduler and results are
     * delivered on the Android main thread.
     */
    protected Observable<Boolean> getDoLikeOrDisLikeObservable(String path) {
        Map params = new HashMap<>();
        params.put("objectId", hostId);
        params.put("type", getLikeType());
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getDomain(), path, params)
                .map(new Func1<Pair<PhenixMeta, Object>, Boolean>() {
                    @Override
                    public Boolean call(Pair<PhenixMeta, Object> pair) {
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void requestLike() {

    }

    @Override
    public void requestDisLike() {

    }

    @Override
    public synchronized void requestLikeList() {

    }

    @Override
    public int getLikesCounter() {
        return counter;
    }

    protected String getLikeType() {
        return "0";
    }

    @Override
    public void reset() {
        counter = 0;
        if (likeList != null) {
            likeList.clear();
        }
    }

    @Override
    public void destroy() {
        if (likeList != null) {
            likeList.clear();
            likeList = null;
        }
    }
}
