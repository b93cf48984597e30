/*
 * Drives the comment list between the view and DefaultContentCommentModel. requestComments resets
 * state and fetches the first page, requestMore fetches the next one, and the model reports back
 * through onCommentListSuccess or onCommentListError. The actionInit flag, set by a fresh request
 * and cleared after each handled response, decides whether a response rebuilds the whole list (a
 * title, then the comments or a blank placeholder) or is appended to it. Items become binders
 * through the binder factory before they reach the view. Drafts are kept in a CommentCacheUtils
 * created on first write, and onDestroy drops the view so that later responses are ignored.
 */
package com.welreren.content.business.comment.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.R;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.CommentCacheUtils;
import com.welreren.content.business.comment.IContentComment;
import com.welreren.content.business.comment.IContentCommentDeleteInput;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.IContentCommentListInput;
import com.welreren.content.business.comment.IContentCommentModel;
import com.welreren.content.business.comment.IContentCommentPresenter;
import com.welreren.content.business.comment.IContentCommentResult;
import com.welreren.content.business.comment.IContentCommentView;
import com.welreren.content.business.comment.bean.ContentCommentBlank;
import com.welreren.content.business.comment.bean.ContentCommentTitle;
import com.welreren.content.business.log.Log;
import com.welreren.content.business.util.ErrorUtil;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;

import java.util.LinkedList;
import java.util.List;

/**
 * 默认评论处理实现类
 */
public class DefaultContentCommentPresenter implements IContentCommentPresenter, IContentCommentModel.IContentCommentModelCallback {

    /**
     * True until the first response after a reset is handled; while it is true, a response
     * replaces the shown list instead of extending it.
     */
    protected boolean actionInit = true;// 标志是否为初次加载
    protected volatile IContentCommentModel commentModel;// 网络模型
    protected volatile DefaultContentCommentBinderFactory binderFactory;

    protected CommentCacheUtils commentCacheUtils;// 评论缓存工具类
    protected IContentCommentView commentView;// 视图层回调接口
    /**
     * The items currently shown: a title first, then either a blank placeholder or every comment
     * received so far.
     */
    protected List<IContentCommentItem> commentItems = new LinkedList<>();// 评论列表缓存

    protected String hostId;// 宿主id(提供给model中相关接口做业务处理)

    public DefaultContentCommentPresenter(IContentCommentView contentCommentView, String hostId) {
        this.commentView = contentCommentView;
        this.hostId = hostId;
    }

    @Override
    public <V extends IContentCommentView> void init(@Nullable V v) {
        /** do nothing */
    }

    @Override
    public void requestCacheComment(@Nullable String cacheKey, @NonNull ContentCommentInput input) {
        // Created only on the first write; the read and remove methods return early while it is
        // absent.
        if (commentCacheUtils == null) {
            commentCacheUtils = new CommentCacheUtils();
        }
        commentCacheUtils.putCacheObj(cacheKey, input);
    }

    @Override
    public ContentCommentInput requestCachedComment(@Nullable String cacheKey) {
        if (commentCacheUtils == null) {
            return null;
        }
        return commentCacheUtils.getCacheObj(cacheKey);
    }

    @Override
    public void removeCachedComment(@Nullable String key, boolean deleteAll) {
        if (commentCacheUtils == null) {
            return;
        }
        commentCacheUtils.delCacheByKey(key, deleteAll);
    }

    @Override
    public <V extends IContentCommentView, I extends IContentComment> void requestAddComment(@Nullable V view, @NonNull I input) {
        getCommentModel().requestAddComment(input);
    }

    @Override
    public <V extends IContentCommentView, I extends IContentCommentDeleteInput> void requestDeleteComment(@Nullable V view, @NonNull I input) {
        getCommentModel().requestDeleteComment(input);
    }

