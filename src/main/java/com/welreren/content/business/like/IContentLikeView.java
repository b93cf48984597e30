/*
 * Like view receiving presenter results: each like, unlike and list call gets success and error
 * callbacks, plus a separate network error hook.
 */
package com.welreren.content.business.like;

import android.support.annotation.NonNull;

import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.util.ErrorUtil;

import java.util.List;

/**
 * 点赞视图层
 */
public interface IContentLikeView {

    <O extends IContentLikePresenter> O getLikePresenter();

    void onDestroy();

    <I extends ErrorUtil.NetWorkErrorResult> void onLikeListResponseError(@NonNull I error);

    /**
     * Successful list results arrive already wrapped as BaseBinder rows, with hasMore for paging.
     */
    void onLikeListResponseSuccess(@NonNull List<? extends BaseBinder> binderList, boolean hasMore);

    <I extends ErrorUtil.NetWorkErrorResult> void onDoLikeResponseError(@NonNull I error);

    void onDoLikeResponseSuccess();

    <I extends ErrorUtil.NetWorkErrorResult> void onDisLikeResponseError(@NonNull I error);

    void onDisLikeResponseSuccess();

    void onNetworkError();
}
