/*
 * Loads pages of a comment list for TopLineLevelCommentPresenter. requestCommentList builds query
 * params, paging by the last loaded comment id, and issues a GET through PhenixRxWrapper. It
 * parses the JSON into TopLineCommentListOutput, turns a "not allowed" status into an RxError, and
 * delivers the result on the main thread. Each page is appended to contentCommentList, which
 * persists across calls, and goes to the generic callback. First-page totals and the editor reply
 * go to the topline callback. A sourceTag of "form_hot_talk" switches both the params and the
 * endpoint path.
 */
package com.syvero.content.topline.comment.impl.level;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.topline.comment.ITopLineCommentModelCallback;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.TopLineCommentListOutput;
import com.syvero.content.topline.comment.impl.TopLineCommentModel;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.comment.IContentComment;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.IContentCommentModel;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TopLineLevelCommentModel extends TopLineCommentModel {

    /**
     * Receives the like/comment totals and the editor reply, which the generic callback has no
     * methods for.
     */
    private ITopLineCommentModelCallback topLineCommentModelCallback;
    private String sourceTag;//来源，比如 form_hot_talk

    public TopLineLevelCommentModel(String hostId, int type, IContentCommentModel.IContentCommentModelCallback callback, ITopLineCommentModelCallback topLineCommentModelCallback,String sourceTag) {
        super(hostId, type, callback);
        this.topLineCommentModelCallback = topLineCommentModelCallback;
        this.sourceTag = sourceTag;
    }

    @Override
    public synchronized Subscription requestCommentList() {
        Map postParams = new HashMap<>();
        postParams.put("objectId", hostId);
        postParams.put("type", "" + type);

        // The hot-talk variant adds tabCode, line "20" and contentId (the host id), and ends with
        // type "0" in place of the numeric type.
        if (TextUtils.equals(sourceTag,"form_hot_talk")){
            postParams.put("tabCode","subjects");
            postParams.put("line","20");
            postParams.put("contentId",hostId);
            if (postParams.containsKey("type")){
                postParams.remove("type");
            }
            postParams.put("type", "0");
        }
        // Keyset paging: endId is the id of the last comment already loaded, or null on the first
        // page. After a page ending in comment "c20", the next request sends endId "c20".
        postParams.put("endId", contentCommentList.size() > 0 ? (contentCommentList.get(contentCommentList.size() - 1).getCommentId()) : null);

        return PhenixRxWrapper.addGetStringRequest(getDomain(), getCommentListPath(), postParams)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TopLineCommentListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, TopLineCommentListOutput> call(Pair<PhenixMeta, Object> responsePair) {
                        // The meta half of the pair is kept here but dropped in the flatMap; only
                        // the parsed output reaches the subscriber.
                        TopLineCommentListOutput output = JsonConversionUtil.fromJson(responsePair.second.toString(), TopLineCommentListOutput.class);
                        return new Pair<PhenixMeta, TopLineCommentListOutput>(responsePair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, TopLineCommentListOutput>, Observable<TopLineCommentListOutput>>() {
                    @Override
                    public Observable<TopLineCommentListOutput> call(Pair<PhenixMeta, TopLineCommentListOutput> topLineCommentListOutputPair) {
                        if (topLineCommentListOutputPair.second != null) {
                            // An allowCommentStatus of "0" fails the stream with the RxError that
                            // TopLineCommentPresenter.onCommentListError turns into a placeholder
                            // row.
                            if (TextUtils.equals("0", topLineCommentListOutputPair.second.getAllowCommentStatus())) {
                                return Observable.error(RxError.create(1, 1, "NOT_ALLOW_COMMENT"));
                            } else {
                                TopLineCommentListOutput commentListResponse = topLineCommentListOutputPair.second;
                                if (commentListResponse != null && commentListResponse.getCommentList() != null) {
                                    List<? extends IContentComment> list = commentListResponse.getCommentList();
                                    for (int index = 0; index < list.size(); index++) {
                                        // The cast assumes every entry is a TopLineComment.
                                        // Copying commentId into id lets later lookups by getId,
                                        // such as removeCachedComment after a delete, find the
                                        // comment.
                                        TopLineComment model = (TopLineComment) list.get(index);
                                        if (model != null) {
                                            model.setId(model.getCommentId());
                                        }
                                    }
                                }
                                return Observable.just(topLineCommentListOutputPair.second);
                            }
                        } else {
                            // A response that parsed to null becomes RxError(-1, -1) and reaches
                            // onError.
                            return Observable.error(RxError.create(-1, -1));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopLineCommentListOutput>() {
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
                    public void onNext(TopLineCommentListOutput response) {
                        // These defaults apply when the response is null: zero totals, no more
                        // pages, and an empty list still sent to onCommentListSuccess.
                        int likeCount = 0, commentCount = 0;
                        boolean hasMore = false;
                        List<IContentCommentItem> retList = new LinkedList<>();
                        boolean isFirstPage = true;
                        if (response != null) {
                            counter = response.getCounter();

                            likeCount = response.getLikeCount();
                            commentCount = response.getCommentCount();
                            Long respHasMore = response.hasMore();
                            if (respHasMore != null) {
                                // Only an explicit 1 means more pages; any other non-null value
                                // means none.
                                hasMore = (respHasMore == 1);
                            } else {
                                // no explicit flag: assume more pages while this page returned comments
                                hasMore = response.getCommentList() != null && response.getCommentList().size() > 0;
                            }

                            if (response.getCommentList() != null) {
                                List list = response.getCommentList();
                                // Decided before appending. A first response of 10 comments sees
                                // size 0 and counts as the first page; the next one sees size 10
                                // and does not. A page with a null or empty list leaves the next
                                // call still counted as first.
                                if (contentCommentList.size() > 0) {
                                    isFirstPage = false;
                                }
                                contentCommentList.addAll(list);
                                retList.addAll(list);
                            }
                        }
                        if (callback != null) {
                            callback.onCommentListSuccess(retList, hasMore);
                        }
                        // Totals are reported only for the first page, so later pages do not
                        // overwrite them.
                        if (topLineCommentModelCallback != null && isFirstPage) {
                            topLineCommentModelCallback.onListCommentLikeCountSuccess(likeCount, commentCount);
                        }

                        // 回复的编辑评论展示逻辑
                        if (topLineCommentModelCallback != null && isFirstPage) {
                            // Only the first author comment is forwarded, and only on the first
                            // page.
                            if (response != null && response.getAuthorComment()!= null && response.getAuthorComment().size() > 0) {
                                topLineCommentModelCallback.onCommentByEditorReply(response.getAuthorComment().get(0));
                            }
                        }
                    }
                });
    }

    @Override
    public String getCommentListPath() {
        // The path follows sourceTag; the domain comes from the base model's getDomain.
        if (TextUtils.equals(sourceTag,"form_hot_talk")){
           return "/user/getCommentList";
        }else {
            return "/user/getCommentWithLikeCommentCountList";
        }
    }
}
