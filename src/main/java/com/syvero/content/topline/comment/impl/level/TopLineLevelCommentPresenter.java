/*
 * Presenter for the second-level comment screen. It fixes the type to 1, uses the level factory
 * and level model, and wires the model's topline callback to TopLineLevelCommentView for totals
 * and the editor reply. When a delete succeeds, it finds the matching TopLineComment by id and
 * removes its row and item. It then posts a CommentCountEvent with the new item count and removes
 * the cached comment. If the list becomes empty, it re-runs onCommentListSuccess with no data.
 * Unlike its parent, it toasts network errors too.
 */
package com.syvero.content.topline.comment.impl.level;

import android.text.TextUtils;

import com.syvero.content.topline.comment.ITopLineCommentModelCallback;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.TopLineCommentPresenter;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.IContentCommentModel;
import com.welreren.content.business.comment.IContentCommentView;
import com.welreren.content.business.comment.impl.DefaultContentCommentBinderFactory;
import com.welreren.content.business.event.CommentCountEvent;
import com.welreren.content.business.event.EventDispatcher;
import com.welreren.content.business.util.ErrorUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TopLineLevelCommentPresenter extends TopLineCommentPresenter {

    private String sourceTag;//来源，比如 form_hot_talk

    public TopLineLevelCommentPresenter(IContentCommentView contentCommentView, String hostId,String sourceTag) {
        // Type 1 is sent as the "type" param by TopLineLevelCommentModel, except for hot-talk
        // requests, which send "0".
        super(contentCommentView, hostId, 1);
        this.sourceTag = sourceTag;
    }

    @Override
    protected DefaultContentCommentBinderFactory getBinderFactory() {
        if (binderFactory == null) {
            binderFactory = new TopLineLevelCommentFactory();
        }
        return binderFactory;
    }

    @Override
    public void onDeleteCommentSuccess(final String commentId) {
        if (TextUtils.isEmpty(commentId) || getCommentItem() == null){
            return;
        }
        // The scan keeps only TopLineComment items whose commentId equals the deleted id.
        // subscribeOn puts the scan on the io scheduler, and each match is delivered to onNext on
        // the main thread.
        Observable.from(getCommentItem())
                .filter(new Func1<IContentCommentItem, Boolean>() {
                    @Override
                    public Boolean call(IContentCommentItem iContentCommentItem) {
                        return iContentCommentItem != null && iContentCommentItem instanceof TopLineComment;
                    }
                })
                .flatMap(new Func1<IContentCommentItem, Observable<TopLineComment>>() {
                    @Override
                    public Observable<TopLineComment> call(IContentCommentItem commentItem) {
                        return Observable.just((TopLineComment)commentItem);
                    }
                })
                .filter(new Func1<TopLineComment, Boolean>() {
                    @Override
                    public Boolean call(TopLineComment item) {
                        return TextUtils.equals(item.getCommentId(),commentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TopLineComment>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TopLineComment topLineComment) {
                        // Removal from the cache uses getId, which TopLineLevelCommentModel sets
                        // to the commentId when loading.
                        deleteBinder(topLineComment);
                        if (topLineComment != null){
                            removeCachedComment(topLineComment.getId(),true);
                        }
                    }
                });
    }


    private void deleteBinder(IContentCommentItem iContentCommentItem){
        if (iContentCommentItem == null || getCommentItem() == null){
            return;
        }
        // The item's index in the list is also its row position. The view row is removed before
        // the list item so both use the same index.
        final int index = getCommentItem().indexOf(iContentCommentItem);
        if (index != -1){
            commentView.removeBinderToView(index);
            getCommentItem().remove(iContentCommentItem);

            //发送通用评论数量
            sendCommentCountEvent();

            // Once the last item is gone, actionInit is set and onCommentListSuccess runs with
            // null data and no more pages. This also resets the load record through the parent
            // override.
            if (getCommentItem().size() <= 0){
                actionInit = true;
                onCommentListSuccess(null,false);
            }
        }
    }

    /**
     * 发送评论数量
     */
    private void sendCommentCountEvent(){
        // The posted count is the size of the whole item list after removal, including any
        // non-comment items.
        EventDispatcher.post(new CommentCountEvent(hostId,getCommentItem().size(),sourceTag));
    }

    @Override
    public IContentCommentModel getCommentModel() {
        if (commentModel == null) {
            // The presenter is the generic callback; the anonymous topline callback forwards
            // totals and the editor reply only when the view is a TopLineLevelCommentView.
            commentModel = new TopLineLevelCommentModel(hostId, type, this,
                    new ITopLineCommentModelCallback() {
                @Override
                public void onListCommentLikeCountSuccess(int likeCount, int commentCount) {
                    if (getTopLineLevelView() != null) {
                        getTopLineLevelView().notifyCommentLikeData(likeCount, commentCount);
                    }
                }

                @Override
                public void onCommentByEditorReply(TopLineComment reply) {
                    if (getTopLineLevelView() != null) {
                        getTopLineLevelView().notifyCommentByEditorReply(reply);
                    }
                }
            },sourceTag);
        }
        return commentModel;
    }

    @Override
    protected void showErrorMsg(ErrorUtil.NetWorkErrorResult errorResult) {
        // Every non-null error is toasted, network errors included.
        if (errorResult != null ) {
            ToastUtil.showTextViewPrompt(errorResult.getErrorMsg());
        }
    }

    private TopLineLevelCommentView getTopLineLevelView() {
        if (this.commentView != null && commentView instanceof TopLineLevelCommentView) {
            return (TopLineLevelCommentView) commentView;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentCacheUtils != null) {
            commentCacheUtils.clearCache(true);
            commentCacheUtils = null;
        }
    }
}
