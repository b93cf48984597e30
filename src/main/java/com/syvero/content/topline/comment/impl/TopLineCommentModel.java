/*
 * Talks to the headline comment service for one host: it pages the comment list, posts new
 * comments and deletes them. Each call is an RxJava chain that does network and parsing on an io
 * thread and reports to IContentCommentModelCallback on the main thread. The list request appends
 * each page to the inherited contentCommentList, whose last entry gives the endId cursor for the
 * next page, and updates the inherited counter. Requests go to getDomain plus one of three path
 * getters, which subclasses such as HotTalkCommentModel override to reuse this flow.
 */
package com.syvero.content.topline.comment.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.comment.IContentComment;
import com.welreren.content.business.comment.IContentCommentDeleteInput;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.IContentCommentModel;
import com.welreren.content.business.comment.impl.DefaultContentCommentModel;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.ErrorUtil;

import java.util.HashMap;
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
 * description：TopLineCommentModel
 */
public class TopLineCommentModel extends DefaultContentCommentModel {
    public static final int COMMENT_HOST_TYPE_CONTENT = 0;
    public static final int COMMENT_HOST_TYPE_COMMENT = 1;
    /**
     * Sent as the string "type" parameter in list, add and delete requests; HotTalkCommentModel
     * reads it too.
     */
    protected int type;

    /**
     * The host id goes to the base model, and type is kept here because DefaultContentCommentModel
     * takes only the id and callback.
     */
    public TopLineCommentModel(String hostId, int type,
                               IContentCommentModel.IContentCommentModelCallback callback) {
        super(hostId, callback);
        this.type = type;
    }

