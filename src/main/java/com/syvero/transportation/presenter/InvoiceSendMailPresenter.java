/*
 * Validates an email address, sends the invoice to it, and remembers the address after a
 * successful send. checkInput is meant to run before sendMail. sendMail shows the loading dialog,
 * runs the request on the io scheduler, and on success stores the address and tells the view.
 * getCachedMailAddress reads the same preference that a successful send writes. The subscription
 * joins the base composite, so onDestroyPresenter cancels it.
 */
package com.syvero.transportation.presenter;

import android.text.TextUtils;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuSendInvoiceToMailInput;
import com.syvero.transportation.contract.InvoiceSendMailContract;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ToastUtil;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceSendMailPresenter extends BaseMuWalletPresenter implements InvoiceSendMailContract.Presenter {

    private InvoiceSendMailContract.View mView;

    public InvoiceSendMailPresenter(InvoiceSendMailContract.View view) {
        mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        super.onDestroyPresenter();
    }

    @Override
    public boolean checkInput(String input) {
        // The empty check comes first, so isEmail only receives non-empty input. Both failures
        // show a string resource as a prompt.
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showTextViewPrompt(R.string.muwallet_common_not_empty);
            return false;
        }
        if (!MuWalletUtils.isEmail(input)) {
            ToastUtil.showTextViewPrompt(R.string.muwallet_invoice_send_mail_input_error);
            return false;
        }
        return true;
    }

    @Override
    public void sendMail(final MuSendInvoiceToMailInput input) {
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.sendInvoiceToMail(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        processNext(mView);
                        // The address is stored only after the server accepts the send, so an
                        // address that failed is not remembered.
                        cacheMailAddress(input.getEmail());
                        mView.onSendSuccess();
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        // Closes the dialog, then applies the base token-expiry redirect or shows
                        // the error code.
                        processError(mView, error.getException());
                    }

                    @Override
                    protected void onServerError(String result, int code) {

                    }

                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public String getCachedMailAddress() {
        return JTCXSharedPreferencesUtil.getInstance().getMuWalletEmailAddress();
    }

    /**
     * Writes to the same preference that getCachedMailAddress reads.
     */
    private void cacheMailAddress(String address) {
        JTCXSharedPreferencesUtil.getInstance().putMuWalletEmailAddress(address);
    }
}
