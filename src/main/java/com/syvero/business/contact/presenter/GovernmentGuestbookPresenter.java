/*
 * Submits a guestbook message for a department. Empty text is rejected locally. Otherwise deptId
 * and messageInfo are posted through ContactModel while a loading dialog is shown. Success shows a
 * confirmation toast and asks the view to go back, and failure shows the error's own message text.
 * The request runs on io, reports on the main thread, and is kept in a CompositeSubscription that
 * onDestroyPresenter cancels.
 */
package com.syvero.business.contact.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.business.contact.contract.GovernmentGuestbookContract;
import com.syvero.business.contact.model.ContactModel;
import com.syvero.customhomepage.util.ToastUtil;
import com.syvero.phoenix.R;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.welreren.toon.common.base.BaseTitleActivity;
import com.welreren.toon.common.exception.RxError;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GovernmentGuestbookPresenter implements GovernmentGuestbookContract.Presenter {
    private GovernmentGuestbookContract.View mView;
    private ContactModel mModel;
    private Context mContext;
    private CompositeSubscription mSubscription;

    public GovernmentGuestbookPresenter(GovernmentGuestbookContract.View view) {
        this.mContext = view.getContext();
        this.mView = view;
        mModel = new ContactModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        mContext = null;
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     *提交留言
     * @param deptId
     * @param messageInfo
     */
    @Override
    public void submitGuestbook(String deptId, String messageInfo) {
        // TextUtils.isEmpty treats both null and "" as empty, so an empty message starts no
        // request and shows no loading dialog. deptId is not checked.
        if(TextUtils.isEmpty(messageInfo)){
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_government_message_empty));
            return;
        }
        RealNameAuthUtil.getInstance().readRealNameInfo();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("deptId", deptId);
        params.put("messageInfo", messageInfo);
        ((BaseTitleActivity)mView).showLoadingDialog(true);
        Subscription subscription = mModel.leaveMessage(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is cast to RxError so that its message field can be shown.
                        // Errors from leaveMessage are expected to be of that type.
                        RxError error = (RxError) e;
                        // Both outcomes check mView first, because after onDestroyPresenter the
                        // activity is gone and its dialog must not be touched.
                        if(mView != null){
                            ((BaseTitleActivity)mView).dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt(error.message);
                        }
                    }

                    @Override
                    public void onNext(Object s) {
                        if(mView != null){
                            ((BaseTitleActivity)mView).dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_government_guestbook_succeed));
                            // Going back is left to the view; this presenter does not finish the
                            // activity itself.
                            mView.setBackGovernmentList();
                        }
                    }
                });
        mSubscription.add(subscription);
    }
}
