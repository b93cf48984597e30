/*
 * Header of the level comment screen. It shows the parent comment in full and, when one is set, an
 * editor reply beneath it. setData and the two notify methods store new data and call bindView,
 * while onBindViewHolder finds the views, fills them and attaches click handling. Likes follow the
 * same optimistic pattern as the list binder: bean and view update at once, the request runs
 * through a lazily built TopLineLikeView, and an error shows a toast and reverses the change.
 * Reply clicks and item clicks are both forwarded to an outside ClickCallBack.
 */
package com.syvero.content.topline.comment.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.view.TopCommentBinderView;
import com.syvero.content.topline.comment.view.TopCommentByEditorView;
import com.syvero.content.topline.like.TopLineLikeView;
import com.syvero.content.topline.list.base.component.AListHeadComponent;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.like.IContentLikeView;
import com.welreren.content.business.util.ErrorUtil;

public class TopLineLevelCommentHeader extends AListHeadComponent<TopLineComment> {
    protected TopLineComment topLineComment;
    /**
     * Optional editor reply; while it is null, the next bind hides its view.
     */
    protected TopLineComment topCommentByEditor;
    protected TopCommentBinderView topCommentBinderView;
    protected TopCommentByEditorView topCommentByEditorView;
    protected IContentLikeView likeView;
    private ClickCallBack mClickCallBack;

    public TopLineLevelCommentHeader(Context context) {
        super(context);
    }

    @Override
    public void setData(TopLineComment topLineComment) {
        this.topLineComment = topLineComment;
        bindView();
    }

    @Override
    public int getResId() {
        return R.layout.top_level_comment_header;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // findView must run first, because initContentData and initEvent use the views it assigns
        // and skip any that are null.
        findView(holder.itemView);
        initContentData();
        initEvent();
    }

    private void findView(View itemView) {
        if (itemView == null) {
            return;
        }
        topCommentBinderView = (TopCommentBinderView) itemView.findViewById(R.id.top_comment_binder_view);
        topCommentByEditorView = (TopCommentByEditorView) itemView.findViewById(R.id.top_comment_header_editor);

        if (null != topCommentBinderView) {
            TextView contentView = (TextView) topCommentBinderView.findViewById(R.id.tv_top_comment_binder_text);
            // Lifting the line limit shows the full comment text in the header. The like/comment
            // block stays visible here, unlike in the level rows.
            contentView.setMaxLines(Integer.MAX_VALUE);
            topCommentBinderView.setTopTempVisibility(false);
            topCommentBinderView.setLikeCommentBlockVisibility(true);
        }
    }

    private void initContentData() {
        if (null != topCommentBinderView && null != topLineComment) {
            topCommentBinderView.initContentData(topLineComment, false);
        }

        // The editor view is shown only when both the view and topCommentByEditor exist; otherwise
        // it is set to GONE.
        if (null != topCommentByEditorView && null != topCommentByEditor) {
            topCommentByEditorView.setVisibility(View.VISIBLE);
            topCommentByEditorView.initContentData(topCommentByEditor, false);
        } else {
            if (topCommentByEditorView != null) {
                topCommentByEditorView.setVisibility(View.GONE);
            }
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
                    boolean isLike = topLineComment.isLike();
                    // Equal states skip the request, so only a real change is sent.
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
                    // An item tap and a reply tap do the same thing here: both go to clickReply.
                    clickReply(view);
                }
            });
        }
    }

    /**
     * A negative argument means that count is left unchanged, and bindView runs only if at least
     * one count was set. Example: (-1, 3) sets only the comment count to 3 and rebinds; (-1, -1)
     * does nothing. With no comment set, nothing happens at all.
     */
    public void notifyCommentLikeData(int likeCount, int replyCount) {

        if (topLineComment != null) {
            boolean isNotify = false;
            if (likeCount >= 0) {
                isNotify = true;
                topLineComment.setLikeCount(likeCount);
            }
            if (replyCount >= 0) {
                isNotify = true;
                topLineComment.setCommentCount(replyCount);
            }
            if (isNotify) {
                bindView();
            }
        }
    }

    public void notifyCommentByEditorReply(TopLineComment topCommentByEditor) {
        this.topCommentByEditor = topCommentByEditor;
        bindView();
    }

    private void notifyLikeStatus(boolean like) {
        if (topCommentBinderView != null && topLineComment != null) {
            topLineComment.setLikeStatus(like ? 1 : 0);
            // Example: 10 likes with like true shows 11; an error response then applies false,
            // which returns it to 10.
            long likeCount = topLineComment.getLikeCount();
            likeCount += (like ? 1 : -1);
            topLineComment.setLikeCount(likeCount);
            topCommentBinderView.displayLike(likeCount, like);
        }
    }

    protected void requestLike(boolean like) {
        notifyLikeStatus(like);
        if (like) {
            doLike();
        } else {
            disLike();
        }
    }

    private void doLike() {
        getLikeView().getLikePresenter().requestDoLike();
    }

    private void disLike() {
        getLikeView().getLikePresenter().requestDisLike();
    }

    protected IContentLikeView getLikeView() {
        if (likeView == null) {
            // Created once, from the comment id current at first use, and kept afterwards.
            likeView = new TopLineLikeView(topLineComment.getCommentId()) {
                @Override
                public void onDoLikeResponseSuccess() {
                }

                @Override
                public <I extends ErrorUtil.NetWorkErrorResult> void onDoLikeResponseError(@NonNull I errorResult) {
                    // The message is null when errorResult is null; the like is reverted either
                    // way.
                    ToastUtil.showVerboseToast(errorResult != null ? errorResult.getErrorMsg() : null);
                    notifyLikeStatus(false);
                }

                @Override
                public void onDisLikeResponseSuccess() {
                }

                @Override
                public <I extends ErrorUtil.NetWorkErrorResult> void onDisLikeResponseError(@NonNull I errorResult) {
                    ToastUtil.showVerboseToast(errorResult != null ? errorResult.getErrorMsg() : null);
                    notifyLikeStatus(true);
                }
            };
        }
        return likeView;
    }

    public TopLineComment getTopLineComment() {
        return topLineComment;
    }

    /**
     * If no callback is registered, the click is dropped.
     */
    protected void clickReply(View view) {
        if (null != mClickCallBack) {
            mClickCallBack.clickCommentReply();
        }
    }

    /**
     * Register this before clicks are expected; it can be replaced, or cleared with null, at any
     * time.
     */
    public void setmClickCallBack(ClickCallBack mClickCallBack) {
        this.mClickCallBack = mClickCallBack;
    }

    public interface ClickCallBack {
        void clickCommentReply();
    }
}
