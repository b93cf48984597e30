/*
 * Creates a recharge payment order and returns the result to a web-recharge view. createPayOrder
 * fills the order input from the given auth code, the amount and the stored toon number. It shows
 * the loading dialog, then sends the order through the inherited mModel on the io scheduler, with
 * callbacks on the main thread. A network failure goes through processError. The subscription is
 * kept in mSubscription until teardown.
 */
package com.syvero.transportation.presenter;

import com.syvero.transportation.bean.MuCreatePayOrderInput;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.contract.WebRechargeContract;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebRechargePresenter extends BaseMuWalletPresenter implements WebRechargeContract.Presenter {

    private String TAG = WebRechargePresenter.class.getSimpleName();
    private WebRechargeContract.View mView;

    public WebRechargePresenter (WebRechargeContract.View mView) {
        this.mView = mView;
    }


    @Override
    public void createPayOrder(String apiCode, String amount) {
        // The amount is passed through as the caller's string. The brief, description, template
        // and title all get the same fixed label.
        MuCreatePayOrderInput muCreatePayOrderInput = new MuCreatePayOrderInput();
        muCreatePayOrderInput.setAmount(amount);
        muCreatePayOrderInput.setOrderBrief("充值");
        muCreatePayOrderInput.setOrderDesc("充值");
        muCreatePayOrderInput.setOrderTemplate("充值");
        muCreatePayOrderInput.setOrderTitle("充值");
        // The apiCode argument is sent as the user platform auth code, and the vcard number comes
        // from the stored toon number.
        muCreatePayOrderInput.setUserPlatAuthCode(apiCode);
        muCreatePayOrderInput.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());

        // The dialog is shown before the request is built into the Rx chain, so the callbacks
        // below are what take it down again.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.createPayOrder(muCreatePayOrderInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuCreatePayOrderOutput>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    protected void onSuccess(MuCreatePayOrderOutput muCreatePayOrderOutput) {
                        // processNext runs before the view gets the created order.
                        processNext(mView);
                        mView.onCreatePayOrderSuccess(muCreatePayOrderOutput);
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        // Network failures go through the shared error path here, not the
                        // no-network display used by the trade presenters.
                        processError(mView, error.getException());
                    }

                    @Override
                    protected void onServerError(String errorMsg, int errorCode) {

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // The view is cleared before the base teardown runs.
        mView = null;
        super.onDestroyPresenter();
    }

}