    @Override
    public synchronized Subscription requestCommentList() {
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("objectId", hostId);
        queryParams.put("type", "" + type);
        // tabCode is fixed to news for every list request.
        queryParams.put("tabCode", "news");
        // endId is the comment id of the last cached comment and is null for the first page, so
        // each call continues from the rows already cached: after a first page ending with comment
        // c20, the next call sends endId c20.
        String endId = contentCommentList.size() > 0 ? contentCommentList.get(contentCommentList.size() - 1).getCommentId() : null;
        queryParams.put("endId", endId);
        //请求接口
        return PhenixRxWrapper.addGetStringRequestWithUserInfo(getDomain(), getCommentListPath(),
                queryParams).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta,
                TopLineCommentListOutput>>() {
            @Override
            public Pair<PhenixMeta, TopLineCommentListOutput> call(Pair<PhenixMeta, Object>
                                                                           pairResult) {
                Object data = pairResult.second;
                // The payload object is turned into text with toString and parsed as
                // TopLineCommentListOutput, and the meta stays paired with it.
                TopLineCommentListOutput commentListOutput = JsonConversionUtil.fromJson(data.toString(),
                        TopLineCommentListOutput.class);
                return new Pair<>(pairResult.first, commentListOutput);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, TopLineCommentListOutput>, Observable<Pair<List<IContentCommentItem>,
                Boolean>>>() {
            @Override
            public Observable<Pair<List<IContentCommentItem>, Boolean>> call(Pair<PhenixMeta,
                    TopLineCommentListOutput> pairResult) {
                if (pairResult.second != null) {
                    TopLineCommentListOutput commentListOutput = pairResult.second;
                    // An allowCommentStatus of "0" ends the chain with RxError 1/1
                    // NOT_ALLOW_COMMENT before the counter or cache are touched, so the callback
                    // sees an error rather than an empty page.
                    if (TextUtils.equals("0", commentListOutput.getAllowCommentStatus())) {
                        return Observable.error(RxError.create(1, 1, "NOT_ALLOW_COMMENT"));
                    }
                    // counter is the inherited field and is overwritten from every successful
                    // page.
                    counter = commentListOutput.getCounter();
                    CopyOnWriteArrayList<IContentCommentItem> resultList = new CopyOnWriteArrayList<>();
                    List<TopLineComment> commentList = commentListOutput.getCommentList();
                    // Each non-null comment gets its id set from its commentId, as
                    // HotTalkCommentModel does for questions; null entries are left as they are
                    // but are still added below.
                    for(int i = 0; i < commentList.size(); i++){
                        TopLineComment topLineComment = commentList.get(i);
                        if(topLineComment != null){
                            topLineComment.setId(topLineComment.getCommentId());
                        }
                    }
                    //将评论列表添加到本地缓存
                    contentCommentList.addAll(commentList);
                    // Rows go both into the shared cache, which feeds the next endId, and into a
                    // fresh copy-on-write list that the callback receives.
                    resultList.addAll(commentList);
                    Long hasMore = commentListOutput.hasMore();
                    // The server flag wins when present: 1 means more and any other value means no
                    // more. Without the flag, a non-empty page means more. So hasMore 0 with 20
                    // rows gives false, a missing flag with 20 rows gives true, and a missing flag
                    // with 0 rows gives false.
                    boolean hasMoreFlag = hasMore != null ? (hasMore == 1) : (resultList.size() > 0);
                    return Observable.just(new Pair<List<IContentCommentItem>, Boolean>(resultList,
                            hasMoreFlag));
                } else {
                    // A body that parses to null is reported as RxError -1/-1.
                    return Observable.error(RxError.create(-1, -1));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                                                    Subscriber<Pair<List<IContentCommentItem>, Boolean>>() {
                                                                                                        @Override
                                                                                                        public void onError(Throwable e){
                                                                                                            if (callback != null) {
                                                                                                                // List errors pass the raw Throwable, unlike add and
                                                                                                                // delete, which convert it through ToplineErrorUtil.
                                                                                                                callback.onCommentListError(e);
                                                                                                            }
                                                                                                        }

                                                                                                        @Override
                                                                                                        public void onNext(Pair<List<IContentCommentItem>,
                                                                                                                Boolean> newListHasMoreModelPair){
                                                                                                            if (callback != null) {
                                                                                                                callback.onCommentListSuccess(newListHasMoreModelPair.first,
                                                                                                                        newListHasMoreModelPair.second);
                                                                                                            }
                                                                                                        }

                                                                                                        @Override
                                                                                                        public void onCompleted(){

                                                                                                        }
                                                                                                    });
    }

    /**
     * Posts a new comment or reply as JSON with user info and hands the parsed TopLineComment to
     * onAddCommentSuccess; failures are turned into a NetWorkErrorResult for onAddCommentError.
     */
    @Override
    public synchronized <I extends IContentComment> void requestAddComment(@NonNull I commentInfo) {
        //请求接口
        Map<String, Object> queryParams = new HashMap<>();
        // commentId and contentId are sent only when non-empty, while content, pictureList and
        // toIdentityId are always put, null included.
        if (!TextUtils.isEmpty(commentInfo.getCommentId())) {
            queryParams.put("commentId", commentInfo.getCommentId());
        }
        if (!TextUtils.isEmpty(commentInfo.getContentId())) {
            queryParams.put("contentId", commentInfo.getContentId());
        }
        queryParams.put("content", commentInfo.getContent());
        queryParams.put("pictureList", commentInfo.getPictureList());
        queryParams.put("toIdentityId", commentInfo.getToIdentityId());
        queryParams.put("type", "" + type);
        AuthorBean toAuthor = commentInfo.getToAuthor();
        // A reply target is sent as a nested toAuthor object with identityId, avatar, target and
        // title; no toAuthor key is sent when there is no target author.
        if (toAuthor != null) {
            Map<String, Object> toAuthorMap = new HashMap<>();
            toAuthorMap.put("identityId", toAuthor.getIdentityId());
            toAuthorMap.put("avatar", toAuthor.getAvatar());
            toAuthorMap.put("target", toAuthor.getTarget());
            toAuthorMap.put("title", toAuthor.getTitle());
            queryParams.put("toAuthor", toAuthorMap);
        }
        PhenixRxWrapper.addPostJsonRequestWithUserInfo(getDomain(), getCommentAddPath(), queryParams).map(new
                                                                                                                  Func1<Pair<PhenixMeta, Object>, IContentComment>() {
                                                                                                                      @Override
                                                                                                                      public IContentComment call(Pair<PhenixMeta, Object>
                                                                                                                                                          pairResult){
                                                                                                                          Object data = pairResult.second;
                                                                                                                          // The response payload is parsed as a
                                                                                                                          // TopLineComment, which is the object reported as
                                                                                                                          // the added comment.
                                                                                                                          return JsonConversionUtil.fromJson(data.toString(),
                                                                                                                                  TopLineComment.class);
                                                                                                                      }
                                                                                                                  }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<IContentComment>() {
            @Override
            public void onError(Throwable e){
                // ToplineErrorUtil turns the Throwable into a NetWorkErrorResult before the
                // callback sees it.
                ErrorUtil.NetWorkErrorResult result = ToplineErrorUtil.getErrorResult(e);
                if (callback != null) {
                    callback.onAddCommentError(result);
                }
            }

            @Override
            public void onNext(IContentComment contentComment){
                if (callback != null) {
                    callback.onAddCommentSuccess(contentComment);
                }
            }

            @Override
            public void onCompleted(){

            }
        });
    }

    /**
     * Deletes a comment by id with a JSON POST that carries no user info; the response body is
     * ignored and success reports the id that was sent.
     */
    @Override
    public synchronized <I extends IContentCommentDeleteInput> void requestDeleteComment(@NonNull I commentInfo) {
        //请求接口
        Map<String, Object> queryParams = new HashMap<>();
        // commentId is kept in a final local so onNext can report it, since nothing from the
        // response is used.
        final String commentId = commentInfo.getCommentId();
        queryParams.put("commentId", commentId);
        queryParams.put("type", "" + type);
        PhenixRxWrapper.addPostJsonRequest(getDomain(), getCommentDeletePath(), queryParams).map(new
                                                                                                         Func1<Pair<PhenixMeta, Object>, String>() {
                                                                                                             @Override
                                                                                                             public String call(Pair<PhenixMeta, Object> pairResult){
                                                                                                                 // The payload is discarded; only the emission
                                                                                                                 // matters, so any successful response counts as a
                                                                                                                 // deletion.
                                                                                                                 return "";
                                                                                                             }
                                                                                                         }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onError(Throwable e){
                //错误处理
                ErrorUtil.NetWorkErrorResult result = ToplineErrorUtil.getErrorResult(e);
                if (callback != null) {
                    callback.onDeleteCommentError(result);
                }
            }

            @Override
            public void onNext(String string){
                if (callback != null) {
                    // Success reports the requested id, and contentCommentList is not changed
                    // here.
                    callback.onDeleteCommentSuccess(commentId);
                }
            }

            @Override
            public void onCompleted(){

            }
        });
    }

    /**
     * Resolves the host name through HttpDns.firstIp; subclasses that change only paths inherit
     * this domain.
     */
    @Override
    public String getDomain() {
        return HttpDns.firstIp("api.headline.example");
    }

    /**
     * Endpoint paths are joined with getDomain for each request, and overriding them is how
     * subclasses retarget the same request flow.
     */
    @Override
    public String getCommentAddPath() {
        return "/user/addComment";
    }

    @Override
    public String getCommentDeletePath() {
        return "/user/deleteComment";
    }

    @Override
    public String getCommentListPath() {
        return "/user/getCommentList";
    }

}
