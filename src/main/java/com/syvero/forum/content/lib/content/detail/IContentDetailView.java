/*
 * Screen contract the detail presenter drives: loading and placeholder states, error views,
 * binding row binders, list change notifications, scrolling, comment input, and delete or collect
 * results. The view hands back its AContentDetailPresenter through getPresenter and accepts an
 * IDetailActivityBack so its host can be told about the right menu button.
 */
package com.syvero.forum.content.lib.content.detail;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailPresenter;
import com.welreren.content.business.bean.AuthorBean;

import java.util.List;

/**
 * 详情页面
 */
public interface IContentDetailView {

    AContentDetailPresenter getPresenter();

    void showLoading(boolean show);

    void dismissLoading();

    void showPlaceHolder(boolean show);

    void showErrorVersionView();

    void showNoDataView();

    void showNetErrorView();

    void showNetErrorToast();

    void showTextViewPrompt(@StringRes int res);

    void showInputContainerView(boolean show);

    void showSpaceHolderView();

    <O extends AContentDetailBinder> void bindDetailToView(@NonNull List<O> detailBinders);

    <O extends AContentDetailBinder> void bindLikeToView(@NonNull O binder);

    <O extends AContentDetailBinder> void bindDislikeToView(@NonNull O binder);

    void bindLikeStatus();

    void notifyItemChange(int position);

    void notifyItemRangeRemoved(int position);

    void notifyItemInserted(int position);

    <O extends AContentDetailBinder> void onTabToCommentListView(int position);

    <O extends AContentDetailBinder> void onTabToLikeListView(int position);

    void scrollToTargetView(int position);

    void scrollToTabView(int position);

    /**
     * hasMore is passed by the presenter to tell the view whether further paging may follow this
     * load.
     */
    void finishLoad(boolean hasMore);

    void initCommentInput(AuthorBean authorBean);

    void resetCommentInput();

    /**
     * Six arguments: a request type, the reply target author, a title, previously saved text and
     * image input, and extra text.
     */
    void openCommentEditActivity(int requestType, AuthorBean targetAuthorBean, String title, String savedInputTxt,
                                 String savedInputImg, String extraText);

    void setRightMenuBtnVisibility(boolean visibility);

    /**
     * Stores the host callback; setRightMenuBtnVisibility on this view and on IDetailActivityBack
     * share the same boolean signature.
     */
    void setOnDetailActivityBack(IDetailActivityBack activityBack);

    void onDetailDeleteSuccess();

    void onDetailDeleteFailure(Exception e);

    /**
     * Both collect outcomes carry the requested collect state; failure also carries the Exception.
     */
    void onCollectionSuccess(boolean state);

    void onCollectionFailure(boolean state, Exception e);
}
