/*
 * Shared base for the wallet presenters: one CompositeSubscription collects the subclasses' Rx
 * subscriptions, and mModel is the MunicipalWalletModel singleton they build requests from.
 * Subclasses call its helpers from subscriber callbacks to close the loading dialog, react to
 * RxError codes, and swap in empty-data or no-network placeholders on a MuIBaseExtraView. Each
 * helper returns early on a null view, so callbacks that arrive after a subclass has cleared its
 * view skip all view work. onDestroyPresenter drops the model and the composite, so no request may
 * be started on an instance after it.
 */
package com.syvero.transportation.presenter;

import android.app.Activity;

import com.syvero.transportation.R;
import com.syvero.transportation.contract.MuIBaseExtraView;
import com.syvero.transportation.error.RxError;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.mutual.MuWalletRouter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.tutils.ui.ToastUtil;

import rx.subscriptions.CompositeSubscription;

public class BaseMuWalletPresenter {

    /**
     * Subclasses add each request's subscription here so that onDestroyPresenter can cancel all of
     * them in one call.
     */
    protected CompositeSubscription mSubscription = new CompositeSubscription();
    protected MunicipalWalletModel mModel = MunicipalWalletModel.getInstance();

    /**
     * Called from onCompleted; it only closes the dialog, because results and errors are handled
     * in the other callbacks.
     */
    protected void processComplete(MuIBaseExtraView mBaseView) {
        if (mBaseView == null) {
            return;
        }
        mBaseView.dismissLoadingDialog();
    }

    /**
     * Closes the dialog and then acts only on RxError. Code 200011 removes the stored user auth
     * token, opens the main activity and shows a prompt, while any other code is passed to the
     * prompt as an int. Other throwables only close the dialog.
     */
    protected void processError(MuIBaseExtraView mBaseView, Throwable throwable) {
        if (mBaseView == null) {
            return;
        }
        mBaseView.dismissLoadingDialog();
        if(throwable instanceof RxError){
            int code = ((RxError) throwable).errorCode;
            // 200011: token expired
            if (code == 200011) {
                JTCXSharedPreferencesUtil.getInstance().clearUserAuthToken();
                // The view's context is cast to Activity, so any view passed here must be backed
                // by an Activity context.
                MuWalletRouter.openMainActivity((Activity) mBaseView.getContext());
                ToastUtil.showTextViewPrompt("Token失效");
            }else {
                ToastUtil.showTextViewPrompt(code);
            }
        }
    }

    /**
     * Same token-expiry redirect as processError, but it keeps the stored token and shows nothing
     * for other codes. Callers use it when they put up their own placeholder right after.
     */
    protected void onlyDissmissLoading(MuIBaseExtraView mBaseView, Throwable throwable) {
        if (mBaseView == null) {
            return;
        }
        mBaseView.dismissLoadingDialog();
        if (throwable instanceof RxError) {
            int errorCode = ((RxError) throwable).errorCode;
            if (errorCode == 200011) {
                MuWalletRouter.openMainActivity((Activity) mBaseView.getContext());
                ToastUtil.showTextViewPrompt("Token失效");
            }
        }
    }

    /**
     * Called at the start of onSuccess so that the dialog is gone before the view receives the
     * result.
     */
    protected void processNext(MuIBaseExtraView mBaseView) {
        if (mBaseView == null) {
            return;
        }
        mBaseView.dismissLoadingDialog();
    }

    /**
     * Sets the model to null first, then cancels every subscription in the composite. A second
     * call finds mSubscription null and skips the unsubscribe.
     */
    protected void onDestroyPresenter() {
        mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 没有数据的提示
     * @param mBaseView
     */
    protected void showNoData(MuIBaseExtraView mBaseView) {
        if (mBaseView != null) {
            // Shows the empty-record image and the common no-data text. Unlike showNoNet, it
            // passes no tips string.
            mBaseView.showNoDataView(R.drawable.icon_empty_record,
                    R.string.muwallet_common_no_data, -1, -1, null);
        }
    }

    /**
     * 没有网络的提示
     * @param mBaseView
     */
    protected void showNoNet(MuIBaseExtraView mBaseView) {
        if (mBaseView != null) {
            mBaseView.showNoDataView(R.drawable.no_network,
                    R.string.muwallet_common_no_net, R.string.muwallet_common_no_net_tips, -1, null);
        }
    }
}
