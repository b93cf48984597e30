/*
 * Extends the shared comment presenter for a top-line comment list. It swaps in its own binder
 * factory and model, tracks in-flight list loads in a LoadRequstRecord, and turns one specific
 * "not allowed" error into a placeholder row. Loads start in requestMore or onCommentPreload,
 * which register the model's subscription and mark the record as loading. The success and error
 * callbacks reset that state, and onDestroy clears the cache and the recorded subscriptions.
 * notifyItemChange patches like and count fields of an already loaded comment in place and asks
 * the view to redraw only that row.
 */
package com.syvero.content.topline.comment.impl;

import android.text.TextUtils;

import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.tlog.TLog;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.IContentCommentModel;
import com.welreren.content.business.comment.IContentCommentResult;
import com.welreren.content.business.comment.IContentCommentView;
import com.welreren.content.business.comment.impl.DefaultContentCommentBinderFactory;
import com.welreren.content.business.comment.impl.DefaultContentCommentPresenter;
import com.welreren.content.business.list.base.core.LoadRequstRecord;
import com.welreren.content.business.log.Log;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.tnetwork.utils.NetWorkUtil;
import com.welreren.content.business.util.ErrorUtil;

import java.util.LinkedList;
import java.util.List;

import rx.Subscription;

public class TopLineCommentPresenter extends DefaultContentCommentPresenter {

    private final String TAG = getClass().getName();
    /**
     * Passed to TopLineCommentModel when getCommentModel builds it; the level subclass always
     * passes 1.
     */
    protected int type;
    /**
     * Shared by requestMore, onCommentPreload and both list callbacks. The isLoading gate in
     * onCommentPreload only reopens once a callback resets this record.
     */
    private final LoadRequstRecord mLoadRequstRecord;

    public TopLineCommentPresenter(IContentCommentView mCommentView, String hostId, int type) {
        super(mCommentView, hostId);
        this.type = type;
        mLoadRequstRecord = new LoadRequstRecord();
    }

    @Override
    public void onCommentListSuccess(List<IContentCommentItem> data, boolean hasMore) {
        super.onCommentListSuccess(data, hasMore);
        TLog.logD(TAG, "onCommentListSuccess");
        // Reset after the base class has handled the data, so the next preload is allowed to
        // start.
        mLoadRequstRecord.resetLoadingState();
    }


    @Override
    public void onCommentListError(Throwable error) {
        // This returns before the loading state is reset, so with no view the record stays marked
        // as loading.
        if (commentView == null) {
            return;
        }
        TLog.logD(TAG, "onCommentListError");
        mLoadRequstRecord.resetLoadingState();
        if (error instanceof RxError) {
            RxError rxError = (RxError) error;
            // Matches exactly the RxError(1, 1, "NOT_ALLOW_COMMENT") that TopLineLevelCommentModel
            // emits when the server's allowCommentStatus is "0".
            if (rxError.type == 1
                    && rxError.errorCode == 1
                    && TextUtils.equals(rxError.message, "NOT_ALLOW_COMMENT")) {
                // Anonymous item whose only data is item type 6; getBinderFactory decides which
                // binder renders it.
                IContentCommentItem commentNotAllow = new IContentCommentItem() {
                    @Override
                    public int getItemType() {
                        return 6;
                    }
                };

                commentItems.add(commentNotAllow);

                if (commentView != null && getBinderFactory() != null) {
                    List<BaseBinder> dataBinder = new LinkedList<>();
                    // Binders are rebuilt for a copy of the whole item list, placeholder included,
                    // and pushed with resetCommentToView, so the view is replaced rather than
                    // appended to.
                    List<IContentCommentItem> dataCopy = new LinkedList<>();
                    dataCopy.addAll(commentItems);
                    for (IContentCommentItem item : dataCopy) {
                        BaseBinder binder = getBinderFactory().createBinder(item);
                        dataBinder.add(binder);
                    }
                    commentView.resetCommentToView(dataBinder, false);
                }
                // This path skips both the error toast and onCommentListResponseError.
                return;
            }
        }
        ErrorUtil.NetWorkErrorResult errorResult = ErrorUtil.getErrorResult(error);
        showErrorMsg(errorResult);
        commentView.onCommentListResponseError(errorResult);
    }

