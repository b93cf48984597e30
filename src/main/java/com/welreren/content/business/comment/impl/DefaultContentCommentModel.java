/*
 * Fetches one host object's comments page by page and reports each page to the callback. Each
 * response is parsed from JSON, its comments are appended to contentCommentList and the total is
 * stored in counter, all on an IO thread; the callback then runs on the main thread. The id of the
 * last stored comment is sent as previousId, so reset, which empties the list, makes the next
 * request start again without one.
 */
package com.welreren.content.business.comment.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.comment.IContentComment;
import com.welreren.content.business.comment.IContentCommentDeleteInput;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.IContentCommentModel;
import com.welreren.content.business.comment.bean.ContentComment;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 评论模型
 */
public class DefaultContentCommentModel implements IContentCommentModel {

    protected IContentCommentModel.IContentCommentModelCallback callback;
    protected String hostId;
    /**
     * All comments received since the last reset, in arrival order; only the last one is read, to
     * build previousId. The list is appended on an IO thread and read when a request is built.
     */
    protected List<ContentComment> contentCommentList = new CopyOnWriteArrayList<>();
    /**
     * Written from each response before the callback runs, so getCommentsCounter already returns
     * the new total inside onCommentListSuccess.
     */
    protected int counter;//评论总数

    public DefaultContentCommentModel(String hostId, IContentCommentModel.IContentCommentModelCallback callback) {
        this.hostId = hostId;
        this.callback = callback;
    }

    @Override
    public synchronized Subscription requestCommentList() {
        Map<String, String> params = new HashMap<>();
        params.put("objectId", hostId);
        // An empty list gives a null previousId. For example, once comments with ids a, b and c
        // are stored, the next request sends c.
        params.put("previousId", contentCommentList.size() > 0 ? contentCommentList.get(contentCommentList.size() - 1).getCommentId() : null);

        // The synchronized method covers only building the request and subscribing; the list
        // update happens later, on the IO thread. The returned Subscription lets the caller cancel
        // a request that is still running.
        return PhenixRxWrapper.addGetStringRequest(getDomain(), getCommentListPath(), params).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, DefaultContentCommentListOutput>>() {
            @Override
            public Pair<PhenixMeta, DefaultContentCommentListOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                DefaultContentCommentListOutput getFeedOutput = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), DefaultContentCommentListOutput.class);
                return new Pair<PhenixMeta, DefaultContentCommentListOutput>(metaObjectPair.first, getFeedOutput);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, DefaultContentCommentListOutput>, Observable<Pair<List<IContentCommentItem>, Boolean>>>() {
            @Override
            public Observable<Pair<List<IContentCommentItem>, Boolean>> call(Pair<PhenixMeta, DefaultContentCommentListOutput> pair) {
                DefaultContentCommentListOutput output = pair.second;
                counter = output.getCounter();
                List<IContentCommentItem> data = new LinkedList<>();
                // With a counter of zero or less, the page's comments are neither stored nor
                // passed on, and an empty page goes to the callback.
                if (counter > 0) {
                    List<ContentComment> commentList = output.getCommentList();
                    contentCommentList.addAll(commentList);
                    data.addAll(commentList);
                }

                Long hasMore1 = output.hasMore();
                // An explicit hasMore value wins and is true only for 1. Without it, more is
                // assumed whenever this page had comments: 20 comments and no value give true, 0
                // give false.
                boolean hasMore = hasMore1 != null ? hasMore1 == 1 : data.size() > 0;

                return Observable.just(new Pair<List<IContentCommentItem>, Boolean>(data, hasMore));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Pair<List<IContentCommentItem>, Boolean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onCommentListError(e);
                }
            }

            @Override
            public void onNext(Pair<List<IContentCommentItem>, Boolean> pair) {
                if (callback != null) {
                    callback.onCommentListSuccess(pair.first, pair.second);
                }
            }
        });
    }

    @Override
    public <I extends IContentComment> void requestAddComment(@NonNull I input) {
    }

    @Override
    public <I extends IContentCommentDeleteInput> void requestDeleteComment(@NonNull I input) {
    }

    @Override
    public int getCommentsCounter() {
        return counter;
    }

    @Override
    public void reset() {
        // Emptying the list makes the next request carry a null previousId. counter keeps its
        // value until the next response overwrites it.
        contentCommentList.clear();
    }

    @Override
    public String getCommentAddPath() {
        return null;
    }

    @Override
    public String getCommentDeletePath() {
        return null;
    }

    @Override
    public String getCommentListPath() {
        /** default url */
        return "/comments";
    }

    @Override
    public String getDomain() {
        return "apirouter.example";
    }
}
