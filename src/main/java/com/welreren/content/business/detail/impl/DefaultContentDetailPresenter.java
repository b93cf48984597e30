/*
 * Coordinates the detail screen's model, comment presenter and view, merging the content items and
 * the first comment page into one binder list whichever response arrives first. requestDetail
 * clears state, then starts the detail request and the first comment page together, and the flags
 * detailResponseOk and commentResponseOk record which of them has come back. If comments arrive
 * first, resetCommentToView only saves their state, and onRequestDetailSuccess later places their
 * binders after the content binders. If the detail arrives first, later comment binders are placed
 * at an offset equal to the content item count. onDestroy drops the view, model and
 * sub-presenters, after which the detail callbacks return early.
 */
package com.welreren.content.business.detail.impl;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.IContentComment;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.IContentCommentPresenter;
import com.welreren.content.business.comment.IContentCommentView;
import com.welreren.content.business.comment.impl.DefaultContentCommentBinderFactory;
import com.welreren.content.business.comment.impl.DefaultContentCommentListInput;
import com.welreren.content.business.comment.impl.DefaultContentCommentPresenter;
import com.welreren.content.business.detail.IContentDetailItem;
import com.welreren.content.business.detail.IContentDetailModel;
import com.welreren.content.business.detail.IContentDetailPresenter;
import com.welreren.content.business.detail.IContentDetailResult;
import com.welreren.content.business.detail.IContentDetailView;
import com.welreren.content.business.detail.bean.ContentDetailResultBean;
import com.welreren.content.business.detail.bean.item.ContentDetailImage;
import com.welreren.content.business.detail.binder.ContentDetailImageBinder;
import com.welreren.content.business.like.IContentLikePresenter;
import com.welreren.content.business.like.IContentLikeView;
import com.welreren.content.business.log.Log;
import com.welreren.content.business.util.ErrorUtil;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 默认界面，如果需要自己构建界面，则继承自此实现
 */
public class DefaultContentDetailPresenter implements IContentDetailPresenter, IContentDetailModel.IContentDetailModelCallback, IContentCommentView {
    /**
     * Its size is the list position where comments begin, which the comment callbacks use as their
     * offset.
     */
    protected List<IContentDetailItem> contentDetailItems = new LinkedList<>();//文章内容
    //内容总的状态
    protected boolean actionInit = true;//下拉刷新
    protected boolean detailResponseOk = true;//文章返回状态
    /**
     * Set false when a comment request starts and true when the comment presenter reports a page;
     * it decides whether a detail success merges comments.
     */
    protected boolean commentResponseOk = true;//评论返回状态
    /**
     * hasMore of the last comment page, kept for when the comments arrive before the detail.
     */
    protected boolean commentHasMore;
    protected boolean likeResponseOk = true;//点赞返回状态
    /**
     * Not changed in this class, so comment handling is active; when false, the like branches are
     * used instead.
     */
    protected boolean isCommentListShowing = true;//评论列表状态


    protected String contentId;
    /**
     * Stored from the constructor and not read elsewhere in this class.
     */
    protected String fileUrl;

    protected IContentDetailView detailView;

    /**
     * Created lazily by getDetailBinderFactory and cleared by onDestroy.
     */
    protected volatile DefaultContentDetailBinderFactory detailBinderFactory;

    protected IContentDetailModel detailModel;

    protected volatile IContentCommentPresenter commentPresenter;
    protected volatile DefaultContentCommentBinderFactory commentBinderFactory;

    //点赞的view和presenter
    protected IContentLikeView likeView;
    /**
     * Not assigned in this class; like calls log an error and return while getLikePresenter
     * returns null.
     */
    protected IContentLikePresenter likePresenter;

    @Override
    public IContentCommentPresenter getCommentPresenter() {
        if (commentPresenter == null) {
            // All three lazy getters lock the class object, so they serialize across every
            // presenter instance, and the inner check prevents a second creation.
            synchronized (DefaultContentDetailPresenter.class) {
                if (commentPresenter == null) {
                    // Uses contentId as it is at the first call; later changes to the field do not
                    // reach an existing comment presenter.
                    commentPresenter = new DefaultContentCommentPresenter(this, contentId);
                }
            }
        }
        return commentPresenter;
    }

