/*
 * Binds one top-level comment row. onBindViewHolder finds the TopCommentBinderView, fills it from
 * the TopLineComment, sets which parts are visible, then attaches its click callback. Likes are
 * optimistic: the count and state on the bean and the view change first, the request goes through
 * a lazily built TopLineLikeView, and an error response reverses the change. Item clicks and reply
 * clicks both open the level comment screen through TopLineCommentAssist. Subclasses change this
 * behaviour by overriding initContentData, displayPart, onItemClick and clickReply.
 */
package com.syvero.content.topline.comment.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.level.utils.TopLineCommentAssist;
import com.syvero.content.topline.comment.view.TopCommentBinderView;
import com.syvero.content.topline.like.TopLineLikeView;
import com.welreren.content.business.comment.binder.ContentCommentBinder;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.like.IContentLikeView;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ErrorUtil;

public class TopLineCommentBinder extends ContentCommentBinder {
    /**
     * The constructor's bean, kept with its concrete TopLineComment type.
     */
    protected TopLineComment topLineComment;
    protected IContentLikeView likeView;
    protected TopCommentBinderView topCommentBinderView;

    public TopLineCommentBinder(TopLineComment commentBinderBean) {
        super(commentBinderBean);
        topLineComment = commentBinderBean;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int getItemViewType) {
        // The view lookup must come first, because the data, visibility and event steps each skip
        // their work when the view is null.
        topCommentBinderView = (TopCommentBinderView) holder.findViewById(R.id.top_comment_binder_view);
        initContentData();
        displayPart();
        initEvent();
    }

    protected void initContentData() {
        if (null != topCommentBinderView && null != topLineComment) {
            // This passes true, while the level subclass passes false in the same call.
            topCommentBinderView.initContentData(topLineComment, true);
        }
    }

    protected void displayPart() {
        if (null != topCommentBinderView) {
            topCommentBinderView.setTopTempVisibility(false);
            topCommentBinderView.setLikeCommentBlockVisibility(true);
        }
    }

    private void initEvent() {

        if (topCommentBinderView != null) {
            topCommentBinderView.initEvent(new TopCommentBinderView.ClickCallBack() {
                @Override
                public void onLikeCheckout(boolean like) {

                    if (null == topLineComment) {
                        return;
                    }
                    // When the tapped state already matches the bean, no request is sent, so
                    // repeated taps on the same state send nothing.
                    boolean isLike = topLineComment.isLike();
                    if (isLike == like) {
                        //无需再次设置
                        return;
                    }
                    requestLike(like);
                }

                @Override
                public void clickCommentReply(View view) {
                    clickReply(view);
                }

                @Override
                public void clickItem(View view) {
                    onItemClick(view);
                }
            });
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_comment_binder_item;
    }

    protected void onItemClick(View view) {
        if (view == null) {
            return;
        }
        Activity activity = CommonUtil.getActivity(view);
        if (activity != null) {
            TopLineCommentAssist.jumpLevelCommentActivity(activity, topLineComment, TopLineCommentAssist.JUMP_COMMENT_ACT_REQUEST);
        }
    }

    /**
     * The local update runs before the network call, so the screen changes immediately.
     */
    protected void requestLike(boolean like) {
        notifyLikeStatus(like);
        if (like) {
            doLike();
        } else {
            disLike();
        }
    }

    private void notifyLikeStatus(boolean like) {
        if (topCommentBinderView != null && topLineComment != null) {
            topLineComment.setLikeStatus(like ? 1 : 0);
            long likeCount = topLineComment.getLikeCount();
            // Example: a count of 5 with like true gives 6 on both bean and view; a failed like
            // then calls this with false, which brings it back to 5.
            likeCount += (like ? 1 : -1);
            topLineComment.setLikeCount(likeCount);
            topCommentBinderView.displayLike(likeCount, like);
        }
    }

    protected void clickReply(View view) {
        onItemClick(view);
    }

    private void doLike() {
        getLikeView().getLikePresenter().requestDoLike();
    }

    private void disLike() {
        getLikeView().getLikePresenter().requestDisLike();
    }

    protected void setTopTempVisibility(View view) {
        if (view == null) {
            return;
        }
    }

    /**
     * Built once on first use from the comment id current at that moment, then reused. The callers
     * here reach it only after onLikeCheckout has checked topLineComment for null.
     */
    protected IContentLikeView getLikeView() {
        if (likeView == null) {
            likeView = new TopLineLikeView(topLineComment.getCommentId()) {
                @Override
                public void onDoLikeResponseSuccess() {
                }

                @Override
                public <I extends ErrorUtil.NetWorkErrorResult> void onDoLikeResponseError(@NonNull I errorResult) {
                    // After the parent's error handling, the optimistic like is undone by applying
                    // an unlike.
                    super.onDoLikeResponseError(errorResult);
                    notifyLikeStatus(false);
                }

                @Override
                public void onDisLikeResponseSuccess() {
                }

                @Override
                public <I extends ErrorUtil.NetWorkErrorResult> void onDisLikeResponseError(@NonNull I errorResult) {
                    super.onDisLikeResponseError(errorResult);
                    notifyLikeStatus(true);
                }
            };
        }
        return likeView;
    }
}
