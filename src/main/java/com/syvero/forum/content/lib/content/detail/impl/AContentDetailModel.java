/*
 * Provides the network side of a content detail page. Subclasses supply a domain and two paths.
 * requestDetail issues a GET and requestDelete a POST with a JSON body, and both send the input's
 * feedId and rssId. In each pipeline the response body's string form is parsed as JSON into a
 * ContentDetailOutput and paired with its PhenixMeta, then ForumModelUtil.toObservable turns that
 * pair into the observable the caller subscribes to. requestFeed, requestShare and requestCollect
 * return null here unless overridden.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.forum.content.lib.content.detail.IContentDetailInput;
import com.syvero.forum.content.lib.content.detail.IContentDetailModel;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Intro:内容详情页面抽象实现父类
 */

public abstract class AContentDetailModel implements IContentDetailModel {

    public static final String LOG_TAG = AContentDetailModel.class.getSimpleName();

    /**
     * Request parameter names; the shown requests send only feedId and rssId.
     */
    protected static final String KEY_FEED_ID = "feedId";
    protected static final String KEY_RSS_ID = "rssId";
    protected static final String KEY_START_ID = "startId";
    protected static final String KEY_END_ID = "endId";
    protected static final String KEY_LINE = "line";
    protected static final String KEY_TRENDS_ID = "trendsId";
    protected static final String KEY_COMMENT_ID = "commentId";

    /**
     * Host for both requests; getDetailPath is the GET path and getDetailDeletePath the POST path,
     * all required non-null.
     */
    @NonNull
    protected abstract String getDomain();

    @NonNull
    protected abstract String getDetailPath();

    @NonNull
    protected abstract String getDetailDeletePath();

    @Override
    public Observable<? extends AuthorBean> requestFeed(@NonNull String myFeedId) {
        return null;
    }

    @Override
    public Observable requestShare() {
        return null;
    }

    @Override
    public Observable requestCollect() {
        return null;
    }

    @Override
    public <I extends IContentDetailInput> Observable<? extends ContentDetailOutput> requestDetail(@NonNull I input) {
        // Both ids are put even when null, so the map always carries both keys.
        Map<String, Object> params = new HashMap<>(1);
        params.put(KEY_FEED_ID, input.getFeedId());
        params.put(KEY_RSS_ID, input.getRssId());
        return PhenixRxWrapper.addGetStringRequest(getDomain(), getDetailPath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentDetailOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentDetailOutput> call(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                        // The second element is the raw response; its toString() is the JSON text,
                        // while the PhenixMeta in first is carried through unchanged.
                        ContentDetailOutput contentDetailOutput =
                                JsonConversionUtil.fromJson(phenixMetaObjectPair.second.toString(), ContentDetailOutput.class);
                        return new Pair<>(phenixMetaObjectPair.first, contentDetailOutput);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(Pair<PhenixMeta, ContentDetailOutput> phenixMetaBeanPair) {
                        // Whether the pair becomes an emitted ContentDetailOutput or something
                        // else is decided inside ForumModelUtil.toObservable.
                        return ForumModelUtil.toObservable(phenixMetaBeanPair);
                    }
                });
    }

    @Override
    public <I extends IContentDetailInput> Observable requestDelete(@NonNull I input) {
        Map<String, Object> params = new HashMap<>(1);
        params.put(KEY_FEED_ID, input.getFeedId());
        params.put(KEY_RSS_ID, input.getRssId());
        // Same shape as requestDetail, but sent as a POST JSON request to the delete path.
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getDetailDeletePath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentDetailOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentDetailOutput> call(
                            Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                        // A missing pair or body yields a null pair instead of parsing, and that
                        // null is what the flatMap step passes to ForumModelUtil.toObservable.
                        if (phenixMetaObjectPair == null || phenixMetaObjectPair.second == null)
                            return null;
                        ContentDetailOutput contentDetailOutput =
                                JsonConversionUtil.fromJson(phenixMetaObjectPair.second.toString(),
                                        ContentDetailOutput.class);
                        return new Pair<>(phenixMetaObjectPair.first, contentDetailOutput);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(Pair<PhenixMeta, ContentDetailOutput> phenixMetaBeanPair) {
                        return ForumModelUtil.toObservable(phenixMetaBeanPair);
                    }
                });
    }
}
