/*
 * Base for the like network model: it sends like, unlike and like-list requests through
 * PhenixRxWrapper and turns each response into typed output. Subclasses supply only the domain and
 * the three request paths; parameter building and response handling are shared. Every request
 * follows one path: build a parameter map from the input, issue the call, and parse the response's
 * string form into ContentLikeOutput or ContentLikeListOutput while keeping its PhenixMeta. The
 * pair then goes to ForumModelUtil.toObservable, whose observable is what callers subscribe to.
 */
package com.syvero.forum.content.lib.content.like.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.forum.content.lib.content.like.IContentLikeInput;
import com.syvero.forum.content.lib.content.like.IContentLikeListInput;
import com.syvero.forum.content.lib.content.like.IContentLikeModel;
import com.syvero.forum.content.lib.content.like.IContentLikeOutput;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * @describe: 点赞Model的基类
 */
public abstract class AContentLikeModel implements IContentLikeModel {

    /**
     * These are the request parameter names; the input's post id is sent twice, under rssId and
     * under contentId.
     */
    protected static final String KEY_RSS_ID = "rssId";
    protected static final String KEY_CONTENT_ID = "contentId";
    protected static final String KEY_FEED_ID = "feedId";
    protected static final String KEY_START_ID = "startId";
    protected static final String KEY_END_ID = "endId";
    protected static final String KEY_LINE = "line";
    protected static final String KEY_AUTHOR = "author";

    @Override
    public Observable<? extends IContentLikeOutput> requestDoLike(@NonNull IContentLikeInput input) {
        Map<String, Object> params = new HashMap<>(2);
        String postId = input.getPostId();
        params.put(KEY_RSS_ID, postId);
        params.put(KEY_CONTENT_ID, postId);
        params.put(KEY_FEED_ID, input.getFeedId());
        // Like is a JSON POST, and the transport's meta is carried alongside the parsed output so
        // toObservable receives both.
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getDoLikePath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, IContentLikeOutput>>() {
                    @Override
                    public Pair<PhenixMeta, IContentLikeOutput> call(Pair<PhenixMeta, Object> result) {
                        // The body object is turned into a string and parsed by JsonConversionUtil
                        // into ContentLikeOutput; a null body throws here, and RxJava's map turns
                        // that into onError for the subscriber.
                        String json = result.second.toString();
                        IContentLikeOutput output = JsonConversionUtil.fromJson(json, ContentLikeOutput.class);
                        return new Pair<>(result.first, output);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, IContentLikeOutput>, Observable<IContentLikeOutput>>() {
                    @Override
                    public Observable<IContentLikeOutput> call(Pair<PhenixMeta, IContentLikeOutput> meteStringPair) {
                        // Turns the meta and output pair into the observable callers receive; what
                        // it emits for a failed meta is decided inside ForumModelUtil.
                        return ForumModelUtil.toObservable(meteStringPair);
                    }
                });
    }

    @Override
    public Observable<? extends IContentLikeOutput> requestUndoLike(@NonNull IContentLikeInput input) {
        Map<String, Object> params = new HashMap<>(2);
        String rssId = input.getPostId();
        params.put(KEY_RSS_ID, rssId);
        params.put(KEY_CONTENT_ID, rssId);
        params.put(KEY_FEED_ID, input.getFeedId());
        // Unlike sends exactly the same parameters as like; only the path from getUndoLikePath
        // differs.
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getUndoLikePath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, IContentLikeOutput>>() {
                    @Override
                    public Pair<PhenixMeta, IContentLikeOutput> call(Pair<PhenixMeta, Object> result) {
                        String json = result.second.toString();
                        IContentLikeOutput output = JsonConversionUtil.fromJson(json, ContentLikeOutput.class);
                        return new Pair<>(result.first, output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, IContentLikeOutput>, Observable<IContentLikeOutput>>() {
                    @Override
                    public Observable<IContentLikeOutput> call(Pair<PhenixMeta, IContentLikeOutput> meteStringPair) {
                        return ForumModelUtil.toObservable(meteStringPair);
                    }
                });
    }

    @Override
    public Observable<? extends ContentLikeListOutput> requestLikeList(@NonNull IContentLikeListInput input) {
        // startId, endId and line come straight from the input and may be null, for example when
        // the input was built with the two-argument ContentLikeInput constructor.
        Map<String, Object> params = new HashMap<>(4);
        String rssId = input.getPostId();
        params.put(KEY_RSS_ID, rssId);
        params.put(KEY_CONTENT_ID, rssId);
        params.put(KEY_START_ID, input.getStartId());
        params.put(KEY_END_ID, input.getEndId());
        params.put(KEY_LINE, input.getLine());
        // The list is fetched with a GET built from the map, unlike the JSON POST used for like
        // and unlike.
        return PhenixRxWrapper.addGetStringRequest(getDomain(), getLikeListPath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentLikeListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentLikeListOutput> call(Pair<PhenixMeta, Object> stringPair) {
                        String json = stringPair.second.toString();
                        ContentLikeListOutput output = JsonConversionUtil.fromJson(json, ContentLikeListOutput.class);
                        return new Pair<>(stringPair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentLikeListOutput>, Observable<ContentLikeListOutput>>() {
                    @Override
                    public Observable<ContentLikeListOutput> call(Pair<PhenixMeta, ContentLikeListOutput> meteStringPair) {
                        return ForumModelUtil.toObservable(meteStringPair);
                    }
                });
    }

    /**
     * Host passed to every request; subclasses supply it together with the three paths below.
     */
    protected abstract String getDomain();

    protected abstract String getDoLikePath();

    protected abstract String getUndoLikePath();

    protected abstract String getLikeListPath();

}
