/*
 * Loads the hot-talk question list a page at a time and shows it as TopLineComment rows, keeping
 * the add, delete and domain handling of TopLineCommentModel but pointing the three paths at
 * question endpoints. requestCommentList sends a GET and parses the reply as
 * TopicDetailQuestionListOutput on an io thread. It converts each question through
 * coverCommentList and coverComment, appends the rows to the shared contentCommentList and reports
 * the page with a has-more flag to the callback on the main thread. The last cached row gives the
 * cursor for the next page.
 */
package com.syvero.content.topline.comment.hottalk;

import android.support.v4.util.Pair;

import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.TopLineCommentModel;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.IContentCommentModel;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.util.ArrayList;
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

public class HotTalkCommentModel extends TopLineCommentModel {
    public HotTalkCommentModel(String hostId, int type,
                               IContentCommentModel.IContentCommentModelCallback callback) {
        super(hostId, type, callback);
    }

    @Override
    public synchronized Subscription requestCommentList() {
        Map<String, Object> queryParams = new HashMap<>();
        // Both objectId and contentId carry the host id, and unlike the base model no tabCode is
        // sent.
        queryParams.put("objectId", hostId);
        queryParams.put("contentId", hostId);
        queryParams.put("type", "" + type);
        // Paging cursor: the comment id of the last cached row, or null on the first page. With
        // questions q1..q3 cached, endId is q3's question id.
        String endId = contentCommentList.size() > 0 ? contentCommentList.get(contentCommentList.size() - 1).getCommentId() : null;
        queryParams.put("endId", endId);
        //请求接口
        return PhenixRxWrapper.addGetStringRequestWithUserInfo(getDomain(), getCommentListPath(), queryParams).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TopicDetailQuestionListOutput>>() {
            @Override
            public Pair<PhenixMeta, TopicDetailQuestionListOutput> call(Pair<PhenixMeta, Object> pairResult) {
                Object data = pairResult.second;
                TopicDetailQuestionListOutput output = JsonConversionUtil.fromJson(data.toString(), TopicDetailQuestionListOutput.class);
                return new Pair<>(pairResult.first, output);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, TopicDetailQuestionListOutput>, Observable<Pair<List<IContentCommentItem>, Boolean>>>() {
            @Override
            public Observable<Pair<List<IContentCommentItem>, Boolean>> call(Pair<PhenixMeta, TopicDetailQuestionListOutput> pairResult) {
                // A reply that does not parse into an output object is reported as RxError -1/-1
                // through onError rather than as an empty page.
                if (pairResult.second != null) {
                    TopicDetailQuestionListOutput output = pairResult.second;
                    CopyOnWriteArrayList<IContentCommentItem> resultList = new CopyOnWriteArrayList<>();
                    //获取原始问题列表
                    List<TopicDetailQuestionListOutput.QuestionOutput> questionFullList = output.getQuestionList();
                    //转换成content的格式
                    List<TopLineComment> commentList = coverCommentList(questionFullList);
                    //将评论数据添加到本地缓存
                    contentCommentList.addAll(commentList);
                    // The same rows go into the shared cache, which drives the next endId, and
                    // into a fresh list that is handed to the callback.
                    resultList.addAll(commentList);
                    //判断是否还有更多（接口没有hasMore标记，通过长度判断）
                    boolean hasMore = questionFullList.size() > 0;
                    // The count uses the raw question list, taken before coverCommentList drops
                    // null entries, and an empty page ends paging.
                    return Observable.just(new Pair<List<IContentCommentItem>, Boolean>(resultList, hasMore));
                } else {
                    return Observable.error(RxError.create(-1, -1));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Pair<List<IContentCommentItem>, Boolean>>() {
            @Override
            public void onError(Throwable e) {
                // List errors reach the callback as the raw Throwable, with no conversion through
                // ToplineErrorUtil.
                if (callback != null) {
                    callback.onCommentListError(e);
                }
            }

            @Override
            public void onNext(Pair<List<IContentCommentItem>, Boolean> newListHasMoreModelPair) {
                if (callback != null) {
                    callback.onCommentListSuccess(newListHasMoreModelPair.first, newListHasMoreModelPair.second);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Converts in order and drops entries that coverComment returns as null; a null list gives an
     * empty one.
     */
    private List<TopLineComment> coverCommentList(List<TopicDetailQuestionListOutput.QuestionOutput> questionList) {
        List<TopLineComment> commentList = new ArrayList<>();
        if (questionList == null) {
            return commentList;
        }
        for (int index = 0; index < questionList.size(); index++) {
            TopLineComment comment = coverComment(questionList.get(index));
            if (comment != null) {
                commentList.add(comment);
            }
        }
        return commentList;
    }

    private TopLineComment coverComment(TopicDetailQuestionListOutput.QuestionOutput questionOutput) {
        if (questionOutput == null) {
            return null;
        }
        TopLineComment comment = new TopLineComment();
        comment.setAuthor(questionOutput.getAuthor());

        // The question id fills commentId, id and contentId alike, so the row id and the paging
        // cursor are the same value.
        comment.setCommentId(questionOutput.getQuestionId());
        comment.setId(questionOutput.getQuestionId());
        comment.setContent(questionOutput.getContent());
        comment.setContentId(questionOutput.getQuestionId());
        // createTime keeps its default when the question has no update time.
        if (questionOutput.getUpdateTime() != null) {
            comment.setCreateTime(questionOutput.getUpdateTime());
        }
        comment.setReplier(questionOutput.getReplier());
        comment.setReplyContent(questionOutput.getReplyContent());

        comment.setLikeCount(questionOutput.getLikeCount().intValue());
        comment.setCommentCount(questionOutput.getCommentCount().intValue());
        comment.setLikeStatus(questionOutput.getLikeStatus());

        // Every converted row gets type 3, the same number HotTalkCommentFactory checks for its
        // hot-talk binder.
        comment.setType(3);
        return comment;
    }

    /**
     * These question endpoints replace the comment paths of the base model, while the domain still
     * comes from TopLineCommentModel.getDomain.
     */
    @Override
    public String getCommentAddPath() {
        return "/user/addQuestion";
    }

    @Override
    public String getCommentDeletePath() {
        return "/user/deleteQuestion";
    }

    @Override
    public String getCommentListPath() {
        return "/user/getQuestionList";
    }

}
