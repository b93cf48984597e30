/*
 * A like view that only reports errors. Success callbacks and onNetworkError do nothing, while
 * errors raise toasts. It lazily creates a TopLineLikePresenter bound to hostId and releases it in
 * onDestroy.
 */
package com.syvero.content.topline.like;

import android.support.annotation.NonNull;

import com.syvero.content.topline.R;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.like.IContentLikePresenter;
import com.welreren.content.business.like.IContentLikeView;
import com.welreren.content.business.util.ErrorUtil;

import java.util.List;

public class TopLineLikeView implements IContentLikeView {

    protected IContentLikePresenter likePresenter;
    protected String hostId;

    public TopLineLikeView(String hostId) {
        this.hostId = hostId;
    }

    @Override
    public void onLikeListResponseSuccess(@NonNull List<? extends BaseBinder> binderList, boolean hasMore) {

    }

    @Override
    public void onDoLikeResponseSuccess() {

    }

    @Override
    public void onDisLikeResponseSuccess() {

    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onLikeListResponseError(@NonNull I networkError) {
        // For list-loading and unlike errors, the fixed network-error toast appears only when the
        // error is a network error; other failures show nothing.
        if (networkError != null && networkError.isNetworkError()) {
            ToastUtil.showTextViewPrompt(R.string.content_net_error_toast);
        }
    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onDoLikeResponseError(@NonNull I networkError) {
        // Like errors always raise a toast, showing the error's own message instead of the fixed
        // network text.
        ToastUtil.showTextViewPrompt(networkError != null ? networkError.getErrorMsg() : null);
    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onDisLikeResponseError(@NonNull I networkError) {
        if (networkError != null && networkError.isNetworkError()) {
            ToastUtil.showTextViewPrompt(R.string.content_net_error_toast);
        }
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public IContentLikePresenter getLikePresenter() {
        // Built on the first request and kept until onDestroy.
        if (likePresenter == null) {
            likePresenter = new TopLineLikePresenter(hostId, this);
        }
        return likePresenter;
    }

    @Override
    public void onDestroy() {
        // Destroys and drops the presenter so a later getLikePresenter builds a new one; hostId is
        // cleared as well.
        if (likePresenter != null) {
            likePresenter.onDestroy();
            likePresenter = null;
        }
        hostId = null;
    }
}
