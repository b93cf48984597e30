/*
 * Builds and sends the three comment requests (list, add and delete) against a domain and paths
 * that each subclass supplies. Each method copies the input's fields into a parameter map under
 * the KEY_ names and sends it through PhenixRxWrapper: as a GET for the list, and as a POST JSON
 * body for add and delete. The reply arrives as a pair of meta and body. The body is parsed into
 * the output class with JsonConversionUtil, the meta is kept beside it, and
 * ForumModelUtil.toObservable turns that pair into the stream the presenter subscribes to.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentListInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentModel;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public abstract class AContentCommentModel implements IContentCommentModel {
    /**
     * These values are the parameter names the server receives; renaming one changes the request,
     * not just the code.
     */
    protected static final String KEY_RSS_ID = "rssId";
    protected static final String KEY_CONTENT_ID = "contentId";
    protected static final String KEY_TO_COMMENT_ID = "toCommentId";
    protected static final String KEY_START_ID = "startId";
    protected static final String KEY_END_ID = "endId";
    protected static final String KEY_LINE = "line";
    protected static final String KEY_FEED_ID = "feedId";
    protected static final String KEY_CONTENT = "content";
    protected static final String KEY_PICTURE_LIST = "pictureList";
    protected static final String KEY_TO_FEED_ID = "toFeedId";
    protected static final String KEY_COMMENT_ID = "commentId";
    protected static final String KEY_AUTHOR = "author";
    protected static final String KEY_TO_AUTHOR = "toAuthor";

    /**
     * 获取域名
     */
    protected abstract String getDomain();

    /**
     * 获取评论列表请求地址
     */
    protected abstract String getCommentListPath();

    /**
     * 评论添加PATH
     */
    protected abstract String getCommentAddPath();

    /**
     * 删除评价请求Path
     */
    protected abstract String getCommentDelPath();

    /**
     * 请求评论列表
     */
    @Override
    public <I extends IContentCommentListInput> Observable<ContentCommentListOutput>
    requestCommentList(@NonNull I input) {
        // Paging parameters: the presenter sends the last loaded comment id as endId, or an empty
        // string for the first page, and line as the page size. Null values are put into the map
        // as they are.
        Map<String, Object> map = new HashMap<>(1);
        map.put(KEY_START_ID, input.getStartId());
        map.put(KEY_END_ID, input.getEndId());
        map.put(KEY_LINE, input.getLine());
        map.put(KEY_RSS_ID, input.getRssId());
        map.put(KEY_CONTENT_ID, input.getContentId());

        // The reply comes as a pair of meta and body; only the body is parsed below.
        return PhenixRxWrapper.addGetStringRequest(getDomain(), getCommentListPath(), map)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentCommentListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentCommentListOutput>
                    call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // The body is turned into text with toString before parsing. A null body
                        // therefore throws here, and RxJava's map passes that exception to the
                        // subscriber's onError.
                        ContentCommentListOutput output = JsonConversionUtil.fromJson(metaObjectPair.second.
                                        toString(),
                                ContentCommentListOutput.class);
                        // The meta is kept alongside the parsed output so toObservable receives
                        // both.
                        return new Pair<>(metaObjectPair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentCommentListOutput>, Observable<ContentCommentListOutput>>() {
                    @Override
                    public Observable<ContentCommentListOutput> call(Pair<PhenixMeta, ContentCommentListOutput> metaContentCommentListOutputPair) {
                        return ForumModelUtil.toObservable(metaContentCommentListOutputPair);
                    }
                });
    }

    /**
     * 请求增加评论
     */
    @Override
    public <I extends IContentCommentAddInput>
    Observable<ContentCommentOutput> requestAddComment(@NonNull I input) {

        // Add body: the feedId and toFeedId keys are filled from getAuthor and getToAuthor, so
        // they carry AuthorBean objects, and pictureList carries the ImageItem list as it is.
        Map<String, Object> map = new ArrayMap<>(6);
        map.put(KEY_CONTENT, input.getContent());
        map.put(KEY_FEED_ID, input.getAuthor());
        map.put(KEY_PICTURE_LIST, input.getPictureList());
        map.put(KEY_RSS_ID, input.getRssId());
        map.put(KEY_CONTENT_ID, input.getContentId());
        map.put(KEY_TO_COMMENT_ID, input.getToCommentId());
        map.put(KEY_TO_FEED_ID, input.getToAuthor());

        // Posted as a JSON body to the add path; the reply is parsed the same way as the list
        // reply, but into ContentCommentOutput.
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getCommentAddPath(), map)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentCommentOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentCommentOutput>
                    call(Pair<PhenixMeta, Object> metaObjectPair) {
                        ContentCommentOutput output =
                                JsonConversionUtil.fromJson(metaObjectPair.second.toString(),
                                        ContentCommentOutput.class);
                        return new Pair<>(metaObjectPair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentCommentOutput>, Observable<ContentCommentOutput>>() {
                    @Override
                    public Observable<ContentCommentOutput> call(Pair<PhenixMeta, ContentCommentOutput> metaCommonOutputPair) {
                        return ForumModelUtil.toObservable(metaCommonOutputPair);
                    }
                });
    }

    /**
     * 请求删除评论
     */
    @Override
    public <I extends IContentCommentInput> Observable<ContentCommentOutput> requestDelComment(@NonNull I input) {

        // Delete body: the presenter builds this input from a stored comment, passing its comment
        // id and feed id.
        Map<String, Object> map = new ArrayMap<>(2);
        map.put(KEY_FEED_ID, input.getFeedId());
        map.put(KEY_CONTENT_ID, input.getContentId());
        map.put(KEY_COMMENT_ID, input.getCommentId());

        // Same POST-and-parse chain as adding, aimed at the delete path.
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getCommentDelPath(), map)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentCommentOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentCommentOutput>
                    call(Pair<PhenixMeta, Object> metaObjectPair) {
                        ContentCommentOutput output =
                                JsonConversionUtil.fromJson(metaObjectPair.second.toString(),
                                        ContentCommentOutput.class);
                        return new Pair<>(metaObjectPair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentCommentOutput>, Observable<ContentCommentOutput>>() {
                    @Override
                    public Observable<ContentCommentOutput> call(Pair<PhenixMeta, ContentCommentOutput> metaCommonOutputPair) {
                        // The presenter checks the output's status again in its success handler.
                        return ForumModelUtil.toObservable(metaCommonOutputPair);
                    }
                });
    }
}
