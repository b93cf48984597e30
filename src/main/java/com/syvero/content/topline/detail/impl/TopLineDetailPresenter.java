/*
 * Drives the news detail screen. It loads the article through TopLineDetailModel, then requests
 * related news once the article arrives. The related news is spliced in after the article items,
 * and then the comment list is requested. Model, binder factories and comment presenter are
 * created on first access and cached in inherited fields. Scrolling down near the end of the list
 * preloads comments. detailView is cleared in onDestroy, so results that arrive later return
 * early.
 */
package com.syvero.content.topline.detail.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.syvero.content.topline.comment.impl.TopLineCommentFactory;
import com.syvero.content.topline.comment.impl.TopLineCommentPresenter;
import com.syvero.content.topline.detail.ToplineDetailContract;
import com.syvero.content.topline.detail.bean.TopLineNewsBean;
import com.syvero.content.topline.detail.bean.TopLineNewsTitleBean;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.IContentCommentPresenter;
import com.welreren.content.business.comment.IContentCommentResult;
import com.welreren.content.business.comment.impl.DefaultContentCommentBinderFactory;
import com.welreren.content.business.detail.IContentDetailItem;
import com.welreren.content.business.detail.IContentDetailModel;
import com.welreren.content.business.detail.IContentDetailView;
import com.welreren.content.business.detail.impl.DefaultContentDetailBinderFactory;
import com.welreren.content.business.detail.impl.DefaultContentDetailPresenter;
import com.welreren.content.business.log.Log;

import java.util.ArrayList;
import java.util.List;

public class TopLineDetailPresenter extends DefaultContentDetailPresenter implements ToplineDetailContract.Presenter {

    /**
     * Set only inside getDetailModel, so related news is requested only after the model has been
     * created there.
     */
    private ToplineDetailContract.Model mToplineModel;
    /**
     * Binders for the related-news block, cleared and refilled each time related news arrives.
     */
    private final List<BaseBinder> mNewsBinder = new ArrayList<>(1);

    public TopLineDetailPresenter(IContentDetailView detailView, String contentId, String fileUrl) {
        super(detailView, contentId, fileUrl);
    }

    @Override
    public void requestDetail() {
        // Status is reset first; a missing content id or model then aborts with a log line and no
        // request.
        this.resetStatus();
        if (TextUtils.isEmpty(contentId)) {
            Log.logE("essential params is null");
            return;
        }
        IContentDetailModel detailModel = this.getDetailModel();
        if (detailModel == null) {
            Log.logE("essential instance is null");
            return;
        }
        if (detailModel != null) {
            // Cleared before each request; related news is inserted into the view only while this
            // flag is true.
            detailResponseOk = false;
            detailModel.requestDetail();
        }
    }

    @Override
    public void requestDelete() {
    }

    @Override
    public void onRequestDetailSuccess(List<IContentDetailItem> result, boolean delete) {
        // A destroyed presenter ignores late results.
        if (detailView == null) return;

        // The base class handles the article result first, and only then is related news
        // requested, so the related block is counted after the article items.
        super.onRequestDetailSuccess(result, delete);
        if (mToplineModel != null) {
            mToplineModel.requestRelatedNews();
        }
    }

    @Override
    public void onRequestRelatedNewsError() {
        if (detailView == null) return;
        // Comments are still requested when related news fails, so that failure does not block
        // them.
        requestList();
    }

    @Override
    public void onRequestRelatedNewsSuccess(List<IContentDetailItem> result) {
        if (detailView == null) return;
        if (result == null) return;
        if (result.size() > 0) {
            // type 9: related news title
            result.add(0, new TopLineNewsTitleBean(9));
            // Cleared so a repeated result does not stack binders from an earlier call.
            mNewsBinder.clear();
            // The current item count is the insert position, which places the related block right
            // after the article.
            int dataSize = contentDetailItems.size();
            // Index of the block's last row. For example, with 10 existing items and 3 news
            // entries plus the heading (4 items), it is 10 + 4 - 1 = 13. Every news bean gets this
            // same value.
            int defaultGroupIndex = dataSize + result.size() - 1;
            DefaultContentDetailBinderFactory mFactory = getDetailBinderFactory();
            for (IContentDetailItem item : result) {
                // The heading item (type 9) gets the related-news title binder, and the news
                // entries get the related-news binder.
                BaseBinder binder = mFactory.createBinder(item);
                if (item instanceof TopLineNewsBean) {
                    TopLineNewsBean itemView = (TopLineNewsBean) item;
                    itemView.groupIndex = defaultGroupIndex;
                }
                mNewsBinder.add(binder);
            }
            // If the article was not confirmed, the binders are built but neither shown nor added
            // to the item list.
            if (detailResponseOk) {
                detailView.insertDetailToView(mNewsBinder, dataSize);
                contentDetailItems.addAll(result);
            }
        }
        // Comments are requested whether or not any related news came back.
        requestList();
    }

    @Override
    protected IContentDetailModel getDetailModel() {
        if (null == detailModel) {
            // Both fields point to the same instance, so the base class and the related-news call
            // use one model.
            mToplineModel = new TopLineDetailModel(contentId, fileUrl, this);
            detailModel = mToplineModel;
        }
        return detailModel;
    }

    @Override
    protected DefaultContentDetailBinderFactory getDetailBinderFactory() {
        if (null == detailBinderFactory) {
            detailBinderFactory = new TopLineDetailBinderFactory();
        }
        return detailBinderFactory;
    }

    @Override
    public IContentCommentPresenter getCommentPresenter() {
        if (null == commentPresenter) {
            commentPresenter = new TopLineCommentPresenter(this, contentId, 0);
        }
        return commentPresenter;
    }

    @Override
    protected DefaultContentCommentBinderFactory getCommentBinderFactory() {
        if (null == commentBinderFactory) {
            commentBinderFactory = new TopLineCommentFactory();
        }
        return commentBinderFactory;
    }

    /**
     * Goes through getCommentPresenter, which creates the comment presenter if it does not exist
     * yet.
     */
    protected void notifyCommentItemChange(IContentCommentResult comment) {
        if (getCommentPresenter() != null) {
            getCommentPresenter().notifyItemChange(comment);
        }
    }

    @Override
    public void onScroll(RecyclerView recyclerView, int dx, int dy) {
        super.onScroll(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager manager = null;
        if (layoutManager instanceof LinearLayoutManager) {
            manager = (LinearLayoutManager) layoutManager;
        }
        if (null == manager) {
            return;
        }

        // Only downward scrolls of more than 10 pixels in one event go on; upward and small moves
        // are ignored.
        if (!(dy > 10)) {
            return;
        }
        if (detailView == null || !detailView.isHasMore()) {
            return;
        }
        // preload comments when close to the end of the list
        int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
        int itemCount = manager.getItemCount();
        int firstLoadCount = 5;
        if ((itemCount - 1 - lastVisibleItemPosition) < firstLoadCount) {
            // Reads the field rather than the getter, so no preload happens until the comment
            // presenter has been created elsewhere.
            if (commentPresenter != null) {
                commentPresenter.onCommentPreload();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before the base teardown, so any model callback arriving afterwards hits the
        // null checks and returns.
        detailView = null;
        super.onDestroy();
    }
}