    @Override
    public <V extends IContentCommentView, I extends IContentCommentListInput> void requestComments(@Nullable V view, @NonNull I input) {
        // Clears the shown items and the model's stored comments, so the request below starts
        // without a previous id and its response rebuilds the list.
        resetStatus();

        /** 刷新评论列表 */
        this.actionInit = true;
        if (TextUtils.isEmpty(hostId)) {
            Log.logE("essential params is null");
            return;
        }
        if (getCommentModel() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getCommentModel().requestCommentList();
    }

    @Override
    public void requestMore() {
        // Unlike requestComments, this keeps all state, so the model sends its last comment id and
        // the response is appended while actionInit is false.
        if (TextUtils.isEmpty(hostId)) {
            Log.logE("essential params is null");
            return;
        }
        if (getCommentModel() == null) {
            Log.logE("essential instance is null");
            return;
        }
        /** 加载更多评论列表 */
        getCommentModel().requestCommentList();
    }

    @Override
    public IContentCommentModel getCommentModel() {
        if (commentModel == null) {
            // Double-checked creation under the class lock. The model gets this presenter as its
            // callback, so its responses come back to onCommentListSuccess and onCommentListError.
            synchronized (DefaultContentCommentPresenter.class) {
                if (commentModel == null) {
                    commentModel = new DefaultContentCommentModel(hostId, this);
                }
            }
        }
        return commentModel;
    }

    @Override
    public List<? extends IContentCommentItem> getCommentItem() {
        return commentItems;
    }

    @Override
    public void onDestroy() {
        commentView = null;
    }

    @Override
    public void onCommentListSuccess(List<IContentCommentItem> result, boolean hasMore) {
        /** 数据处理 */
        if (commentView == null) {
            // Returning here leaves actionInit as it was, so the next response is still treated as
            // a first load if this one was.
            return;
        }

        if (actionInit) {
            // The title is built after the model has stored the new counter, so it shows the total
            // from this same response.
            commentItems.clear();
            /** 添加标题 */
            IContentCommentItem commentTitleItem = getCommentTitleItem();
            if (commentTitleItem != null) {
                commentItems.add(commentTitleItem);
            }

            /** 评论为空,添加空白视图 */
            if (result == null || result.size() <= 0) {
                IContentCommentItem commentBlankItem = getCommentBlankItem();
                if (commentBlankItem != null) {
                    commentItems.add(commentBlankItem);
                }
            } else {
                /** 添加评论 */
                commentItems.addAll(result);
            }
        } else {
            if (result != null && result.size() > 0) {
                /** 移除无评论空白视图 */
                if (commentItems.size() > 2) {
                    // The placeholder sits at index 1, right after the title, and this check runs
                    // only when the list holds more than two items.
                    if (commentItems.get(1).getItemType() == 4) {
                        commentItems.remove(1);
                    }
                }

                /** 添加评论 */
                commentItems.addAll(result);
            }
        }

        /** 构造底层类型，及其binder */
        if (commentView != null && getBinderFactory() != null) {
            // A first load binds every shown item, including the title and the placeholder; a
            // later page binds only the newly received comments.
            List<BaseBinder> binderList = new LinkedList<>();
            List<IContentCommentItem> items = new LinkedList<>();
            if (actionInit) {// 加载最新评论
                items.addAll(commentItems);
            } else {// 加载更多
                if (result != null) {
                    items.addAll(result);
                }
            }

            /** 添加最新返回的评论列表 */
            for (IContentCommentItem apply : items) {
                // The factory gives null for an item type it does not map, and that null is added
                // to the list unchanged.
                BaseBinder createBinder = getBinderFactory().createBinder(apply);
                binderList.add(createBinder);
            }

            if (actionInit) {
                // For example, a first load of 2 comments sends three binders (title, comment,
                // comment) to resetCommentToView, and a next page of 3 sends three comment binders
                // to appendCommentToView.
                commentView.resetCommentToView(binderList, hasMore);
            } else {
                commentView.appendCommentToView(binderList, hasMore);
            }
        }

        /** 标记为非初始化加载更多状态 */
        actionInit = false;
    }

    @Override
    public void onCommentListError(Throwable throwable) {
        if (commentView == null) {
            return;
        }
        /** 错误处理 */
        ErrorUtil.NetWorkErrorResult errorResult = ErrorUtil.getErrorResult(throwable);

        // The message is shown as a toast before the view receives the same error result.
        ToastUtil.showTextViewPrompt(errorResult.getErrorMsg());

        commentView.onCommentListResponseError(errorResult);
    }

    @Override
    public void onAddCommentSuccess(IContentCommentItem result) {
        if (result == null || commentView == null) {
            return;
        }

        // A single added comment is bound on its own and handed to the view without being stored
        // in commentItems.
        BaseBinder binder = getBinderFactory().createBinder(result);
        commentView.onAddCommentResponseSuccess(binder);
    }

    @Override
    public void onAddCommentError(ErrorUtil.NetWorkErrorResult result) {
        if (result != null && !TextUtils.isEmpty(result.getErrorMsg())) {
            ToastUtil.showTextViewPrompt(result.getErrorMsg());
        }
        if (commentView != null) {
            commentView.onAddCommentResponseError(result);
        }
    }

    @Override
    public void onDeleteCommentSuccess(String result) {

    }

    @Override
    public void onDeleteCommentError(ErrorUtil.NetWorkErrorResult result) {
        if (result != null && result.isNetworkError()) {
            // Only network failures show a toast here, and it uses a fixed string resource instead
            // of the result's message.
            ToastUtil.showTextViewPrompt(R.string.content_net_error_toast);
        }
        if (commentView != null) {
            commentView.onDeleteCommentResponseError(result, -1);
        }
    }

    @Override
    public void onCommentPreload() {
        /** do nothing */
    }

    @Override
    public void requestDeleteCachedComment(String commentId) {

    }

    @Override
    public void notifyItemChange(IContentCommentResult result) {

    }

    protected void resetStatus() {
        actionInit = true;
        commentItems.clear();
        // Resetting the model empties its stored comments, so its next request starts without a
        // previous id.
        getCommentModel().reset();
    }

    protected DefaultContentCommentBinderFactory getBinderFactory() {
        if (binderFactory == null) {
            synchronized (DefaultContentCommentPresenter.class) {
                if (binderFactory == null) {
                    binderFactory = new DefaultContentCommentBinderFactory();
                }
            }
        }
        return binderFactory;
    }

    /** 构造评论标题 */
    protected IContentCommentItem getCommentTitleItem() {
        // Reads the total that the model took from the latest response; a counter of 15, for
        // example, gives a title item holding 15.
        int counter = getCommentModel() != null ? getCommentModel().getCommentsCounter() : 0;
        ContentCommentTitle contentCommentTitle = new ContentCommentTitle(counter);
        return contentCommentTitle;
    }

    /** 构造无评论占位缺省页视图 */
    protected IContentCommentItem getCommentBlankItem() {
        ContentCommentBlank contentCommentBlank = new ContentCommentBlank();
        return contentCommentBlank;
    }
}