    protected DefaultContentCommentBinderFactory getCommentBinderFactory() {
        if (commentBinderFactory == null) {
            synchronized (DefaultContentDetailPresenter.class) {
                if (commentBinderFactory == null) {
                    commentBinderFactory = new DefaultContentCommentBinderFactory();
                }
            }
        }
        return commentBinderFactory;
    }

    @Override
    public void onTabChange() {
    }

    @Override
    public void requestTipOff() {
    }

    @Override
    public void requestCollect(@NonNull boolean isCollect) {
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(IContentDetailResult out) {
    }

    @Override
    public void onScroll(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void requestDetail() {
        // Clears the items and all response flags first, so data from a previous load cannot merge
        // with this one.
        resetStatus();
        if (TextUtils.isEmpty(contentId)) {
            Log.logE("essential params is null");
            return;
        }
        if (getDetailModel() == null) {
            Log.logE("essential instance is null");
            return;
        }
        if (getDetailModel() != null) {
            detailResponseOk = false;
            getDetailModel().requestDetail();
        }
        // Comment page 0 is requested at once without waiting for the detail, so the two responses
        // can arrive in either order.
        requestList();
    }

    @Override
    public void requestDelete() {
        if (TextUtils.isEmpty(contentId)) {
            Log.logE("essential params is null");
            return;
        }
        if (getDetailModel() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getDetailModel().requestDetailDelete();
    }

    @Override
    public void requestList() {
        if (isCommentListShowing) {
            if (getCommentPresenter() != null) {
                commentResponseOk = false;
                // Page index 0 is the first page, so a reload always starts the comment list over.
                getCommentPresenter().requestComments(this, new DefaultContentCommentListInput(0));
            }
        }
    }

    @Override
    public void requestMore() {
        if (isCommentListShowing) {
            IContentCommentPresenter commentPresenter = getCommentPresenter();
            if (commentPresenter != null) {
                commentResponseOk = false;
                commentPresenter.requestMore();
            }
        } else {
            if (getLikePresenter() != null) {
                likeResponseOk = false;
            }
        }
        // Marks that the list is past its first load.
        actionInit = false;
    }

    @Override
    public <I extends IContentComment> void requestAddComment(@NonNull I comment) {
        if (getCommentPresenter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        // The result comes back through onAddCommentResponseSuccess or onAddCommentResponseError
        // on this presenter.
        getCommentPresenter().requestAddComment(this, comment);
    }

    @Override
    public void requestDeleteComment() {
        if (getCommentPresenter() == null) {
            Log.logE("essential instance is null");
            return;
        }

    }

    @Override
    public void requestDoLike() {
        if (getLikePresenter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getLikePresenter().requestDoLike();
    }

    @Override
    public void requestDisLike() {
        if (getLikePresenter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getLikePresenter().requestDisLike();
    }

    @Override
    public <I extends IContentComment> void cacheComment(String comment, @NonNull I t) {
        if (getCommentPresenter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        // The cast means t must be a ContentCommentInput despite the generic bound; any other
        // IContentComment throws ClassCastException.
        getCommentPresenter().requestCacheComment(comment, (ContentCommentInput) t);
    }

    @Override
    public <O extends IContentComment> O getCacheComment(String key) {
        if (getCommentPresenter() == null) {
            Log.logE("essential instance is null");
            return null;
        }
        // The cast to O is unchecked here, so a type mismatch fails where the caller uses the
        // result.
        return (O) getCommentPresenter().requestCachedComment(key);
    }

    @Override
    public IContentDetailResult getResultDate() {
        // Returns a new ContentDetailResultBean built with no arguments from this presenter.
        return new ContentDetailResultBean();
    }

    public DefaultContentDetailPresenter(IContentDetailView detailView, String fileUrl, String contentId) {
        this.detailView = detailView;
        this.fileUrl = fileUrl;
        this.contentId = contentId;
    }

    @Override
    public void onDestroy() {
        // The comment and like presenters get their own onDestroy before being released. Nulling
        // detailView makes late model callbacks return early.
        detailModel = null;
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
            commentPresenter = null;
        }
        likeView = null;
        if (likePresenter != null) {
            likePresenter.onDestroy();
            likePresenter = null;
        }

        if (detailBinderFactory != null) {
            detailBinderFactory = null;
        }

        detailView = null;
    }

    @Override
    public void onRequestDetailError(ErrorUtil.NetWorkErrorResult result) {
        if (detailView == null) return;//mvp界面销毁后可能会执行剩余的回调,此处防止空指针情况
        // With the flag false, comment pages that arrive after a failed detail are saved but not
        // pushed to the view.
        detailResponseOk = false;
        // Network failures show only the error view, while other failures also toast the server
        // message.
        if (result != null && !result.isNetworkError()) {
            ToastUtil.showTextViewPrompt(result.getErrorMsg());
        }
        detailView.showNetworkErrorView();
    }

    @Override
    public void onRequestDetailSuccess(List<IContentDetailItem> datas, boolean isServer) {
        if (detailView == null) return;//mvp界面销毁后可能会执行剩余的回调,此处防止空指针情况
        detailResponseOk = true;
        // Each detail response carries the whole content, so it always replaces the items.
        actionInit = true;
        if (actionInit) {
            contentDetailItems.clear();
            contentDetailItems.addAll(datas);
        } else {
            contentDetailItems.addAll(datas);
        }

        // Collects every image URL in item order, so each image binder can page through all images
        // of the content, not just its own.
        List<String> imgPaths = new ArrayList<>();//预览图片缓存

        for (IContentDetailItem itemData : contentDetailItems) {
            if (itemData instanceof ContentDetailImage) {
                imgPaths.add(((ContentDetailImage) itemData).getUrl());
            }
        }

        if (detailView != null && getDetailBinderFactory() != null) {
            List<BaseBinder> detailBinders = new LinkedList<>();
            for (IContentDetailItem itemData : contentDetailItems) {
                // A null binder for an unknown type is still added, which keeps binder index equal
                // to item index.
                BaseBinder binder = getDetailBinderFactory().createBinder(itemData);
                if (binder instanceof ContentDetailImageBinder) {
                    ((ContentDetailImageBinder) binder).setImgPaths(imgPaths);
                }
                detailBinders.add(binder);
            }
            List<BaseBinder> allBinderItems = new LinkedList<>();
            if (isCommentListShowing) {
                // When comments have already arrived, their binders are rebuilt from the comment
                // presenter's current items and placed after the content.
                if (commentResponseOk) {
                    allBinderItems.addAll(detailBinders);
                    for (IContentCommentItem data : getCommentPresenter().getCommentItem()) {
                        allBinderItems.add(getCommentBinderFactory().createBinder(data));
                    }
                } else {
                    allBinderItems.addAll(detailBinders);
                }
            } else {
                // Both like branches add just the content binders.
                if (likeResponseOk) {
                    // TODO: 点赞列表初始化
                    allBinderItems.addAll(detailBinders);
                } else {
                    // TODO: 点赞列表初始化
                    allBinderItems.addAll(detailBinders);
                }
            }
            // With the comments merged here, the list's has-more state is theirs.
            boolean hasMore = isCommentListShowing && commentResponseOk ? commentHasMore : isServer;
            if (actionInit) {
                detailView.resetDetailToView(allBinderItems, hasMore);
                detailView.showInputBar(false);
                // Example: 4 content binders and 3 comment binders are all reset first, then
                // binders 4 to 6 are replaced starting at position 4. That position matches
                // contentDetailItems.size() because each item got exactly one binder. hasMore is
                // commentHasMore here, or isServer, which the default model sends as false, when
                // comments are not merged.
                if (isCommentListShowing && commentResponseOk) {
                    // Comments that arrived first reach the view as when they arrive second.
                    detailView.replaceDetailToView(new LinkedList<>(allBinderItems.subList(detailBinders.size(), allBinderItems.size())),
                            contentDetailItems.size(), hasMore);
                }
            } else {
                // Passes the whole merged list, not only new items.
                detailView.appendDetailToView(allBinderItems, hasMore);
            }
        }
    }

    @Override
    public void onRequestDetailDeleteError(ErrorUtil.NetWorkErrorResult result) {
        if (detailView != null) {
            detailView.onDeleteDetailError(result);
        }
    }

    @Override
    public void onRequestDetailDeleteSuccess() {
        if (detailView != null) {
            detailView.onDeleteDetailSuccess();
        }
    }

    /**
     * Runs at the start of each full reload and leaves isCommentListShowing and commentHasMore
     * untouched.
     */
    protected void resetStatus() {
        actionInit = true;//刷新文章
        detailResponseOk = false;
        commentResponseOk = false;
        likeResponseOk = false;

        contentDetailItems.clear();
    }

    /**
     * Created on first use with this presenter as the model callback, so model results flow to
     * onRequestDetailSuccess or onRequestDetailError.
     */
    protected IContentDetailModel getDetailModel() {
        if (detailModel == null) {
            detailModel = new DefaultContentDetailModel(contentId, this);
        }
        return detailModel;
    }


    protected IContentLikeView getLikeView() {
        return likeView;
    }

    protected IContentLikePresenter getLikePresenter() {
        return likePresenter;
    }

    protected DefaultContentDetailBinderFactory getDetailBinderFactory() {
        if (detailBinderFactory == null) {
            synchronized (DefaultContentDetailPresenter.class) {
                if (detailBinderFactory == null) {
                    detailBinderFactory = new DefaultContentDetailBinderFactory();
                }
            }
        }
        return detailBinderFactory;
    }

    @Override
    public <I extends IContentComment> void onDeleteCommentResponseSuccess(@NonNull I data, int position) {
        //不监听评论的删除成功
    }

    @Override
    public void resetCommentToView(@NonNull List<BaseBinder> binders, boolean hasMore) {
        // Records the comment state first, so a detail success arriving later can merge the saved
        // page and use its hasMore.
        commentResponseOk = true;
        commentHasMore = hasMore;
        if (isCommentListShowing && detailResponseOk) {//评论列表已经显示在内容列表的数据请求成功则刷新
            // Comments start right after the content items. Example: with 5 content items, the
            // first comment goes at position 5.
            detailView.replaceDetailToView(binders, contentDetailItems.size(), hasMore);
        }
    }

    @Override
    public void appendCommentToView(@NonNull List<BaseBinder> binders, boolean hasMore) {
        commentResponseOk = true;
        commentHasMore = hasMore;
        if (isCommentListShowing && detailResponseOk) {//评论列表已经显示在内容列表的数据请求成功则刷新
            // Appending needs no offset, because further comment pages go at the end of the list.
            detailView.appendDetailToView(binders, hasMore);
        }
    }

    @Override
    public void notifyItemChange(@NonNull int index) {
        // The comment index is shifted by the content item count. Example: comment 2 with 6
        // content items is list position 8.
        if (detailView != null)
            detailView.notifyItemChange(contentDetailItems.size() + index);
    }

    @Override
    public void removeBinderToView(int position) {
        // position is passed unchanged, unlike in notifyItemChange, which adds the content item
        // count.
        detailView.removeItem(position);
    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onCommentListResponseError(@NonNull I result) {
        if (detailView != null) {
            // Only the view is told; commentResponseOk stays false, so a later detail success
            // shows the content without comments.
            detailView.requestCommentListFail();
        }
    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onAddCommentResponseError(@NonNull I result) {

    }

    @Override
    public void onAddCommentResponseSuccess(@NonNull BaseBinder<IContentCommentItem> result) {
        // After a comment is added, the comments are reloaded from page 0 instead of inserting the
        // returned binder.
        requestList();
    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onDeleteCommentResponseError(@NonNull I result, int position) {

    }

}
