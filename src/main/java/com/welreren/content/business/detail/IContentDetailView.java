/*
 * View contract that the detail presenter drives. It switches between network-error, no-data,
 * version-error and placeholder states, shows and dismisses loading, and edits its list of
 * BaseBinder items by reset, append, insert, replace, change and remove at given positions.
 */
package com.welreren.content.business.detail;

import android.support.annotation.NonNull;

import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.util.ErrorUtil;

import java.util.List;

/**
 * 详情视图层
 */
public interface IContentDetailView {

    void showNetworkErrorView();

    void showNoDataView();

    void showVersionErrorView(@NonNull String url);

    void showPlaceHolderView();

    void showNetworkErrorToast();

    void dismissLoading();

    boolean isHasMore();

    void resetDetailToView(@NonNull List<BaseBinder> info, boolean hasMore);

    void appendDetailToView(@NonNull List<BaseBinder> info, boolean hasMore);

    /**
     * The append and replace overloads take hasMore together with the items, so one call carries
     * both the new items and the more-data flag.
     */
    void appendDetailToView(@NonNull List<BaseBinder> info, int end, boolean hasMore);

    void insertDetailToView(@NonNull List<BaseBinder> infos, int position);

    void replaceDetailToView(@NonNull List<BaseBinder> info, int start, boolean hasMore);

    void notifyItemChange(@NonNull int position);

    void removeItem(@NonNull int position);

    void scrollToTargetView(@NonNull int position);

    void showInputBar(@NonNull boolean canShow);

    void onTabToComment(@NonNull int position);

    void onTabToLike(@NonNull int position);

    <I extends ErrorUtil.NetWorkErrorResult> void onCollectError(@NonNull boolean collect, @NonNull I output);

    void onCollectSuccess(@NonNull boolean collect);

    <I extends ErrorUtil.NetWorkErrorResult> void onDeleteDetailError(@NonNull I output);

    void onDeleteDetailSuccess();

    void showLoading(@NonNull boolean isRefresh);

    void requestCommentListFail();
}
