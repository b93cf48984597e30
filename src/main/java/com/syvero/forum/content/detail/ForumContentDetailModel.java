/*
 * Network model for forum content detail. It fetches a post, deletes it, and sends top and
 * essential requests to the same host. Each request goes through PhenixRxWrapper, and the
 * response's string form is parsed with JsonConversionUtil into an output class.
 * ForumModelUtil.toObservable then builds the observable that is returned from the meta/output
 * pair. The fetch is a GET and the delete a JSON POST, both keyed by feed id and the input's rss
 * id sent as contentId; the top and essential requests post the input object itself.
 */
package com.syvero.forum.content.detail;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.forum.content.lib.content.detail.IContentDetailInput;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailModel;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 内容详情model层
 */
public class ForumContentDetailModel extends AContentDetailModel {
    protected static final String forumDetailPath = "/user/getDetailedContent";
    protected static final String forumDetailDeletePath = "/user/deleteGroupContent";
    protected static final String forumDetailTop = "/user/topGroupContent";
    protected static final String forumDetailEssential = "/user/addToEssential";

    /**
     * Server-side name for the content id; its value comes from the input's getRssId, which for
     * ForumContentDetailInput is the content id.
     */
    protected static final String KEY_CONTENT_ID = "contentId";

    @Override
    protected String getDomain() {
        return HttpDns.firstIp("api.forum.example");
    }

    @Override
    protected String getDetailPath() {
        return forumDetailPath;
    }

    @Override
    public <I extends IContentDetailInput> Observable<? extends ContentDetailOutput> requestDetail(@NonNull I input) {
        // 1 is only the initial capacity; the map grows to hold both keys.
        Map<String, String> body = new HashMap<>(1);
        body.put("feedId", input.getFeedId());
        body.put(KEY_CONTENT_ID, input.getRssId());
        // Sent as a GET with a string map of parameters; the path comes from getDetailPath, so a
        // subclass can point it elsewhere.
        return PhenixRxWrapper.addGetStringRequest(getDomain(), getDetailPath(), body).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumContentDetailOutput>>() {
            @Override
            public Pair<PhenixMeta, ForumContentDetailOutput> call(Pair<PhenixMeta, Object> pair) {
                // Parsed into the forum output type, which the method's wildcard return type
                // admits as a ContentDetailOutput.
                ForumContentDetailOutput output = JsonConversionUtil.fromJson(pair.second.toString(), ForumContentDetailOutput.class);
                return new Pair<>(pair.first, output);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, ForumContentDetailOutput>, Observable<ForumContentDetailOutput>>() {
            @Override
            public Observable<ForumContentDetailOutput> call(Pair<PhenixMeta, ForumContentDetailOutput> pair) {
                return ForumModelUtil.toObservable(pair);
            }
        });
    }

    @Override
    public <I extends IContentDetailInput> Observable requestDelete(@NonNull I input) {
        Map<String, String> body = new HashMap<>(1);
        body.put("feedId", input.getFeedId());
        body.put(KEY_CONTENT_ID, input.getRssId());
        // Same two keys as the fetch, but posted as JSON to the delete path.
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getDetailDeletePath(), body).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentDetailOutput>>() {
            @Override
            public Pair<PhenixMeta, ContentDetailOutput> call(Pair<PhenixMeta, Object> pair) {
                // Delete responses are parsed into the base ContentDetailOutput, not the forum
                // type.
                ContentDetailOutput output = JsonConversionUtil.fromJson(pair.second.toString(), ContentDetailOutput.class);
                return new Pair<>(pair.first, output);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
            @Override
            public Observable<ContentDetailOutput> call(Pair<PhenixMeta, ContentDetailOutput> pair) {
                return ForumModelUtil.toObservable(pair);
            }
        });
    }

    @Override
    protected String getDetailDeletePath() {
        return forumDetailDeletePath;
    }

    protected String getDetailTopPath() {
        return forumDetailTop;
    }

    protected String getDetailEssentialPath() {
        return forumDetailEssential;
    }

    public <I extends IContentDetailInput> Observable requestTop(@NonNull I input) {
        // The cast throws ClassCastException when the input is any other IContentDetailInput
        // implementation; the same holds for requestEssential.
        return setDetailStatus(getDetailTopPath(), (ForumContentDetailInput) input);
    }

    public <I extends IContentDetailInput> Observable requestEssential(@NonNull I input) {
        return setDetailStatus(getDetailEssentialPath(), (ForumContentDetailInput) input);
    }

    private Observable setDetailStatus(String path, ForumContentDetailInput input){
        // Unlike the fetch and delete, which build a map, this passes the input object as the
        // body, so its fields form the request.
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), path, input).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentDetailOutput>>() {
            @Override
            public Pair<PhenixMeta, ContentDetailOutput> call(Pair<PhenixMeta, Object> pair) {
                ContentDetailOutput output = JsonConversionUtil.fromJson(pair.second.toString(), ContentDetailOutput.class);
                return new Pair<>(pair.first, output);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
            @Override
            public Observable<ContentDetailOutput> call(Pair<PhenixMeta, ContentDetailOutput> pair) {
                return ForumModelUtil.toObservable(pair);
            }
        });
    }
}
