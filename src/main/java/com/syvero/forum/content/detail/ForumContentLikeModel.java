/*
 * Sends like, unlike and like-list requests for forum content, supplying the forum paths and
 * server address to the shared AContentLikeModel. Like and unlike build the same parameter map
 * from the input and the logged-in user and differ only in path; the list request sends its values
 * with a GET. Every request follows one chain: PhenixRxWrapper sends it, the response body is
 * parsed from its text form as JSON into the output class and kept paired with its meta, and
 * ForumModelUtil.toObservable turns that pair into the observable the caller gets.
 */
package com.syvero.forum.content.detail;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.forum.content.lib.content.like.IContentLikeInput;
import com.syvero.forum.content.lib.content.like.IContentLikeListInput;
import com.syvero.forum.content.lib.content.like.IContentLikeOutput;
import com.syvero.forum.content.lib.content.like.impl.AContentLikeModel;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeListOutput;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeOutput;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public class ForumContentLikeModel extends AContentLikeModel {

    /**
     * Paths handed, through the getters below, to PhenixRxWrapper together with getDomain() in
     * each request.
     */
    protected static final String forumDetailUndoLikePath = "/user/cancelDoLike";
    protected static final String forumDetailDoLikePath = "/user/doLike";
    protected static final String forumDetailLikeListPath = "/user/getLikeList";

    public static final String GROUP_FEEDID = "groupFeedId";

    @Override
    protected String getUndoLikePath() {
        return forumDetailUndoLikePath;
    }

    @Override
    protected String getDoLikePath() {
        return forumDetailDoLikePath;
    }

    @Override
    protected String getLikeListPath() {
        return forumDetailLikeListPath;
    }

    /**
     * Resolved again on every request, because each request method calls getDomain() when it
     * builds its call.
     */
    @Override
    protected String getDomain() {
        return HttpDns.firstIp("api.forum-service.example");
    }

    @Override
    public Observable<? extends IContentLikeOutput> requestDoLike(@NonNull final IContentLikeInput likeInput) {

        Map<String, Object> requestParam = new HashMap<>(2);
        requestParam.put("contentId", likeInput.getPostId());
        // The target feed id is sent as a one-element immutable list rather than as a plain
        // string.
        requestParam.put("feedId", Collections.singletonList(likeInput.getFeedId()));
        String feedId = LoginUtils.getInstance().getId();
        String name = LoginUtils.getInstance().getTitle();
        String href = LoginUtils.getInstance().getTarget();
        String avatar = LoginUtils.getInstance().getAvatar();
        // The acting user is taken from the current login session at call time, not from
        // likeInput.
        AuthorBean authorBean = new AuthorBean(feedId, name, href, avatar);
        requestParam.put("author", authorBean);
        // Extra parameters are copied after the fixed keys, so an extra with the same name wins:
        // an extra contentId of x replaces the post id. Null extras are skipped entirely.
        if(likeInput.getExtraInputParams() != null){
            final Set<String> keySet = likeInput.getExtraInputParams().keySet();
            for (String key : keySet){
                requestParam.put(key, likeInput.getExtraInputParams().get(key));
            }
        }
        // Posts the map as a JSON body to the do-like path.
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getDoLikePath(), requestParam)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, IContentLikeOutput>>() {
                    @Override
                    public Pair<PhenixMeta, IContentLikeOutput> call(Pair<PhenixMeta, Object> pair) {
                        // Re-parses the body from its toString() text, so the raw object must
                        // print as JSON for ContentLikeOutput to be filled.
                        IContentLikeOutput output = JsonConversionUtil.fromJson(pair.second.toString(), ContentLikeOutput.class);
                        return new Pair<>(pair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, IContentLikeOutput>, Observable<IContentLikeOutput>>() {
                    @Override
                    public Observable<IContentLikeOutput> call(Pair<PhenixMeta, IContentLikeOutput> pair) {
                        // Passes the meta along with the parsed output to
                        // ForumModelUtil.toObservable, whose observable becomes the result.
                        return ForumModelUtil.toObservable(pair);
                    }
                });
    }

    /**
     * Same as requestDoLike, including the author and extra-parameter handling, except that it
     * posts to the undo-like path.
     */
    @Override
    public Observable<? extends IContentLikeOutput> requestUndoLike(@NonNull final IContentLikeInput likeInput) {
        Map<String, Object> requestParam = new HashMap<>(2);
        requestParam.put("contentId", likeInput.getPostId());
        requestParam.put("feedId", Collections.singletonList(likeInput.getFeedId()));
        String feedId = LoginUtils.getInstance().getId();
        String name = LoginUtils.getInstance().getTitle();
        String href = LoginUtils.getInstance().getTarget();
        String avatar = LoginUtils.getInstance().getAvatar();
        AuthorBean authorBean = new AuthorBean(feedId, name, href, avatar);
        requestParam.put("author", authorBean);
        if(likeInput.getExtraInputParams() != null){
            final Set<String> keySet = likeInput.getExtraInputParams().keySet();
            for (String key : keySet){
                requestParam.put(key, likeInput.getExtraInputParams().get(key));
            }
        }
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getUndoLikePath(), requestParam)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, IContentLikeOutput>>() {
                    @Override
                    public Pair<PhenixMeta, IContentLikeOutput> call(Pair<PhenixMeta, Object> pair) {
                        IContentLikeOutput output = JsonConversionUtil.fromJson(pair.second.toString(), ContentLikeOutput.class);
                        return new Pair<>(pair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, IContentLikeOutput>, Observable<IContentLikeOutput>>() {
                    @Override
                    public Observable<IContentLikeOutput> call(Pair<PhenixMeta, IContentLikeOutput> pair) {
                        return ForumModelUtil.toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<? extends ContentLikeListOutput> requestLikeList(@NonNull final IContentLikeListInput likeListInput) {
        // Both rssId and contentId carry the same post id; startId, endId and line are passed on
        // as given.
        Map<String, Object> requestParam = new HashMap<>(5);
        requestParam.put("rssId", likeListInput.getPostId());
        requestParam.put("contentId", likeListInput.getPostId());
        requestParam.put("startId", likeListInput.getStartId());
        requestParam.put("endId", likeListInput.getEndId());
        requestParam.put("line", likeListInput.getLine());
        // Unlike the other two requests, this one is a GET, and its response is parsed into
        // ContentLikeListOutput.
        return PhenixRxWrapper.addGetStringRequest(getDomain(), getLikeListPath(), requestParam)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentLikeListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentLikeListOutput> call(Pair<PhenixMeta, Object> pair) {
                        return new Pair<>(pair.first, JsonConversionUtil.fromJson(pair.second.toString(), ContentLikeListOutput.class));
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentLikeListOutput>, Observable<ContentLikeListOutput>>() {
                    @Override
                    public Observable<ContentLikeListOutput> call(Pair<PhenixMeta, ContentLikeListOutput> pair) {
                        return ForumModelUtil.toObservable(pair);
                    }
                });
    }
}
