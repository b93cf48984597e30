/*
 * Validates an announcement's title and content for a forum, sends it through the model, and
 * closes the screen when the send succeeds. rightButtonClick runs its checks in a fixed order and
 * shows the prompt for the first one that fails. Only when every check passes does it call
 * releaseGroupAnnouncement. setSelectPost stores an optional linked post, which is copied into the
 * request at send time, so it only takes effect if it is called before the button click. The
 * request runs on the IO scheduler and is handled on the main thread, and its subscription is held
 * in a composite that onDestroyPresenter cancels after clearing the view, which the callbacks
 * check before touching the UI.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPGroupAnnouncementInput;
import com.syvero.forum.contract.ForumAnnouncementReleaseContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.utils.StrUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.StringMatchUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumAnnouncementReleasePresenter implements ForumAnnouncementReleaseContract.Presenter {

    private ForumAnnouncementReleaseContract.View mView;
    private String forumFeedId;
    private Context mContext;
    private ForumAnnouncementReleaseContract.Model mModel;
    /**
     * Collects every request subscription so onDestroyPresenter can cancel them together. It is
     * set to null afterwards, so releaseGroupAnnouncement, which adds to it without a check, must
     * not run after destroy.
     */
    private CompositeSubscription mSubscription;
    /**
     * Linked post chosen through setSelectPost. postId and postTitle stay null when nothing was
     * chosen and are passed to the request unchanged.
     */
    private String postId;
    private String postTitle;

    public ForumAnnouncementReleasePresenter(ForumAnnouncementReleaseContract.View view, String title, String feedId) {
        mView = view;
        this.forumFeedId = feedId;
        // The context is read from the view once, here, so the view must already be able to supply
        // it when the presenter is built.
        mContext = mView.getContext();
        mModel = new GroupModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void rightButtonClick(String title, String content) {
        // The feed id check comes first, so a missing id shows the network-error prompt even when
        // the title and content are empty too.
        if (TextUtils.isEmpty(forumFeedId)) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(
                    R.string.content_net_error_toast));
        } else if (TextUtils.isEmpty(title)) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(
                    R.string.announcement_title_empty));
        } else if (StrUtils.getLength(title) < 4) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(
                    R.string.forum_announce_publish_prompt_title));
        } else if (StringMatchUtil.isIllegalWord(title)) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(
                    R.string.announcement_title_illegal));
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(
                    R.string.announcement_content_empty));
        } else if (StringMatchUtil.isIllegalWord(content)) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(
                    R.string.announcement_content_illegal));
        } else {
            // The loading dialog opens only after every check has passed. onCompleted and
            // onError dismiss it.
            mView.showLoadingDialog(true);
            releaseGroupAnnouncement(title, content);
        }
    }

    @Override
    public void setSelectPost(String postId, String postTitle) {
        this.postId = postId;
        this.postTitle = postTitle;
    }

    @Override
    public void onDestroyPresenter() {
        mContext = null;
        forumFeedId = null;
        mView = null;
        mModel = null;
        // The null and isUnsubscribed checks make a second call do nothing.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Builds the request from the stored feed id and linked post plus the text that has already
     * passed validation.
     */
    private void releaseGroupAnnouncement(String title, String content) {
        TNPGroupAnnouncementInput announcementInput = new TNPGroupAnnouncementInput();
        announcementInput.setFeedId(forumFeedId);
        announcementInput.setTitle(title);
        announcementInput.setContent(content);
        announcementInput.setLinkId(postId);
        announcementInput.setLinkTitle(postTitle);
        Subscription subscription = mModel.createGroupAnnouncement(announcementInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted can arrive after onDestroyPresenter, when mContext is also
                        // null. The view check keeps the cast and the resource lookups from
                        // running in that case.
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // On success the context is cast to Activity, which receives RESULT_OK
                        // with an empty Intent and is then finished.
                        ToastUtil.showOkToast(mContext.getResources()
                                .getString(R.string.announcement_send_success));
                        ((Activity) mContext).setResult(Activity.RESULT_OK, new Intent());
                        ((Activity) mContext).finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxError codes -1 and 102201 have their own prompts, and any other
                        // failure shows the generic failure toast.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (rxError.errorCode == -1) {
                                    //请检查网络，稍后再试
                                    ToastUtil.showTextViewPrompt(mContext.getResources().getString(
                                            R.string.content_net_error_toast));
                                } else if (rxError.errorCode == 102201) {
                                    //数据异常
                                    ToastUtil.showTextViewPrompt(mContext.getResources()
                                            .getString(R.string.announcement_data_anomaly));
                                }else {
                                    //公告发送失败
                                    ToastUtil.showErrorToast(mContext.getResources().getString(R.string.announcement_send_fail));
                                }
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showErrorToast(mContext.getResources().getString(R.string.announcement_send_fail));
                        }
                    }

                    // The response body is ignored. Success is acted on only in onCompleted.
                    @Override
                    public void onNext(Object object) {

                    }
                });

        // Registered so that onDestroyPresenter can cancel a send that is still in flight.
        mSubscription.add(subscription);
    }
}
