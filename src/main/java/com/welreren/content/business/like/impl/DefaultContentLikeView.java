/*
 * Fragment that implements the like view contract with empty bodies. Every response callback does
 * nothing and getLikePresenter returns null, so results delivered to it have no effect and callers
 * must expect no presenter.
 */
package com.welreren.content.business.like.impl;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.like.IContentLikePresenter;
import com.welreren.content.business.like.IContentLikeView;
import com.welreren.content.business.util.ErrorUtil;

import java.util.List;

public class DefaultContentLikeView extends Fragment implements IContentLikeView {

    /**
     * The generic return type is inferred at each call site, but this fragment holds no presenter
     * and always gives null.
     */
    @Override
    public <O extends IContentLikePresenter> O getLikePresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onLikeListResponseError(@NonNull I error) {

    }

    @Override
    public void onLikeListResponseSuccess(@NonNull List<? extends BaseBinder> binderList, boolean hasMore) {

    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onDoLikeResponseError(@NonNull I error) {

    }

    @Override
    public void onDoLikeResponseSuccess() {

    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onDisLikeResponseError(@NonNull I error) {

    }

    @Override
    public void onDisLikeResponseSuccess() {

    }

    @Override
    public void onNetworkError() {

    }
}
