/*
 * Owns the header shown above the reply list and passes updates into it. The constructor
 * subscribes to CommentCountEvent on EventDispatcher, and counts are forwarded only when the event
 * tag equals the source tag given here. onDestroy must be called to drop that registration. Every
 * update method does nothing until getTopLineLevelCommentHeader has created the header, and
 * getContentDetailForResult reads the header's comment back into a ContentCommentResult.
 */
package com.syvero.content.topline.comment.impl.level.utils;

import android.text.TextUtils;

import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.binder.TopLineLevelCommentHeader;
import com.syvero.content.topline.comment.impl.level.TopLineLevelCommentView;
import com.welreren.content.business.comment.IContentCommentResult;
import com.welreren.content.business.comment.IContentCommentView;
import com.welreren.content.business.comment.bean.ContentCommentResult;
import com.welreren.content.business.event.CommentCountEvent;
import com.welreren.content.business.event.EventDispatcher;

public class TopLineLevelCommentHeaderUtils {
    private TopLineLevelCommentHeader topLineLevelCommentHeader;
    private IContentCommentView contentCommentView;
    /**
     * Compared with each CommentCountEvent's tag to decide which events belong to this screen.
     */
    private final String mSourceTag;

    public TopLineLevelCommentHeaderUtils(IContentCommentView contentCommentView, String sourceTag) {
        this.contentCommentView = contentCommentView;
        this.mSourceTag = sourceTag;
        // Field initializers run before this constructor body, so the handler registered here is
        // already assigned.
        registerCommentCountChangeEvent();
    }

    /**
     * @return 创建topLineLevelCommentHeader 或返回topLineLevelCommentHeader
     */
    public TopLineLevelCommentHeader getTopLineLevelCommentHeader() {
        if (contentCommentView == null) {
            return null;
        }
        // Created once and only for a TopLineLevelCommentView. Any other view type gets null until
        // a header exists.
        if (topLineLevelCommentHeader == null && contentCommentView instanceof TopLineLevelCommentView) {
            final TopLineLevelCommentView topLineLevelCommentView = (TopLineLevelCommentView) contentCommentView;
            topLineLevelCommentHeader = new TopLineLevelCommentHeader(topLineLevelCommentView.getContext());
            topLineLevelCommentHeader.setmClickCallBack(new TopLineLevelCommentHeader.ClickCallBack() {
                @Override
                public void clickCommentReply() {
                    if (topLineLevelCommentView != null) {//打开编辑框
                        // A null input makes openEdt build a direct comment from the bar.
                        topLineLevelCommentView.openEdt(null, null, false);
                    }
                }
            });
        }
        return topLineLevelCommentHeader;
    }

    /**
     * @return 返回回傳值
     */
    public IContentCommentResult getContentDetailForResult() {
        if (topLineLevelCommentHeader == null) {
            return null;
        }
        TopLineComment comment = topLineLevelCommentHeader.getTopLineComment();
        if (comment == null) {
            return null;
        }
        ContentCommentResult result = new ContentCommentResult();
        // The comment and like counts are longs and are narrowed to int for the result.
        result.setCommentCount((int) comment.getCommentCount());
        result.setLikeStatus(comment.isLike());
        result.setLikeCount((int) comment.getLikeCount());
        result.setCommentId(comment.getCommentId());
        return result;
    }

    /**
     * 绑定头部数据
     *
     * @param comment 头部评论数据
     */
    public void bindHeaderData(TopLineComment comment) {
        if (topLineLevelCommentHeader == null) {
            return;
        }
        topLineLevelCommentHeader.setData(comment);
    }

    /**
     * 刷新点赞数据
     *
     * @param commentLikeCount 点赞数
     * @param commentCount     评论数
     */
    public void notifyCommentLikeData(int commentLikeCount, int commentCount) {
        if (topLineLevelCommentHeader == null) {
            return;
        }
        topLineLevelCommentHeader.notifyCommentLikeData(commentLikeCount, commentCount);
    }

    /**
     * 刷新编辑器返回结果
     *
     * @param topLineComment 编辑器返回的评论
     */
    public void notifyCommentByEditorReply(TopLineComment topLineComment) {
        if (topLineLevelCommentHeader == null) {
            return;
        }
        topLineLevelCommentHeader.notifyCommentByEditorReply(topLineComment);
    }

    /**
     * 注册事件
     */
    private void registerCommentCountChangeEvent() {
        EventDispatcher.register(CommentCountEvent.class, commentCountEventEventHandler);
    }

    /**
     * 取消事件注册
     */
    private void unRegisterCommentCountChangeEvent() {
        EventDispatcher.unregister(commentCountEventEventHandler);
    }

    /**
     * 处理评论事件
     */
    private EventDispatcher.EventHandler<CommentCountEvent> commentCountEventEventHandler = new EventDispatcher.EventHandler<CommentCountEvent>() {
        @Override
        public void onEvent(CommentCountEvent event) {
            if (event == null) {
                return;
            }
            if (TextUtils.equals(event.tag, mSourceTag)) {
                // Passes -1 as the like count together with the event's comment count. This calls
                // the header directly, so the view's hot-talk fallback is not applied.
                notifyCommentLikeData(-1, event.commentCount);
            }

        }
    };

    /**
     * 销毁时调用，取消事件注册
     */
    public void onDestroy() {
        // Without this call the dispatcher keeps its reference to the handler.
        unRegisterCommentCountChangeEvent();
    }
}