    protected void showErrorMsg(ErrorUtil.NetWorkErrorResult errorResult){
        // Network errors get no toast here; TopLineLevelCommentPresenter overrides this to toast
        // every error.
        if (errorResult != null && !errorResult.isNetworkError()) {
            ToastUtil.showTextViewPrompt(errorResult.getErrorMsg());
        }
    }

    @Override
    public void notifyItemChange(IContentCommentResult report) {
        if (report == null) {
            return;
        }

        // An empty id could never match a comment, so the list is not scanned.
        if (TextUtils.isEmpty(report.getCommentId())) {
            return;
        }
        // itemIndex counts every item, not only comments, so it is the item's position in
        // commentItems. For example, in [blank, A, B] a report for B gives index 2.
        int itemIndex = 0;
        Integer updatedItemIndex = null;
        for (IContentCommentItem commentItem : commentItems) {
            if (commentItem.getItemType() == 3) {
                if (commentItem instanceof TopLineComment) {
                    TopLineComment topLineComment = (TopLineComment) commentItem;
                    if (report.getCommentId().equals(topLineComment.getCommentId())) {
                        // Null fields mean "unchanged". updatedItemIndex is set only if at least
                        // one field is copied, so a report with all three fields null causes no
                        // redraw. A like status of true is stored as 1 and false as 0.
                        if (report.getLikeStatus() != null) {
                            topLineComment.setLikeStatus(Boolean.TRUE.equals(report.getLikeStatus()) ? 1 : 0);
                            updatedItemIndex = itemIndex;
                        }
                        if (report.getLikeCount() != null) {
                            topLineComment.setLikeCount(report.getLikeCount().intValue());
                            updatedItemIndex = itemIndex;
                        }
                        if (report.getCommentCount() != null) {
                            topLineComment.setCommentCount(report.getCommentCount().intValue());
                            updatedItemIndex = itemIndex;
                        }
                        // Stops at the first comment with a matching id.
                        break;
                    }
                }
            }
            itemIndex++;
        }

        //更新列表
        if (updatedItemIndex != null && commentView != null) {
            commentView.notifyItemChange(updatedItemIndex);
        }
    }

    @Override
    protected DefaultContentCommentBinderFactory getBinderFactory() {
        // Created once and reused, so later calls get the same factory.
        if (binderFactory == null) {
            binderFactory = new TopLineCommentFactory();
        }
        return binderFactory;
    }

    @Override
    public IContentCommentModel getCommentModel() {
        if (commentModel == null) {
            // The presenter passes itself as the callback, so model results come back to
            // onCommentListSuccess and onCommentListError.
            commentModel = new TopLineCommentModel(hostId, type, this);
        }
        return commentModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is set to null after clearing, so a repeated onDestroy does not clear it
        // again.
        if (commentCacheUtils != null){
            commentCacheUtils.clearCache(true);
            commentCacheUtils = null;
        }
        mLoadRequstRecord.clearLoadSubscription();
    }

    @Override
    public void requestMore() {
        // Without a host id there is nothing to request, and the loading state is left untouched.
        if (TextUtils.isEmpty(hostId)) {
            Log.logE("essential params is null");
            return;
        }
        if (getCommentModel() == null) {
            Log.logE("essential instance is null");
            return;
        }
        // The subscription is recorded so onDestroy can clear it, and the record is marked as a
        // pull load.
        Subscription commentSubscription = getCommentModel().requestCommentList();
        mLoadRequstRecord.addLoadSubscription(commentSubscription);
        mLoadRequstRecord.onPullLoading();
    }

    @Override
    public void onCommentPreload() {
        super.onCommentPreload();
        TLog.logD(TAG, "onCommentPreload");
        // Skips the preload when offline or while another load is still marked as running, which
        // prevents the same page being requested twice.
        if (!networkAvailable() || mLoadRequstRecord.isLoading()) {
            return;
        }
        TLog.logD(TAG, "---preLoad");
        // Same registration as requestMore, but the record is marked as a preload instead.
        Subscription commentSubscription = commentModel.requestCommentList();
        mLoadRequstRecord.addLoadSubscription(commentSubscription);
        mLoadRequstRecord.onPreLoading();
    }


    /**
     * Any exception from the check counts as offline.
     */
    private boolean networkAvailable() {
        try {
            return NetWorkUtil.isNetworkAvailable(AppContextUtils.getAppContext());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected IContentCommentItem getCommentTitleItem() {
        return null;
    }
}
